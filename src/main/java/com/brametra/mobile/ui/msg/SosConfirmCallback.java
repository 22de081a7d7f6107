/*
 * Reports the result of an SOS confirm to the operation handler's Handler. Success sends what 1051
 * with the row index in arg1 and the message in obj; failure sends what 1050 with an error text
 * that ends in the BizRet message.
 */
package com.brametra.mobile.ui.msg;

import android.os.Message;

import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.ShareMsg;

import org.ixvarex.env.app.log.AppLogger;

class SosConfirmCallback implements ResultCallback
{
    final MsgOperationHandler operationHandler;
    final int index;
    final ShareMsg shareMsg;

    SosConfirmCallback(MsgOperationHandler paramMsgOperationHandler, int paramInt, ShareMsg paramShareMsg)
    {
        this.operationHandler = paramMsgOperationHandler;
        this.index = paramInt;
        this.shareMsg = paramShareMsg;
    }

    @Override
    public void onBizResult(BizRet paramBizRet)
    {
        if (paramBizRet.is_ok())
        {
            // obtainMessage takes a Message from Android's pool and fills what, arg1, arg2 and obj
            // in one call.
            Message localMessage = this.operationHandler.handler.obtainMessage(1051, this.index, 0, this.shareMsg);
            this.operationHandler.handler.sendMessage(localMessage);
            AppLogger.debug("MsgOperationHandler", "onHttpCompleted() 确认SOS成功, msg.msg_type=" + this.shareMsg.type);
            return;
        }
        Message localMessage = this.operationHandler.handler.obtainMessage();
        localMessage.what = 1050;
        localMessage.obj = ("确认SOS失败!" + paramBizRet.m_biz_msg);
        this.operationHandler.handler.sendMessage(localMessage);
        AppLogger.error("MsgOperationHandler", "接收确认失败：" + paramBizRet.m_biz_msg);
    }
}
