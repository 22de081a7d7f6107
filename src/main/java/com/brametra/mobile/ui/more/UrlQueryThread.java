/*
 * Runs in the background, asks the mall server for the page address for the current user, and
 * hands the result to MallFragment's handler. Every path ends in exactly one message: 1 with the
 * address when the server returns one, otherwise 0 to hide the progress view.
 */
package com.brametra.mobile.ui.more;

import android.os.Message;
import android.text.TextUtils;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.HttpRet;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

class UrlQueryThread extends Thread{
    final MallFragment fragment;
    UrlQueryThread(MallFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try{
            // The query sends the user's mobile number, home id, app id, session id, channel id
            // and product code as GET parameters.
            StringBuilder query = new StringBuilder();
            query.append(AppEnv.MALL_URL).append("?");
            query.append("eventID=").append("mall.query");
            query.append("&MOBILE=").append(UserSession.getCurrentUser().mobile);
            query.append("&HOME_ID=").append(UserSession.getCurrentUser().home_id);
            query.append("&APP_ID=").append(AppEnv.m_app_id);
            query.append("&SID=").append(UserSession.getSessionId());
            query.append("&CID=").append(AppEnv.m_channel_id);
            query.append("&product_code=").append(WiseDevMgr.getProductCode());

            String url = query.toString();

            HttpRet ret = HttpUtils.get(url);
            // the full url carries the session id, so only its base is logged
            AppLogger.debug(fragment.tag, "url=" + AppEnv.MALL_URL + ", code=" + ret.m_http_code + ", content=" + ret.m_http_content);
            // After a failed HTTP request the progress view is hidden and the web view has no URL,
            // so a later refresh runs the query again.
            if(!ret.is_ok()){
                AppLogger.error(fragment.tag, "request mall url failed, http ret=" + ret.m_http_code);
                fragment.handler.sendEmptyMessage(0);
                return;
            }

            JSONObject jResult = new JSONObject(ret.m_http_content);
            // "ret" is read as a string and then parsed, so a non-numeric value throws and ends in
            // the catch below.
            int val = Integer.parseInt(jResult.getString("ret"));
            if(val != 0){
                AppLogger.error(fragment.tag, "request mall url failed, ret=" + val);
                fragment.handler.sendEmptyMessage(0);
                return;
            }

            String tmpUrl = jResult.getString("url");
            // On success no hide message is sent; the page-finished callback hides the progress
            // view instead.
            if(!TextUtils.isEmpty(tmpUrl)){
                AppLogger.debug(fragment.tag, "get mall url=" + tmpUrl);
                Message msg = fragment.handler.obtainMessage();
                msg.what = 1;
                msg.obj = tmpUrl;
                msg.sendToTarget();
                return;
            }
        }catch (Exception e){
            AppLogger.errorException(fragment.tag, e);
        }

        // Reached after an exception, or when the server returned ret 0 with an empty url.
        fragment.handler.sendEmptyMessage(0);
    }
}
