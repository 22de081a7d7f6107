/*
 * Play-mode dialog that startConfigure opens for a TV or speaker. Picking an action shows the
 * progress layout. It then links the key channel to childDevice with that action and no scene id,
 * and the ConfigResultHandler passed in hides the layout.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.sdk.model.user.DumbDev;

final class SuperkeyNameDialog extends PlayModeDialog {
	final RelativeLayout layout;
	final DumbDev device;
	final int channel;
	final DumbDev childDevice;
	final Handler resultHandler;

	SuperkeyNameDialog(Context context,String style,int playMode,
			RelativeLayout layout,
			DumbDev dev,
			int channel,
			DumbDev childDev,Handler handler) {
		
		super(context, style, playMode);
		this.layout = layout;
		device = dev;
		this.channel = channel;
		childDevice = childDev;
		resultHandler = handler;

	}

	@Override
	public void onActionSelected(String action) {
		layout.setVisibility(View.VISIBLE);
		RelationDevMgr.setRelation(device, channel, childDevice, action, "",
				resultHandler);
	}
}
