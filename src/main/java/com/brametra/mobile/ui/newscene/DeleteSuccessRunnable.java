/*
 * Runnable posted after a successful delete. It finishes the edit activity and then shows a
 * success toast, reaching the activity through the thread's listener.
 */
package com.brametra.mobile.ui.newscene;

import android.widget.Toast;

class DeleteSuccessRunnable implements Runnable {
    final SceneDeleteThread thread;

    DeleteSuccessRunnable(SceneDeleteThread scenedeletethread) {
        this.thread = scenedeletethread;
    }

	@Override
	public void run() {
		//关闭Activity页面
		thread.listener.activity.finish();
		Toast.makeText(thread.listener.activity.context, "删除场景成功", Toast.LENGTH_SHORT).show();
	}
}
