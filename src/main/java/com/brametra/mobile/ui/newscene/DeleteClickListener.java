package com.brametra.mobile.ui.newscene;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

/**
 * The confirm button starts the delete thread. s is passed unchanged to delService.
 */
class DeleteClickListener implements DialogButtonCallback {
    final SceneEditActivity activity;
    final String sceneName;

    DeleteClickListener(SceneEditActivity scenedetailactivity, String s) {
        this.activity = scenedetailactivity;
        sceneName = s;
    }

	@Override
	public void onClick(StyledDialog dialog) {
		new SceneDeleteThread(this).start();
	}
}
