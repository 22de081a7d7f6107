/*
 * Handles taps on a message row's swipe menu. Index 0, the delete item, removes that invitation
 * through the activity's remote delete.
 */
package com.brametra.mobile.ui.friend;

import com.brametra.mobile.model.SysMsg;
import com.brametra.mobile.ui.slidelistview.SlideMenu;
import com.brametra.mobile.ui.slidelistview.SlideMenuClickCallback;

class SlideMenuItemClickListener implements SlideMenuClickCallback {
    final FriendMsgActivity activity;

    SlideMenuItemClickListener(FriendMsgActivity friendmsgactivity) {
        activity = friendmsgactivity;
    }

    public void onMenuItemClick(int i, SlideMenu slidemenu, int j) {
        switch (j) {
            case 0:
                // i is the row position. getItem returns null past the list end, and that null is
                // passed on unchanged.
                SysMsg sysmsg = (SysMsg) activity.msgAdapter.getItem(i);
                activity.deleteInviteMsgRemote(i, sysmsg);
                break;
        }
    }
}
