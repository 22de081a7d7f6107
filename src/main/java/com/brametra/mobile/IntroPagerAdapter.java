/*
 * Pager adapter that serves the activity's guideViews list directly, one view per page, and reads
 * the page count live from that list.
 */
package com.brametra.mobile;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class IntroPagerAdapter extends PagerAdapter {
    final InitActivity activity;

    IntroPagerAdapter(InitActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return this.activity.guideViews.size();
    }

    public void destroyItem(ViewGroup container, int position, Object arg2) {
        container.removeView(this.activity.guideViews.get(position));
    }

    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.activity.guideViews.get(position));
        // The page view itself is returned as the page key, so isViewFromObject can compare by
        // identity, and destroyItem removes the same list entry.
        return this.activity.guideViews.get(position);
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
