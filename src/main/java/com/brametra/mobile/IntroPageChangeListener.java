/*
 * Keeps the intro page dots in step with the pager. On every scroll-state change it reads the
 * pager's current item, stores it in currentPage and redraws the dots.
 */
package com.brametra.mobile;

import android.support.v4.view.ViewPager;

class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
    final InitActivity activity;

    IntroPageChangeListener(InitActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int arg0) {
        this.activity.currentPage = this.activity.guidePager.getCurrentItem();
        this.activity.updateDots(this.activity.currentPage);
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageSelected(int arg0) {
    }
}
