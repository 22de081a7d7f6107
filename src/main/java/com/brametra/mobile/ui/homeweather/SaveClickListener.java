/*
 * Handles the title bar save button by setting saveRequested and then taking the back-key path.
 * The flag must be set first, because onKeyDown reads it to choose saveSettings over a plain
 * finish.
 */
package com.brametra.mobile.ui.homeweather;

import android.view.KeyEvent;
import android.view.View;

import org.ixvarex.env.app.log.AppLogger;

class SaveClickListener implements View.OnClickListener{
    final HomeWeatherSceneEditActivity activity;

    SaveClickListener(HomeWeatherSceneEditActivity activity){
        this.activity=activity;
    }


    @Override
    public void onClick(View v) {

        AppLogger.debug("HomeWeatherScenEditActivity", "保存配置按钮");
        activity.saveRequested = true;
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);

    }
}
