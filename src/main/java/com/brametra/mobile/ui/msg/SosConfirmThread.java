/*
 * Confirms one SOS share message through MsgApi.confirmSos on a background thread, then tells a
 * Handler how it went. On success it sends what 1051, with the list position in arg1 and the
 * message itself in obj. On failure it sends 1050 through ShareMsgUtil.sendMsg, with a text that
 * includes the business code.
 */
package com.brametra.mobile.ui.msg;

import android.os.Handler;
import android.os.Message;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

final class SosConfirmThread extends Thread
{
    final Handler handler;
    final ShareMsg msg;
    /**
     * Passed to confirmSos and echoed back in arg1 of the success message.
     */
    final int position;

    SosConfirmThread(int i, ShareMsg sharemsg, Handler handler1)
    {
        position = i;
        msg = sharemsg;
        handler = handler1;
    }

    @Override
    public void run()
    {
        ThreadUtil.lowerThreadPriority();
        BizRet bizret = MsgApi.confirmSos(position, msg);
        if (bizret.is_ok())
        {
            AppLogger.debug("MsgBiz", (new StringBuilder("onHttpCompleted() \u786E\u8BA4SOS\u6210\u529Fmsg._id=")).append(msg._id).toString());
            Message message = handler.obtainMessage(1051, position, 0, msg);
            handler.sendMessage(message);
            return;
        } else
        {
            AppLogger.debug("MsgBiz", (new StringBuilder("\u63A5\u6536\u786E\u8BA4\u5931\u8D25\uFF1A")).append(bizret.m_biz_code).toString());
            // The business code is appended in parentheses, so a code of 5 ends the text with
            // "(5)".
            ShareMsgUtil.sendMsg(handler, 1050, (new StringBuilder("\u786E\u8BA4SOS\u5931\u8D25(")).append(bizret.m_biz_code).append(")").toString());
            return;
        }
    }
}
