/*
 * Sends a TV test command with HttpUtils.get. The GET URL is built on AppEnv.TV_IRC_URL from the
 * command, the session user's fields, the app id, device id, brand and address. It posts to the
 * handler what 3003 with a fixed success text, or 3004 with an AppErr message from the HTTP code.
 * These are the same what values AcTestCommandTask uses.
 */
package com.brametra.mobile.device;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brametra.mobile.model.BrandFileInfo;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.UserInfo;

import org.ixvarex.network.download.HttpUtils;

final class TvTestCommandTask implements Runnable
{
    final Handler handler;
    final String cmd;
    final int devId;
    final BrandFileInfo brandInfo;
    final String addr;

    TvTestCommandTask(Handler handler, String cmd, int devId, BrandFileInfo brandFileInfo, String addr)
    {
        this.handler = handler;
        this.cmd = cmd;
        this.devId = devId;
        this.brandInfo = brandFileInfo;
        this.addr = addr;
    }

    @Override
    public void run()
    {
        Message ui_msg = handler.obtainMessage();
        UserInfo userInfo = UserSession.getUserInfo();
        String complete_url = AppEnv.TV_IRC_URL + "?eventID=verify.tv_cmd";
        complete_url += "&CMD=" + cmd;
        complete_url += "&HOME_ID=" + userInfo.home_id;
        complete_url += "&MOBILE=" + userInfo.mobile;
        complete_url += "&CID=" + userInfo.channel_id;
        complete_url += "&SID=" + userInfo.session_id;
        // Unlike the other identity fields, the app id comes from AppEnv.m_app_id, not from the
        // session UserInfo.
        complete_url += "&APP_ID=" + AppEnv.m_app_id;
        complete_url += "&DEV_ID=" + devId;
        complete_url += "&BRAND=" + brandInfo.getBrand();
        complete_url += "&ADDR=" + addr;// 设备地址
        // MODEL and RC_MODEL are appended only when non-empty. Brand and address are always
        // appended, and a null value becomes the text "null" through string concatenation.
        if (!TextUtils.isEmpty(brandInfo.getModel()))
        {
            complete_url += "&MODEL=" + brandInfo.getModel();
        }
        if (!TextUtils.isEmpty(brandInfo.getRc_model()))
        {
            complete_url += "&RC_MODEL=" + brandInfo.getRc_model();
        }
        HttpRet http_ret = HttpUtils.get(complete_url);
        // Only the HTTP result is checked; the response body is not read, and the error text is
        // built from m_http_code rather than from a business code.
        if (!http_ret.is_ok())
        {
            ui_msg.what = 3004;
            ui_msg.obj = AppErr.getErrMsg(http_ret.m_http_code, "测试电视指令异常");
            handler.sendMessage(ui_msg);
        }
        else
        {
            ui_msg.what = 3003;
            ui_msg.obj = "成功发送测试电视指令";
            handler.sendMessage(ui_msg);
        }
    }
}
