/*
 * Tab-strip listener that moves MovieFragment's ViewPager to the chosen index with a smooth
 * scroll, which in turn reaches PageChangeListener.
 */
package com.brametra.mobile.ui.newmain.channel;

class TabSelectListener implements OnIndexChangedListener {
    final MovieFragment owner;

    TabSelectListener(MovieFragment movieFragment) {
        this.owner = movieFragment;
    }

    @Override
    public void onIndexChanged(int i) {
        this.owner.contentPager.setCurrentItem(i, true);
    }
}
