/*
 * Holds references to the home screen's views so HomeFragment code can reach them through one
 * object. Nothing here assigns them, so each field stays null until it is set from outside.
 */
package com.brametra.mobile.ui.newmain;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brametra.mobile.ui.newmain.customview.HumidityStateView;
import com.brametra.mobile.ui.newmain.customview.PagerIndicator;
import com.brametra.mobile.ui.newmain.customview.TemperatureStateView;

class HomeViews {

    final HomeFragment owner;

    /**
     * The pager observer and page listener read these three; titleText is shown only while there
     * are no banners.
     */
    TextView titleText;
    PagerIndicator pagerIndicator;
    ViewPager viewPager;

    RelativeLayout statusLayout;
    TextView cityText;
    TextView tempText;
    ImageView iconView;
    TemperatureStateView temperatureView;
    HumidityStateView humidityView;
    LinearLayout weatherLayout;
    TextView dateText;
    LinearLayout infoLayout;
    TextView sceneNameText;
    TextView sceneStateText;
    TextView subtitleText;

    HomeViews(HomeFragment owner) {
        this.owner = owner;
    }
}
