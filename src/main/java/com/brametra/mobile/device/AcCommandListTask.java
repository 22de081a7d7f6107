/*
 * Fetches the instruction file list for one brand and category through BrandInfoBiz.qryIrFileList
 * and posts the outcome to the handler. On success it sends what 3001 with the returned object; on
 * failure it sends 3002 with an error text built by AppErr from the failure code.
 */
package com.brametra.mobile.device;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;

final class AcCommandListTask implements Runnable
{
    final Handler handler;
    final String brandId;
    final int categoryId;

    AcCommandListTask(Handler handler, String brandId, int categoryId)
    {
        super();
        this.handler = handler;
        this.brandId = brandId;
        this.categoryId = categoryId;
    }

    @Override
    public void run()
    {
        // Obtaining the message from the same handler it is later sent to sets its target, so
        // sendMessage delivers it on that handler's looper thread.
        Message ui_msg = handler.obtainMessage();
        BizRet ret = BrandInfoBiz.qryIrFileList(UserSession.getUserInfo(), brandId, categoryId);
        if (!ret.is_ok())
        {
            ui_msg.what = 3002;
            ui_msg.obj = AppErr.getErrMsg(ret.m_biz_code, "获取空调品牌下的所有指令文件列表异常");
            this.handler.sendMessage(ui_msg);
        }
        else
        {
            // 把指令文件列表发送到handler
            ui_msg.what = 3001;
            ui_msg.obj = ret.m_biz_object;
            this.handler.sendMessage(ui_msg);
        }
    }
}
