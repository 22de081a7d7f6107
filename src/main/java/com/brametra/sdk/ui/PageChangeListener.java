/*
 * Receives page selection, scroll progress and scroll-state changes from a pager.
 */
package com.brametra.sdk.ui;

public interface PageChangeListener {

    void onPageSelected(int position);
    void onPageScrolled(int position, float percent, int offsetPixels);
    void onPageScrollStateChanged(int state);
}
