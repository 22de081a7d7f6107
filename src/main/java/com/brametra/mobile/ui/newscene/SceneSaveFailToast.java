/*
 * Runnable posted by SceneSaveAfterLogoThread when the save or the SOS user registration fails. It
 * toasts the failure with the business code in parentheses.
 */
package com.brametra.mobile.ui.newscene;

import android.widget.Toast;

class SceneSaveFailToast implements Runnable {
    final SceneSaveAfterLogoThread thread;
    private final int code;

    SceneSaveFailToast(SceneSaveAfterLogoThread scenesaveafterlogothread, int i) {
        this.thread = scenesaveafterlogothread;
        code = i;
    }

	@Override
	public void run() {
		Toast.makeText(thread.logoCallback.activity.context, "修改场景失败("+code+")", Toast.LENGTH_SHORT).show();
	}
}
