/*
 * Dialog button callback that only dismisses the dialog passed to it. The SceneEditActivity it
 * stores is not read in onClick.
 */
package com.brametra.mobile.ui.newscene;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DismissClickListener implements DialogButtonCallback {
    final SceneEditActivity activity;

    DismissClickListener(SceneEditActivity scenedetailactivity) {
        this.activity = scenedetailactivity;
    }

	@Override
	public void onClick(StyledDialog dialog) {
		dialog.dismiss();
	}
}
