/*
 * Deprecated helpers that send a request through HttpUtils and reduce the reply to one int. That
 * int is the HTTP code when the request fails, the JSON ret field when it succeeds, or 600 when
 * anything throws. The GET and POST forms each have an overload that fills in HttpUtils.timeout.
 */
package com.brametra.sdk.biz;

import com.brametra.sdk.model.common.HttpRet;

import org.json.JSONObject;

import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

@Deprecated
public class CommonBiz {

    public static int getRetCode(String url){
        return getRetCode(url, HttpUtils.timeout);
    }

    public static int getRetCode(String url, int timeout){
        // 600 survives only when an exception is thrown before ret is assigned, such as a body
        // that is not JSON or has no ret.
        int ret = 600;
        try {
            HttpRet ret_info = HttpUtils.get(url, timeout);
            if (!ret_info.is_ok()) {
                ret = ret_info.m_http_code;
            } else {
                String content_str = ret_info.m_http_content;
                JSONObject content_json = new JSONObject(content_str);
                ret = content_json.getInt("ret");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static int getRetCode(String url, JSONObject post_data){
        return getRetCode(url, post_data, HttpUtils.timeout);
    }

    /**
     * Replies may wrap the real result. A body with json_data is Base64-decoded and parsed again:
     * {"json_data":X}, where X decodes to {"ret":0}, gives 0. Otherwise the top-level ret is used.
     */
    public static int getRetCode(String url, JSONObject post_data, int timeout) {
        int ret = 600;
        try {
            HttpRet ret_info = HttpUtils.postJson(url, post_data, timeout);
            if (!ret_info.is_ok()) {
                ret = ret_info.m_http_code;
            } else {
                String content_str = ret_info.m_http_content;
                AppLogger.debug("com.brametra.sdk.biz.CommonBiz", "post() 返回内容 : " + content_str);
                JSONObject notify_json = new JSONObject(content_str);
                if (notify_json.has("json_data")) {
                    String base64_enc_data = notify_json.getString("json_data");
                    String base64_dec_data = Base64Codec.decode(base64_enc_data);
                    JSONObject cur_json = new JSONObject(base64_dec_data);
                    ret = cur_json.getInt("ret");
                } else {
                    ret = notify_json.getInt("ret");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Any failure, including a bad Base64 payload or a missing ret, resets the result to
            // 600.
            ret = 600;
        }
        return ret;
    }


}
