/*
 * Runnable that reads the result held by its SceneResultCallback and shows a success or failure
 * toast in that callback's context; the result must already be set.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.widget.Toast;

class SceneResultToast implements Runnable {

	final SceneResultCallback holder;

	SceneResultToast(SceneResultCallback scrh) {
		this.holder = scrh;
	}

	@Override
	public void run() {
		if (holder.result.is_ok()) {
			Toast.makeText(holder.context, "场景执行成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(holder.context, "场景执行失败", Toast.LENGTH_SHORT).show();
		}
	}
}
