/*
 * Loads the health data of whichever fragment's page the ViewPager has just selected, and ignores
 * scroll events.
 */
package com.brametra.mobile.ui.health;

import android.support.v4.view.ViewPager;

class HealthRecordPageListener implements ViewPager.OnPageChangeListener
{

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // The position is used directly as an index, so the activity's fragments list must follow
        // the pager's page order.
        activity.fragments.get(position).loadHealthData();
    }

    HealthRecordPageListener(HealthRecordActivity activity)
    {
        super();
        this.activity = activity;
    }

    final HealthRecordActivity activity;
}
