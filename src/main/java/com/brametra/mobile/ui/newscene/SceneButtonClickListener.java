/*
 * Forwards any click, whatever view it came from, to SceneMainActivity.openAddScene.
 */
package com.brametra.mobile.ui.newscene;

import android.view.View;

class SceneButtonClickListener
implements View.OnClickListener {
    final SceneMainActivity activity;

    SceneButtonClickListener(SceneMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.openAddScene();
    }
}
