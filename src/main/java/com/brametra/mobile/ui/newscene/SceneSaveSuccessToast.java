/*
 * Runnable posted by SceneSaveAfterLogoThread once the save succeeds, and for template 2 the SOS
 * step too. It shows a short success toast.
 */
package com.brametra.mobile.ui.newscene;

import android.widget.Toast;

class SceneSaveSuccessToast implements Runnable {
    final SceneSaveAfterLogoThread thread;

    SceneSaveSuccessToast(SceneSaveAfterLogoThread scenesaveafterlogothread) {
        this.thread = scenesaveafterlogothread;
    }

	@Override
	public void run() {
		Toast.makeText(thread.logoCallback.activity.context, "修改场景成功", Toast.LENGTH_SHORT).show();
	}
}
