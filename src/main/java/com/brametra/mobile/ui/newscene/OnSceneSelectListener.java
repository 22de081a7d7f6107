/*
 * Receives a scene type code from SceneSelectPopup together with that popup.
 */
package com.brametra.mobile.ui.newscene;

public interface OnSceneSelectListener {
    public void onSceneChosen(String sceneType, SceneSelectPopup popup);
}
