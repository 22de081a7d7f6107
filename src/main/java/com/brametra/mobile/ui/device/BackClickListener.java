/*
 * Click handler for the curtain control screen that opens the activity's menu through showMenu on
 * every click.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WiseCurtainControlActivity activity;

    BackClickListener(WiseCurtainControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMenu();
    }
}
