/*
 * Click listener whose only job is to call showMoreMenu on the speaker hub activity; the clicked
 * view is ignored.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

// 显示更多菜单
class RefreshClickListener2 implements View.OnClickListener {

    final SpeakerHubControlActivity activity;

    RefreshClickListener2(SpeakerHubControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMoreMenu();
    }

}
