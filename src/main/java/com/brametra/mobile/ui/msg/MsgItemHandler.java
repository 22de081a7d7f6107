/*
 * Turns per-item action codes into fragment calls, with arg1 giving the message's list position.
 * Codes 1 to 3 play, share or favorite that message. Codes 4 and 5 only reset the action helper
 * and dismiss the popup menu. Code 6 deletes the message by its _id and then closes the menu in
 * the same way.
 */
package com.brametra.mobile.ui.msg;

import android.os.Handler;
import android.os.Message;

import com.brametra.sdk.model.user.ShareMsg;
import org.ixvarex.env.app.log.AppLogger;

class MsgItemHandler extends Handler {
    final MsgListFragment fragment;

    MsgItemHandler(MsgListFragment msgListFragment) {
        this.fragment = msgListFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // Codes of zero or below are ignored entirely.
        if (message.what > 0) {
            int i = message.arg1;
            // A position at or past the adapter's count is logged and dropped rather than looked
            // up.
            if (this.fragment.adapter == null || i >= this.fragment.adapter.getCount()) {
                AppLogger.error("MsgListFragment", "handleMessage() 传递的消息位置大于消息列表个数pos=" + i + ", size=" + this.fragment.adapter.getCount());
                return;
            }
            ShareMsg message2 = this.fragment.adapter.getMessage(i);
            if (message.what == 1) {
                this.fragment.playVideo(message2);
            } else if (message.what == 2) {
                this.fragment.shareVideo(message2);
            } else if (message.what == 3) {
                this.fragment.favoriteVideo(message2);
            } else if (message.what == 4 || message.what == 5) {
                this.fragment.actionHelper.reset();
                this.fragment.popupMenu.dismiss();
            } else if (message.what == 6) {
                // Deletion uses the message's _id rather than its position, and it happens before
                // the menu is dismissed.
                this.fragment.deleteMsgById(this.fragment.adapter.getMessage(i)._id);
                this.fragment.actionHelper.reset();
                this.fragment.popupMenu.dismiss();
            }
        }
    }
}
