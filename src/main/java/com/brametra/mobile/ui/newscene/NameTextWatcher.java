/*
 * Watches the name field of SceneEditActivity and writes the trimmed text into the scene after
 * every edit. This happens only in add mode, so in edit mode the scene's stored name is not
 * touched.
 */
package com.brametra.mobile.ui.newscene;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the typed name of a new scene into the scene, trimmed, so Save sends it.
 */
class NameTextWatcher implements TextWatcher {
    final SceneEditActivity activity;

    NameTextWatcher(SceneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text typed while scene is still null is not copied later by this watcher.
        if (activity.isAddMode() && activity.scene != null) {
            activity.scene.scene_name = s.toString().trim();
        }
    }
}
