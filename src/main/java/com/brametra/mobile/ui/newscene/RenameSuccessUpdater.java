/*
 * Runnable posted after a successful rename. On the handler's thread it copies the scene's current
 * scene_name into sceneNameText.
 */
package com.brametra.mobile.ui.newscene;

class RenameSuccessUpdater implements Runnable {
    final SceneRenameThread thread;

    RenameSuccessUpdater(SceneRenameThread scenerenamethread) {
        this.thread = scenerenamethread;
    }

	@Override
	public void run() {
		thread.inputCallback.menuCallback.activity.sceneNameText.setText(thread.inputCallback.menuCallback.activity.scene.scene_name);
	}
}
