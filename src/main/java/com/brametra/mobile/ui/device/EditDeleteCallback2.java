/*
 * Handles the edit/delete choice from showEditOrDeleteDialog for one touch channel.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.widget.RelativeLayout;

import com.brametra.mobile.ui.OnOptionSelectedListener;
import com.brametra.sdk.model.user.DumbDev;

final class EditDeleteCallback2 implements OnOptionSelectedListener {
	final Context context;
	final DumbDev dev;
	final int channelIndex;
	final RelativeLayout layout;
	EditDeleteCallback2(Context context1,DumbDev device,int mode2,RelativeLayout l){
		context=context1;
		dev=device;
		channelIndex=mode2;
		layout=l;
	}

	@Override
	public void onOptionSelected(int index) {

		// Index 0 is the first option, "编辑", which reopens the device picker to choose a new
		// relation.
		if (index == 0) {
			ConfigureWisePanelFragment.showDevicePicker(context, dev,
					channelIndex,layout);
		} else {
			// Any other index, here the second option "删除", removes the channel's relation through
			// controlDevice, which first checks that the user is online.
			ConfigureWisePanelFragment.controlDevice(context, dev, channelIndex ,layout);
		}
	}
}
