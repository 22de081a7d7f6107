/*
 * Handles choices from the message list's popup menu. When a user is logged in, item 0 opens the
 * video gallery and other items do nothing. When no user is logged in, any item shows a login
 * toast instead.
 */
package com.brametra.mobile.ui.msg;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.view.PopupItemSelectListener;

// 消息列表 弹出菜单的选择监听
class MsgPopupMenuListener implements PopupItemSelectListener {
    final MsgListActivity activity;

    MsgPopupMenuListener(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

    @Override
    public void onPopupItemSelected(PopupWindow popupWindow, int i, View view) {
        if (UserSession.isLoggedIn()) {
            switch (i) {
                case 0:
                    this.activity.openVideoGallery();
                    return;
                default:
                    return;
            }
        }
        // Reached only when no user is logged in, because every switch branch returns.
        Toast.makeText(this.activity, "您还没有登录，请先登录 ！", Toast.LENGTH_SHORT).show();
    }
}
