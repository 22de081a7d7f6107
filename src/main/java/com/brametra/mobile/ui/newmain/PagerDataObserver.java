/*
 * Keeps the banner pager's indicator and title in step with the pager adapter's banner list
 * whenever the adapter reports a change. It does nothing while the fragment's view isn't created.
 */
package com.brametra.mobile.ui.newmain;

import android.database.DataSetObserver;
import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class PagerDataObserver extends DataSetObserver {
    final HomeFragment owner;

    PagerDataObserver(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        if (!HomeFragment.isViewCreated()) return;
        int max = owner.holder.pagerIndicator.getPageMax();
        int newSize = owner.pagerAdapter.getBanners().size();
        // A size change resets the indicator count. If banners remain, it jumps to page 0 without
        // animation so the page shown stays in range; for example, going from 5 banners to 2 would
        // leave page 4 invalid.
        if (newSize != max) {
            owner.holder.pagerIndicator.setPageMax(newSize);
            // The title shows only when the banner list is empty.
            if (newSize == 0) {
                ViewUtil.setVisibilityIfChanged(owner.holder.titleText, View.VISIBLE);
            } else {
                ViewUtil.setVisibilityIfChanged(owner.holder.titleText, View.GONE);
            }
            if (newSize > 0) {
                owner.holder.pagerIndicator.setCurrentPage(0);
                owner.holder.viewPager.setCurrentItem(0, false);
            }
        } else {
            // When the size is the same, the current page is rebound so changed banner content
            // shows.
            if (newSize > 0) {
                owner.bindItem(owner.holder, owner.holder.pagerIndicator.getCurrentPage());
            }
        }
    }
}
