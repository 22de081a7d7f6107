/*
 * Handles the edit or delete choice for a linked superkey channel. Option 0 (edit) reopens the
 * service picker for that channel, and any other index removes the relation through sendControl
 * with the same device and layout.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.widget.RelativeLayout;

import com.brametra.mobile.ui.OnOptionSelectedListener;
import com.brametra.sdk.model.user.DumbDev;

final class EditDeleteCallback implements OnOptionSelectedListener {
	final Context context;
	final DumbDev device;
	final int channel;
	final RelativeLayout layout;

	EditDeleteCallback(Context context,DumbDev dev, int channel, RelativeLayout layout) {
		this.context = context;
		device = dev;
		this.channel = channel;
		this.layout = layout;
	}

	@Override
	public void onOptionSelected(int optionIndex) {
		if (optionIndex == 0) {
			ConfigureSuperkeyFragment.showServicePicker(context, device, channel, layout);
		} else {
			ConfigureSuperkeyFragment.sendControl(context, device, channel, layout);
		}
	}
}
