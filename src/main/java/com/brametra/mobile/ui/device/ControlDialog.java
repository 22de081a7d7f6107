/*
 * Play-mode dialog that, once the user picks an action, binds the given touch channel of the
 * current device to the target device with that action.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.sdk.model.user.DumbDev;

final class ControlDialog extends PlayModeDialog {
	final RelativeLayout layout;
	final DumbDev dev;
	final int mode2;
	final DumbDev targetDev;
	final Handler resultHandler;

	ControlDialog(Context context, String title, int type,
			RelativeLayout l, DumbDev device, int m, DumbDev v, Handler handler) {
		super(context, title, type);
		layout = l;
		dev = device;
		mode2 = m;
		targetDev = v;
		resultHandler = handler;
	}

	@Override
	public void onActionSelected(String action) {
		// Progress is shown before the request; the result handler passed in from
		// showControlDialog hides it when a message arrives.
		layout.setVisibility(View.VISIBLE);
		RelationDevMgr.setRelation(dev, mode2, targetDev, action,
				"", resultHandler);
	}

}
