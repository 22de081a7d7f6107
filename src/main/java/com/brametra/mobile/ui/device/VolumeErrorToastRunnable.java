/*
 * Hides progress and shows the set-volume error as a short toast, reaching the activity through
 * VolumeCommandCallback's listener.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class VolumeErrorToastRunnable implements Runnable {
	private final String errMsg;
	private final VolumeCommandCallback parent;

	VolumeErrorToastRunnable(VolumeCommandCallback outterThis, String errMsg) {
		this.parent = outterThis;
		this.errMsg = errMsg;
    }

	@Override
    public void run(){
		this.parent.listener.activity.hideProgress();
		Toast.makeText(this.parent.listener.activity.context, this.errMsg, Toast.LENGTH_SHORT).show();
	}
}
