/*
 * Turns a tap on one of the scene options in SceneSelectPopup into a string scene type code and
 * passes it to the popup's dispatchSelection.
 */
package com.brametra.mobile.ui.newscene;

import android.view.View;

import com.cy_life.mobile.R;

class SceneSelectClickListener
implements View.OnClickListener {
    final SceneSelectPopup owner;

    SceneSelectClickListener(SceneSelectPopup sceneSelectPopup) {
        this.owner = sceneSelectPopup;
    }

    public void onClick(View view) {
        // Codes run from "1" to "9" in the case order below; for example, ll_scene_sleep gives
        // "1", ll_scene_sos gives "3" and ll_scene_defaultScene gives "9".
        switch (view.getId()) {
            case R.id.ll_scene_sleep: {
                this.owner.dispatchSelection("1");
                break;
            }
            case R.id.ll_scene_wakeUp: {
                this.owner.dispatchSelection("2");
                break;
            }
            case R.id.ll_scene_sos: {
                this.owner.dispatchSelection("3");
                break;
            }
            case R.id.ll_scene_leaveHome: {
                this.owner.dispatchSelection("4");
                break;
            }
            case R.id.ll_scene_watchMovie: {
                this.owner.dispatchSelection("5");
                break;
            }
            case R.id.ll_scene_backHome: {
                this.owner.dispatchSelection("6");
                break;
            }
            case R.id.ll_scene_music: {
                this.owner.dispatchSelection("7");
                break;
            }
            case R.id.ll_scene_visitor: {
                this.owner.dispatchSelection("8");
                break;
            }
            case R.id.ll_scene_defaultScene: {
                this.owner.dispatchSelection("9");
                break;
            }
            // SceneSelectPopup registers this listener only on the nine option views, so any other
            // id throws a RuntimeException.
            default: {
                throw new RuntimeException("\u4f60\u80fd\u89e6\u53d1\u7b97\u4f60\u725b\u903c");
            }
        }
    }
}
