/*
 * Runnable posted after SceneRenameThread fails, once the thread has put the old name back. It
 * shows a toast with the business code in parentheses.
 */
package com.brametra.mobile.ui.newscene;

import android.widget.Toast;

class RenameFailToast implements Runnable {
    final SceneRenameThread thread;
    private final int code;

    RenameFailToast(SceneRenameThread scenerenamethread, int i) {
        this.thread = scenerenamethread;
        code = i;
    }

	@Override
	public void run() {
		Toast.makeText(thread.inputCallback.menuCallback.activity.context, "修改场景名失败("+code+")", Toast.LENGTH_SHORT).show();
	}
}
