/*
 * Handles taps on a row's swipe menu, where i is the row position and i2 the menu item index. Item
 * 0, the only item MsgSlideMenuCreator adds, deletes the message at that row.
 */
package com.brametra.mobile.ui.msg;

import com.brametra.mobile.ui.slidelistview.SlideMenu;
import com.brametra.mobile.ui.slidelistview.SlideMenuClickCallback;

class MsgSlideItemListener implements SlideMenuClickCallback {
    final MsgListFragment fragment;

    MsgSlideItemListener(MsgListFragment msgListFragment) {
        this.fragment = msgListFragment;
    }

    @Override
    public void onMenuItemClick(int i, SlideMenu slideMenu, int i2) {
        switch (i2) {
            case 0:
                this.fragment.deleteMsgAt(i);
                return;
            default:
                return;
        }
    }
}
