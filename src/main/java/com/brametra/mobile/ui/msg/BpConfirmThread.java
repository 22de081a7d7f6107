/*
 * Submits one shared blood-pressure reading for a family member on a background thread, then
 * reports the outcome to a Handler. The four values come from the message's JSON payload, or from
 * the comma-separated user comment when that payload is empty. Both paths pass the same arguments
 * to HealthDataBiz.confirmBpData, together with the current session user. The result becomes a
 * Message with what 1061 on success or 1062 on failure, a text in obj, and the message _id parsed
 * into arg1.
 */
package com.brametra.mobile.ui.msg;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.HealthDataBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

final class BpConfirmThread extends Thread
{

    /**
     * Supplies user_id and mobile for the request and sign_name for the success text.
     */
    final FamilyMemberInfo member;
    final Handler handler;
    final ShareMsg shareMsg;

    BpConfirmThread(FamilyMemberInfo familymemberinfo, ShareMsg sharemsg, Handler handler1)
    {
        member = familymemberinfo;
        shareMsg = sharemsg;
        handler = handler1;
    }

    @Override
    public void run()
    {
        BizRet bizret;
        Message message;
        try
        {
            // Lowers this thread's priority before the blocking business call runs.
            ThreadUtil.lowerThreadPriority();
            UserInfo userinfo = UserSession.getCurrentUser();
            String userId = member.user_id;
            String mobile = member.mobile;
            String devAddr = shareMsg.dev_addr;
            // The JSON path reads each key with getString, which throws JSONException when a key
            // is missing. That ends up in the catch block below.
            if (!TextUtils.isEmpty(shareMsg.json_data))
            {
                JSONObject jsonobject = new JSONObject(shareMsg.json_data);
                String bpm = jsonobject.getString("bpm");
                String sbp = jsonobject.getString("sbp");
                String dbp = jsonobject.getString("dbp");
                String measureTime = jsonobject.getString("measure_time");
                bizret = HealthDataBiz.confirmBpData(userinfo, userId, mobile, shareMsg.trans_id, devAddr, bpm, sbp, dbp, measureTime);
            } else
            {
                AppLogger.debug("MsgBiz", (new StringBuilder("msg.user_comment=")).append(shareMsg.user_comment).toString());
                // Index 0 of the comment is skipped and indices 1 to 4 are used in order. For
                // example, "x,72,120,80,t" gives bpm 72, sbp 120, dbp 80 and measure time t.
                String parts[] = shareMsg.user_comment.split(",");
                String bpm = parts[1];
                String sbp = parts[2];
                String dbp = parts[3];
                String measureTime = parts[4];
                bizret = HealthDataBiz.confirmBpData(userinfo, userId, mobile, shareMsg.trans_id, devAddr, bpm, sbp, dbp, measureTime);
            }
            AppLogger.debug("MsgBiz", (new StringBuilder("HealthBiz.confirmBpData(), code=")).append(bizret.m_biz_code).append(", msg=").append(bizret.m_biz_msg).append(", obj=").append(bizret.m_biz_object).toString());
            if (!bizret.is_ok())
            {
                message = handler.obtainMessage();
                message.what = 1062;
                // The business code and a fixed fallback text are both handed to AppErr.getErrMsg
                // to build the failure text.
                message.obj = AppErr.getErrMsg(bizret.m_biz_code, "\u786E\u8BA4\u5065\u5EB7\u6D88\u606F\u5F02\u5E38");
                // arg1 is the message _id parsed as an int. A non-numeric _id throws here, and the
                // failure message is sent from the catch block with arg1 left unset.
                message.arg1 = Integer.parseInt(shareMsg._id);
            } else
            {
                message = handler.obtainMessage();
                message.what = 1061;
                // The success text is built around the member's sign_name.
                message.obj = (new StringBuilder("\u8840\u538B\u6570\u636E\u5DF2\u6210\u529F\u52A0\u5165\u5230 ")).append(member.sign_name).append(" \u7684\u6863\u6848").toString();
                message.arg1 = Integer.parseInt(shareMsg._id);
            }
            handler.sendMessage(message);
        }
        catch (Exception exception)
        {
            // Any exception is logged and the handler gets a failure message. That includes a
            // missing JSON key, too few comment fields or an _id parse failure.
            exception.printStackTrace();
            AppLogger.errorException("MsgBiz", exception);
            message = handler.obtainMessage();
            message.what = 1062;
            message.obj = "\u786E\u8BA4\u5065\u5EB7\u6D88\u606F\u5F02\u5E38";
            // This nested try lets the failure message still be sent when _id is not numeric,
            // instead of a second exception escaping run().
            try
            {
                message.arg1 = Integer.parseInt(shareMsg._id);
            }
            catch (NumberFormatException numberformatexception)
            {
            }
            handler.sendMessage(message);
        }
    }
}
