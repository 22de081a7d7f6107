/*
 * Follows page changes on the home banner pager. It moves the indicator to the selected page and
 * rebinds the holder for it; scroll callbacks are ignored.
 */
package com.brametra.mobile.ui.newmain;

import android.support.v4.view.ViewPager;

class PagerPageListener implements ViewPager.OnPageChangeListener {
    final HomeFragment owner;

    PagerPageListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Skipped while the fragment's view isn't created.
        if (!HomeFragment.isViewCreated()) return;
        owner.holder.pagerIndicator.setCurrentPage(position);
        owner.bindItem(owner.holder, position);
    }
}
