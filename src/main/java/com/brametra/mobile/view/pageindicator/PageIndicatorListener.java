/*
 * Gives TabPageIndicator one type for the ViewPager callbacks that it registers on the bound
 * pager.
 */
package com.brametra.mobile.view.pageindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicatorListener extends ViewPager.OnPageChangeListener {
    //用于监听页面选中、滑动和滑动状态下的事件
}
