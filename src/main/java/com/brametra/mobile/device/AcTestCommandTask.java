/*
 * Asks BrandInfoBiz.verifyIrCmd to send one test command for the given device, remote model,
 * command key and address. It then reports to the handler: what 3003 with a fixed success text, or
 * 3004 with an AppErr message built from the failure code.
 */
package com.brametra.mobile.device;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;

final class AcTestCommandTask implements Runnable
{
    final Handler handler;
    final int devId;
    final String remoteModel;
    final String cmdKey;
    final String addr;

    AcTestCommandTask(Handler handler, int devId, String remoteModel, String cmdKey, String addr)
    {
        this.handler = handler;
        this.devId = devId;
        this.remoteModel = remoteModel;
        this.cmdKey = cmdKey;
        this.addr = addr;
    }

    @Override
    public void run()
    {
        // Taking the message from the handler sets its target, so the reply is handled on that
        // handler's looper rather than on the worker thread running this task.
        Message ui_msg = handler.obtainMessage();
        BizRet ret = BrandInfoBiz.verifyIrCmd(UserSession.getUserInfo(), devId, remoteModel, cmdKey, addr);
        if (!ret.is_ok())
        {
            ui_msg.what = 3004;
            ui_msg.obj = AppErr.getErrMsg(ret.m_biz_code, "测试空调指令异常");
            this.handler.sendMessage(ui_msg);
        }
        else
        {
            ui_msg.what = 3003;
            ui_msg.obj = "成功发送测试空调指令";
            this.handler.sendMessage(ui_msg);
        }
    }
}
