/*
 * Runnable posted to the edit activity's handler after a failed delete. It shows a short toast
 * with the business code in parentheses, e.g. code 5 gives 删除场景失败(5).
 */
package com.brametra.mobile.ui.newscene;

import android.widget.Toast;

class DeleteFailToast implements Runnable {
    final SceneDeleteThread thread;
    private final int code;

    DeleteFailToast(SceneDeleteThread scenedeletethread, int i) {
        this.thread = scenedeletethread;
        code = i;
    }

	@Override
	public void run() {
		Toast.makeText(thread.listener.activity.context, "删除场景失败("+code+")", Toast.LENGTH_SHORT).show();
	}
}
