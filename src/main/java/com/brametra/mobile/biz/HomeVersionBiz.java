/*
 * Fetches the cloud data versions for a home with an HTTP GET and wraps them in a BizRet. On
 * success, the BizRet object is an ElementStore holding the ret code under ret and a HomeVerInfo
 * under home_ver. On any failure, only the code, and after an exception also the message, is set.
 */
package com.brametra.mobile.biz;

import com.brametra.mobile.model.HomeVerInfo;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.util.StringUtil;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.language.datatype.ElementStore;
import org.ixvarex.network.download.HttpUtils;

public class HomeVersionBiz {
    public static BizRet queryHomeVersion(String url) {
        BizRet ret = new BizRet();
        ElementStore output = new ElementStore();
        try {
            HttpRet rr = HttpUtils.get(url);
            if (rr.is_ok()) {
                String content = rr.m_http_content;
                AppLogger.debug("HomeVerBiz", "getHomeVer() 查询云端数据版本返回内容=" + content);
                JSONObject json = new JSONObject(content);
                int ret_code = StringUtil.parseIntOrZero(json.getString("ret"));
                // A nonzero server code returns at once as the biz code, with no object attached.
                if (ret_code != 0) {
                    ret.m_biz_code = ret_code;
                    return ret;
                } else {
                    output.putItem("ret", Integer.valueOf(ret_code));
                    HomeVerInfo homeVer = new HomeVerInfo();
                    homeVer.homeId = (String) json.get("home_id");
                    homeVer.memberVer = json.getInt("member_ver");
                    homeVer.friendVer = json.getInt("friend_ver");
                    homeVer.dumpDevVer = json.getInt("dump_dev_ver");
                    homeVer.devVer = json.getInt("dev_ver");
                    output.putItem("home_ver", homeVer);
                }
            } else {
                // A failed HTTP request returns its HTTP code as the biz code.
                ret.m_biz_code = rr.m_http_code;
                return ret;
            }
        } catch (Exception e) {
            // Any exception ends here with code 600 and the exception text. This includes a
            // network failure, a missing JSON key, or a home_id that is not a string and fails the
            // cast.
            ret.m_biz_code = 600;
            ret.m_biz_msg = e.toString();
        }
        // This point is reached only on the success path or the 600 path, and the object is
        // attached only if ret still reports ok.
        if (ret.is_ok()) {
            ret.m_biz_object = output;
        }
        return ret;
    }
}
