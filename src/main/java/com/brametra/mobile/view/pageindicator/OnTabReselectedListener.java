/*
 * Callers register it with TabPageIndicator.setOnTabReselectedListener, and TabClickListener
 * invokes it with the tab's index.
 */
package com.brametra.mobile.view.pageindicator;

public interface OnTabReselectedListener {
   //当前选中叶再次点击时，回调此接口
    void onTabReselected(int position);
}
