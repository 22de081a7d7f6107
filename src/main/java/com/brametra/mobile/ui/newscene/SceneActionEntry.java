/*
 * Pairs a scene action with a device and keeps its owning SceneActionAdapter; the two data fields
 * are set directly.
 */
package com.brametra.mobile.ui.newscene;

import com.brametra.mobile.sdk.model.BaseAction;
import com.brametra.sdk.model.user.DumbDev;

public class SceneActionEntry {
    BaseAction action;
    DumbDev device;
    final SceneActionAdapter owner;

    public SceneActionEntry(SceneActionAdapter sceneActionAdapter) {
        this.owner = sceneActionAdapter;
    }
}
