/*
 * On click, asks the camera list screen to open its add page; nothing is loaded here.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

class LoadCamerasOnClickListener implements View.OnClickListener {
    final LejiaCameraListActivity activity;

    LoadCamerasOnClickListener(LejiaCameraListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openAddPage();
    }
}
