/*
 * Runnable posted when SceneSaveThread fails, after the reverse flag has been flipped back. It
 * toasts the failure with the business code in parentheses.
 */
package com.brametra.mobile.ui.newscene;

import android.widget.Toast;

class SaveFailToast implements Runnable {
    final SceneSaveThread thread;
    private final int code;

    SaveFailToast(SceneSaveThread scenesavethread, int i) {
        this.thread = scenesavethread;
        code = i;
    }

	@Override
	public void run() {
		Toast.makeText(this.thread.activity.context, "修改失败("+code+")", Toast.LENGTH_SHORT).show();
	}
}
