/*
 * Click handler shared by every TabView of a TabPageIndicator. It moves the pager to the tapped
 * tab and reports a tap on the page that is already current as a reselection.
 */
package com.brametra.mobile.view.pageindicator;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabPageIndicator indicator;

    TabClickListener(TabPageIndicator tabPageIndicator) {
        super();
        indicator = tabPageIndicator;
    }

    @Override
    public void onClick(View view) {
        // Only TabView instances get this listener, so the cast holds.
        TabView tabView = (TabView) view;
        // Read before the switch, because equality with the tapped index is what identifies a
        // reselection.
        final int oldSelected = indicator.viewPager.getCurrentItem();
        final int newSelected = tabView.getTabIndex();
        indicator.viewPager.setCurrentItem(newSelected, indicator.smoothScroll);
        if (oldSelected == newSelected && indicator.reselectedListener != null) {
            indicator.reselectedListener.onTabReselected(newSelected);
        }
    }
}
