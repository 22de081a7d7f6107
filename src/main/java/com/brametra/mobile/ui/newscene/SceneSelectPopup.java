/*
 * Shows a centered popup of scene types to pick from. The constructor inflates the layout,
 * attaches one shared SceneSelectClickListener to each option and builds the Popup. A click comes
 * back through dispatchSelection to the OnSceneSelectListener, which also receives the popup and
 * can close it with dismiss().
 */
package com.brametra.mobile.ui.newscene;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.sdk.ui.Popup;
import com.brametra.sdk.ui.PopupBuilder;
import com.brametra.sdk.util.ViewUtil;

public class SceneSelectPopup {
    private OnSceneSelectListener listener;
    private Popup popup;

    public SceneSelectPopup(Activity activity, boolean sosEnabled, OnSceneSelectListener onSceneSelectListener) {
        this.listener = onSceneSelectListener;
        SceneSelectClickListener clickListener = new SceneSelectClickListener(this);
        View popupView = View.inflate(activity, R.layout.update_icon_scene_popup, null);
        popupView.findViewById(R.id.ll_scene_backHome).setOnClickListener(clickListener);
        popupView.findViewById(R.id.ll_scene_leaveHome).setOnClickListener(clickListener);
        popupView.findViewById(R.id.ll_scene_wakeUp).setOnClickListener(clickListener);
        popupView.findViewById(R.id.ll_scene_sleep).setOnClickListener(clickListener);
        popupView.findViewById(R.id.ll_scene_watchMovie).setOnClickListener(clickListener);
        popupView.findViewById(R.id.ll_scene_music).setOnClickListener(clickListener);
        popupView.findViewById(R.id.ll_scene_visitor).setOnClickListener(clickListener);
        popupView.findViewById(R.id.ll_scene_defaultScene).setOnClickListener(clickListener);
        // With sos disabled, the sos option is set GONE and gets no listener, and space_smoke is
        // made VISIBLE in its place.
        if (!sosEnabled) {
            ViewUtil.setVisibilityIfChanged(popupView.findViewById(R.id.ll_scene_sos), 8);
            ViewUtil.setVisibilityIfChanged(popupView.findViewById(R.id.space_smoke), 0);
        } else {
            popupView.findViewById(R.id.ll_scene_sos).setOnClickListener(clickListener);
        }
        PopupBuilder builder = new PopupBuilder();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The popup is sized to 80% of screen width and 60% of screen height; for example,
        // 1080x1920 gives 864x1152. Gravity 17 is center. Outside touch and focus are on only when
        // sos is disabled.
        this.popup = builder.setContentView(popupView, (int)(metrics.widthPixels * 0.8f), (int)(metrics.heightPixels * 0.6f)).setGravity(17).setActivity(activity).setOutsideTouchable(!sosEnabled).setFocusable(!sosEnabled).build();
    }

    /**
     * Does nothing when no listener was given.
     */
    final void dispatchSelection(String string) {
        if (this.listener != null) {
            this.listener.onSceneChosen(string, this);
        }
    }

    public void show() {
        this.popup.show();
    }

    public void dismiss() {
        this.popup.dismiss();
    }
}
