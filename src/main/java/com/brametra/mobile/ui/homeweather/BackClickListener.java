/*
 * Routes a tap on the title bar's back area into the activity's back-key handling, so it behaves
 * exactly like the hardware back key.
 */
package com.brametra.mobile.ui.homeweather;

import android.view.KeyEvent;
import android.view.View;

class BackClickListener implements View.OnClickListener{
    final HomeWeatherSceneEditActivity activity;

    BackClickListener(HomeWeatherSceneEditActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }
}
