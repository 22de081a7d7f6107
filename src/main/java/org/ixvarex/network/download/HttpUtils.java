/*
 * Thin static wrappers over HttpRequester that return raw HttpRet results, plus BizRet variants
 * that parse a JSON reply carrying a "ret" code and an optional "msg". In the BizRet results an
 * HTTP failure yields the HTTP status as the code, and any exception yields 600.
 */
package org.ixvarex.network.download;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;

import org.json.JSONObject;

import org.ixvarex.env.app.log.AppLogger;

public class HttpUtils {
    /**
     * Shared and mutable: the overloads without a timeout argument read it at call time, so
     * changing it affects all later callers.
     */
    public static int timeout = 30 * 1000;
    
    public static HttpRet get(String url) {
        return get(url, timeout);
    }
    
    public static HttpRet get(String url, int timeout) {
        // A new HttpRequester is made per call, so no requester state is shared between requests.
        return (new HttpRequester()).get(url, timeout);
    }
    
    public static HttpRet postString(String url, String content, int timeout) {
        return (new HttpRequester()).post(url, content, timeout);
    }
    
    public static HttpRet postJson(String url, JSONObject jsonObject) {
        return postJson(url, jsonObject, timeout);
    }

    public static HttpRet postJson(String url, JSONObject jsonObject, int timeout) {
        String content = jsonObject.toString();
        return postString(url, content, timeout);
    }

    public static BizRet getBizRet(String url) {
        BizRet ret = new BizRet();
        
        try {
            AppLogger.debug("HttpUtils", "getBizRet - 请求URL：" + url);
            HttpRet httpRet = get(url);
            AppLogger.debug("HttpUtils", "getBizRet - 响应请求结果：code=" + httpRet.m_http_code + ", content=" + httpRet.m_http_content);
            if (!httpRet.is_ok()) {
                ret.m_biz_code = httpRet.m_http_code;
            } else {
                // Here "ret" is required: a reply without it makes getInt throw, which lands in
                // the 600 branch. msg is copied only for a nonzero ret.
                JSONObject object = new JSONObject(httpRet.m_http_content);
                ret.m_biz_object = object;
                ret.m_biz_code = object.getInt("ret");
                if (ret.m_biz_code != 0) {
                    ret.m_biz_msg = object.optString("msg");
                }
            }
        } catch (Exception e) {
            // Covers request failures and JSON parse errors alike, without telling them apart.
            ret.m_biz_code = 600;
        }

        return ret;
    }
    
    public static BizRet postBizRet(String url, JSONObject jsonObject) {
        return postBizRet(url, jsonObject, timeout);
    }

    public static BizRet postBizRet(String url, JSONObject jsonObject, int timeout) {
        BizRet ret = new BizRet();
        
        try {
            HttpRet httpRet = HttpUtils.postJson(url, jsonObject, timeout);
            if (!httpRet.is_ok()) {
                ret.m_biz_code = httpRet.m_http_code;
            } else {
                AppLogger.debug("HttpUtils", "url=" + url + ", content=" + httpRet.m_http_content);
                JSONObject object = new JSONObject(httpRet.m_http_content);
                ret.m_biz_object = object;
                // Unlike getBizRet, a missing "ret" is accepted: the code keeps BizRet's default
                // value and the parsed object is still returned.
                if (object.has("ret")) {
                    ret.m_biz_code = object.getInt("ret");
                    if (ret.m_biz_code != 0) {
                        ret.m_biz_msg = object.optString("msg");
                    }
                }
            }
        } catch (Exception e) {
            ret.m_biz_code = 600;
            AppLogger.errorException("HttpUtils", e);
        }
        
        return ret;
    }
}
