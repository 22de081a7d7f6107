/*
 * Forwards adapter data-set notifications to the ViewPager; a change and an invalidation both
 * trigger the same dataSetChanged refresh.
 */
package com.brametra.sdk.ui;

import android.database.DataSetObserver;

class PagerDataObserver extends DataSetObserver {

    final ViewPager pager;

    PagerDataObserver(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onChanged() {
        pager.dataSetChanged();
    }

    @Override
    public void onInvalidated() {
        pager.dataSetChanged();
    }
}
