/*
 * ViewPager listener that keeps MovieFragment's tab strip and underline in step with the pages.
 * While the pages scroll, it keeps the current tab near the centre and moves the line under it.
 * When a new page is selected, a video page may reload its list.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MovieFragment owner;

    PageChangeListener(MovieFragment movieFragment) {
        this.owner = movieFragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        int width = this.owner.tabsView.getWidth();
        // For example, with width 1000, tabWidth 200, page 3 and f 0.5: i1 is 400 (the left edge
        // of a centred tab), offset = 700 - 400 = 300, so tab 1 is scrolled 100 px past the start.
        int i1 = (width - this.owner.tabWidth) / 2;
        int offset = (int) (((float) i + f) * ((float) this.owner.tabWidth)) - i1;
        int position = offset / this.owner.tabWidth;
        int positionOffset = -offset % this.owner.tabWidth;
        this.owner.tabsView.scrollToPositionWithOffset(position, positionOffset);
        // Near the end the list cannot scroll further, so the line moves right instead. With 5
        // tabs, total 1000 - 300 < 1000 gives i1 = 1000 - (1000 - 700) = 700, the tab's true
        // position.
        if (offset >= 0) {
            int total = this.owner.tabAdapter.getItemCount() * this.owner.tabWidth;
            if (total - offset < width) {
                i1 = width - (total - (i1 + offset));
            }
        } else {
            // Near the start, when offset is negative, the list stays at its left edge, so the
            // line sits at the page's absolute position; for example, page 1 with f 0 gives 200.
            i1 = (int) (((float) i + f) * ((float) this.owner.tabWidth));
        }
        this.owner.tabLine.setTranslationX((float) i1);
    }

    @Override
    public void onPageSelected(int i) {
        if (i != this.owner.currentPage) {
            this.owner.currentPage = i;
            // pageFragments must have an entry for every page index the pager can select.
            Fragment fragment = this.owner.pageFragments.get(this.owner.currentPage);
            if (fragment instanceof VideoCategoryFragment) {
                VideoCategoryFragment categoryFragment = (VideoCategoryFragment) fragment;
                // Only a page whose filter is already loaded refreshes its videos, and the shared
                // filter controller is reset afterwards.
                if (MovieDataCenter.isFilterLoaded(categoryFragment.getCategoryId())) {
                    categoryFragment.requestVideos();
                    MovieDataCenter.getFilterController().reset();
                }
            }
        }
    }
}
