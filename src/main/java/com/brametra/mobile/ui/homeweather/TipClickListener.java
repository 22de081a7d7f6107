/*
 * When the tip area is tapped, shows a TipPopup given the activity's tipIcon and the home-weather
 * tip string; tipIcon is read from the activity at click time.
 */
package com.brametra.mobile.ui.homeweather;

import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.mobile.ui.newmain.customview.TipPopup;

class TipClickListener implements View.OnClickListener{
    final HomeWeatherSceneEditActivity activity;

    TipClickListener(HomeWeatherSceneEditActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        new TipPopup(activity,activity.tipIcon, activity.getString(R.string.tip_home_weather)).show();
    }
}
