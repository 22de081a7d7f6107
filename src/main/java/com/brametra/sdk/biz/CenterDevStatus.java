/*
 * Asks the server for a host device's online status: a GET URL is built from the user's session
 * fields plus the device ID, sent through HttpUtils, and the JSON reply is read. The outcome comes
 * back in one BizRet. Its m_biz_code is the HTTP code, 652 for an empty body, or the reply's ret.
 * Its m_biz_object is set only when a body was present.
 */
package com.brametra.sdk.biz;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.user.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class CenterDevStatus {

    /** 查询主机在线状态
     *
     * @param hostname 主机的设备ID
     * @return  成功时 m_biz_object 为主机状态，查询异常时为 -1
     */
    public static BizRet getCenterDevStatus(UserInfo user_info , String hostname){
        // Stays -1 unless the reply parses with ret 0 and carries an int status, so -1 also marks
        // every failed parse.
        int status = -1;
        BizRet ret = new BizRet();
        String complete_url = AppEnv.SYS_QUERY_URL;
        complete_url += "?eventID=box_status.query";
        complete_url = complete_url + "&HOME_ID=" + user_info.home_id;
        complete_url = complete_url + "&MOBILE=" + user_info.mobile;
        complete_url = complete_url + "&APP_ID=" + user_info.app_id;
        complete_url = complete_url + "&SID=" + user_info.session_id;
        complete_url = complete_url + "&CID=" + user_info.channel_id;
        complete_url = complete_url + "&DEVICE_ID=" + hostname;

        HttpRet http_ret = HttpUtils.get(complete_url);
        // The regex replaces everything from &SID= up to the next & with ***, so the session id
        // value never reaches the log.
        AppLogger.debug("com.brametra.mobile.sdk.biz.CenterDevStatusBiz", "getCenterDevStatus() 查询主机是否在线状态url=" + complete_url.replaceAll("&SID=[^&]*", "&SID=***"));
        if(!http_ret.is_ok()){
            AppLogger.error("com.brametra.mobile.sdk.biz.CenterDevStatusBiz", "getCenterDevStatus() 查询主机在线状态结果ret" + status);
            // On HTTP failure m_biz_object is left untouched, and the caller sees only the HTTP
            // code.
            ret.m_biz_code = http_ret.m_http_code;
        }else{
            //返回{"ret":0, "status":0}
            String result = http_ret.m_http_content;
            AppLogger.debug("com.brametra.mobile.sdk.biz.CenterDevStatusBiz", "getCenterDevStatus() 查询主机在线状态返回内容=" + result);
            if(result==null || result.equals("")){
                ret.m_biz_code = 652;
            }else{
                // Stays -1 if parsing fails before ret is read. If ret is 0 but status is missing,
                // code is 0 and status -1: {"ret":0} gives code 0 with object -1.
                int code = -1;
                try {
                    JSONObject temp = new JSONObject(result);
                    code = temp.getInt("ret");
                    if(code==0){
                        status = temp.getInt("status");
                    }else{
                        AppLogger.error("com.brametra.mobile.sdk.biz.CenterDevStatusBiz", "getCenterDevStatus() 查询主机在线状态异常=" +temp.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppLogger.errorException("com.brametra.mobile.sdk.biz.CenterDevStatusBiz", e);
                }
                // Runs after the catch, so even a malformed body yields a result, typically code
                // -1 with object -1.
                ret.m_biz_code = code;
                ret.m_biz_object = status;
            }
        }
        return ret;
    }

}
