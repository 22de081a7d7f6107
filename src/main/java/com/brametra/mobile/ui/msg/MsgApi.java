/*
 * Sends the two message requests to the server and maps each reply to a BizRet. Both calls read
 * the signed-in user from UserSession and add app, session and channel ids as query parameters. An
 * HTTP failure puts the HTTP code in m_biz_code; otherwise the code comes from the reply's "ret"
 * field.
 */
package com.brametra.mobile.ui.msg;

import android.text.TextUtils;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.user.ShareMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

public class MsgApi {
    /**
     * Confirms an SOS message by posting its source home, source mobile and device address to the
     * SOS service, then returns the server's "ret" in m_biz_code.
     */
    public static BizRet confirmSos(int position, ShareMsg msg) {
        BizRet bizRet = new BizRet();

        String url = AppEnv.SERVICE_SOS_URL + "?eventID=confirm.sos";
        url = url + "&HOME_ID=" + UserSession.getUser().home_id;
        url = url + "&MOBILE=" + UserSession.getUser().mobile;
        url = url + "&APP_ID=" + AppEnv.m_app_id;
        url = url + "&SID=" + UserSession.getSid();
        url = url + "&CID=" + AppEnv.m_channel_id;

        // The regex replaces everything from &SID= up to the next & with ***, so the session id
        // does not appear in the log.
        AppLogger.debug("MsgApi", "sosConfirm() 确认SOS消息URL=" + url.replaceAll("&SID=[^&]*", "&SID=***"));

        JSONObject body = new JSONObject();
        try {
            body.put("src_home_id", msg.src_home_id);
            body.put("src_mobile", msg.src_mobile);

            // The device address comes from the first entry of the message's JSON array
            JSONObject firstDev = new JSONObject();
            // dev_addr holds JSON array text. For [{"dev_addr":"A"},{"dev_addr":"B"}] only "A" is
            // sent.
            if ((msg.dev_addr != null) && (msg.dev_addr.equals("") == false)) {
                JSONArray devs = new JSONArray(msg.dev_addr);
                if (0 < devs.length()) {
                    firstDev = devs.getJSONObject(0);
                }
            }
            // An empty or missing array, or a first entry without dev_addr, sends an empty string.
            if (firstDev.has("dev_addr"))
                body.put("dev_addr", firstDev.getString("dev_addr"));
            else {
                body.put("dev_addr", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRet httpRet = org.ixvarex.network.download.HttpUtils.postJson(url, body);
        if (!httpRet.is_ok()) {
            AppLogger.error("MsgApi", "confirmSosMsg() 确认SOS消息结果=" + httpRet.m_http_code);
            bizRet.m_biz_code = httpRet.m_http_code;
            return bizRet;
        }
        try {
            // If the reply is not JSON or has no integer "ret", the exception is printed and
            // m_biz_code keeps the value BizRet was created with.
            bizRet.m_biz_code = new JSONObject(httpRet.m_http_content).getInt("ret");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bizRet;
    }

    /**
     * Queries the server for messages, sending msgTime as MSG_TIME only when it is non-empty.
     * On success m_biz_code is 0 and m_biz_object holds the raw reply text.
     */
    public static BizRet queryMissingMsg(String msgTime) {
        BizRet bizRet = new BizRet();
        String url = AppEnv.MOBILE_QUERY_URL + "?eventID=query.msg";
        url = url + "&MOBILE=" + UserSession.getUser().mobile;
        url = url + "&DEVICE_ID=" + WiseDevMgr.getCenterDevId();
        url = url + "&HOME_ID=" + UserSession.getUser().home_id;
        url = url + "&APP_ID=" + AppEnv.m_app_id;
        url = url + "&SID=" + UserSession.getSid();
        url = url + "&CID=" + AppEnv.m_channel_id;

        if (!TextUtils.isEmpty(msgTime)) {
            url = url + "&MSG_TIME=" + msgTime;
        }
        try
        {
            // Any exception from here on, including a reply that is not JSON, is logged, and the
            // BizRet is returned as it stood when the exception was thrown.
            HttpRet httpRet = org.ixvarex.network.download.HttpUtils.get(url);

            AppLogger.debug("MsgApi", "queryMissingMsg() 查询遗漏消息URL=" + url.replaceAll("&SID=[^&]*", "&SID=***"));
            if (!httpRet.is_ok()) {
                AppLogger.error("MsgApi", "queryMissingMsg() 定时查询遗漏的消息ret=" + httpRet.m_http_code);
                bizRet.m_biz_code = httpRet.m_http_code;
                return bizRet;
            }

            String reply = httpRet.m_http_content;
            AppLogger.debug("MsgApi", "queryMissingMsg() 定时查询消息返回结果=" + reply);

            if (TextUtils.isEmpty(reply)) {
                AppLogger.error("MsgApi", "queryMissingMsg() 查询遗漏消息返回内容为空!");
                // 651 is the code this method reports for an empty reply body.
                bizRet.m_biz_code = 651;
                return bizRet;
            }

            JSONObject replyJson = new JSONObject(reply);
            // A reply without "ret" counts as -1 and is returned as a failure.
            int ret = replyJson.optInt("ret", -1);
            if (ret != 0) {
                AppLogger.error("MsgApi", "query_missing_msg() 定时查询消息结果ret=" + ret);
                bizRet.m_biz_code = ret;
                return bizRet;
            }

            bizRet.m_biz_code = ret;
            bizRet.m_biz_object = reply;
        }
        catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("MsgApi", e);
        }
        return bizRet;
    }
}
