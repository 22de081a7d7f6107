/*
 * Click listener that opens the touch switch activity's menu through showMenu for any tap on its
 * view.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class ToolbarActionClickListener implements View.OnClickListener {
    final TouchSwitchControlActivity activity;

    ToolbarActionClickListener(TouchSwitchControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showMenu();
    }
}
