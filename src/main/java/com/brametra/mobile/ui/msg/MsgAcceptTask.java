/*
 * Confirms a home invitation on a worker thread and reports back only by posting Messages to the
 * owning MsgOperationHandler's handler. It first posts what 1003, which MsgResultHandler treats as
 * showing progress. It then calls HomeMgrBiz.inviteToHomeConfirm with the current user, the chosen
 * text and the message id, and finally posts exactly one result: 1050 with an error string, or
 * 1064 on success.
 */
package com.brametra.mobile.ui.msg;

import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.HomeMgrBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.ShareMsg;

class MsgAcceptTask implements Runnable {
    final MsgOperationHandler outer;
    private final ShareMsg msg;
    private final int position;
    /**
     * Mobile number of the family member picked in the member popup, or null when the invite is
     * accepted without picking anyone; passed as is to the confirm call.
     */
    private final String text;

    MsgAcceptTask(MsgOperationHandler msgOperationHandler, String str, ShareMsg shareMsg, int i) {
        this.outer = msgOperationHandler;
        this.text = str;
        this.msg = shareMsg;
        this.position = i;
    }

    @Override
    public void run() {
        this.outer.handler.sendEmptyMessage(1003);
        BizRet inviteToHomeConfirm2 = HomeMgrBiz.inviteToHomeConfirm(UserSession.getUser(), this.text, this.msg.msg_id);
        // Connection errors are tested before is_ok, so a network failure gets its own text with
        // the biz code in parentheses instead of the generic failure text.
        if (inviteToHomeConfirm2.isHttpConnErr()) {
            Message obtainMessage = this.outer.handler.obtainMessage();
            obtainMessage.what = 1050;
            obtainMessage.obj = "网络异常(" + inviteToHomeConfirm2.m_biz_code + ")，请稍后再试";
            this.outer.handler.sendMessage(obtainMessage);
        } else if (inviteToHomeConfirm2.is_ok()) {
            // arg1 carries the list position and obj the ShareMsg, so the receiver can remove that
            // item; arg2 is always 0.
            Message obtainMessage2 = this.outer.handler.obtainMessage(1064, this.position, 0, this.msg);
            this.outer.handler.sendMessage(obtainMessage2);
        } else {
            Message obtainMessage3 = this.outer.handler.obtainMessage();
            obtainMessage3.what = 1050;
            obtainMessage3.obj = "接受邀请失败(" + inviteToHomeConfirm2.m_biz_code + ")" + inviteToHomeConfirm2.m_biz_msg;
            this.outer.handler.sendMessage(obtainMessage3);
        }
    }
}
