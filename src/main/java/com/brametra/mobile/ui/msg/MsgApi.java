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
     * Posts an SOS confirmation naming the message's source home and mobile. On HTTP failure the
     * code is the HTTP status; otherwise it is the reply's "ret".
     */
    public static BizRet confirmSos(int paramInt, ShareMsg paramShareMsg) {
        BizRet bizRet = new BizRet();

        // The query carries the current user's home id and mobile plus the app, session and
        // channel ids, so UserSession.getUser() must not be null.
        String str2 = AppEnv.SERVICE_SOS_URL + "?eventID=confirm.sos";
        String str1 = str2 + "&HOME_ID=" + UserSession.getUser().home_id;
        str1 = str1 + "&MOBILE=" + UserSession.getUser().mobile;
        str1 = str1 + "&APP_ID=" + AppEnv.m_app_id;
        str1 = str1 + "&SID=" + UserSession.getSid();
        str1 = str1 + "&CID=" + AppEnv.m_channel_id;

        // SID is masked before logging so the session id stays out of the log.
        AppLogger.debug("MsgApi", "sosConfirm() 确认SOS消息URL=" + str1.replaceAll("&SID=[^&]*", "&SID=***"));

        JSONObject localJSONObject1 = new JSONObject();
        try {
            localJSONObject1.put("src_home_id", paramShareMsg.src_home_id);
            localJSONObject1.put("src_mobile", paramShareMsg.src_mobile);

            // The device address comes from the first entry of the message's JSON array
            JSONObject localJSONObject2 = new JSONObject();
            // dev_addr holds a JSON array string, and only the first element's "dev_addr" field is
            // sent. For example, [{"dev_addr":"X"}] sends "X". A missing string, element or field
            // sends "".
            if ((paramShareMsg.dev_addr != null) && (paramShareMsg.dev_addr.equals("") == false)) {
                JSONArray localJSONArray = new JSONArray(paramShareMsg.dev_addr);
                if (0 < localJSONArray.length()) {
                    localJSONObject2 = localJSONArray.getJSONObject(0);
                }
            }
            if (localJSONObject2.has("dev_addr"))
                localJSONObject1.put("dev_addr", localJSONObject2.getString("dev_addr"));
            else {
                localJSONObject1.put("dev_addr", "");
            }
        } catch (JSONException localJSONException) {
            // A JSON error leaves the body with whatever fields were set before it, and the
            // request is still sent.
            localJSONException.printStackTrace();
        }

        HttpRet localHttpRet = org.ixvarex.network.download.HttpUtils.postJson(str1, localJSONObject1);
        if (!localHttpRet.is_ok()) {
            AppLogger.error("MsgApi", "confirmSosMsg() 确认SOS消息结果=" + localHttpRet.m_http_code);
            bizRet.m_biz_code = localHttpRet.m_http_code;
            return bizRet;
        }
        String str3 = localHttpRet.m_http_content;
        try {
            // If the reply is not JSON with an int "ret", the code stays as BizRet was created.
            bizRet.m_biz_code = new JSONObject(str3).getInt("ret");
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }

        return bizRet;
    }

    /**
     * Queries the server for messages, sending paramString as MSG_TIME only when it is non-empty.
     * On success m_biz_code is 0 and m_biz_object holds the raw reply text.
     */
    public static BizRet queryMissingMsg(String paramString) {
        BizRet bizRet = new BizRet();
        String str1 = AppEnv.MOBILE_QUERY_URL + "?eventID=query.msg";
        str1 = str1 + "&MOBILE=" + UserSession.getUser().mobile;
        str1 = str1 + "&DEVICE_ID=" + WiseDevMgr.getCenterDevId();
        str1 = str1 + "&HOME_ID=" + UserSession.getUser().home_id;
        str1 = str1 + "&APP_ID=" + AppEnv.m_app_id;
        str1 = str1 + "&SID=" + UserSession.getSid();
        str1 = str1 + "&CID=" + AppEnv.m_channel_id;

        if (!TextUtils.isEmpty(paramString)) {
            str1 = str1 + "&MSG_TIME=" + paramString;
        }
        try
        {
            HttpRet localHttpRet = org.ixvarex.network.download.HttpUtils.get(str1);

            AppLogger.debug("MsgApi", "queryMissingMsg() 查询遗漏消息URL=" + str1.replaceAll("&SID=[^&]*", "&SID=***"));
            if (!localHttpRet.is_ok()) {
                AppLogger.error("MsgApi", "queryMissingMsg() 定时查询遗漏的消息ret=" + localHttpRet.m_http_code);
                bizRet.m_biz_code = localHttpRet.m_http_code;
                return bizRet;
            }

            String str2 = localHttpRet.m_http_content;
            AppLogger.debug("MsgApi", "queryMissingMsg() 定时查询消息返回结果=" + str2);

            if (TextUtils.isEmpty(str2)) {
                AppLogger.error("MsgApi", "queryMissingMsg() 查询遗漏消息返回内容为空!");
                // 651 marks an empty reply body.
                bizRet.m_biz_code = 651;
                return bizRet;
            }

            JSONObject localJSONObject = new JSONObject(str2);
            // A reply without "ret" counts as -1, which is handled as a failure.
            int ret = localJSONObject.optInt("ret", -1);
            if (ret != 0) {
                AppLogger.error("MsgApi", "query_missing_msg() 定时查询消息结果ret=" + ret);
                bizRet.m_biz_code = ret;
                return bizRet;
            }

            bizRet.m_biz_code = ret;
            bizRet.m_biz_object = str2;
        }
        catch (Exception localException) {
            // Any exception, including unparsable JSON, returns the BizRet as far as it was
            // filled.
            localException.printStackTrace();
            AppLogger.errorException("MsgApi", localException);
        }
        return bizRet;
    }
}
