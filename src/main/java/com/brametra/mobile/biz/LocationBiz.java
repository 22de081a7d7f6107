/*
 * Reports the current cell tower (mcc, mnc, lac, cellid) to the location URL as a JSON POST tagged
 * with location_type CELL, and returns the resulting BizRet.
 */
package com.brametra.mobile.biz;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class LocationBiz {
    public static BizRet reportCellLocation(int mcc, int mnc, int lac, int cellid) {
        // The URL is built outside the try block, so an exception while reading the session
        // escapes to the caller instead of becoming code 601.
        String url = AppEnv.LOCATION_URL + "?eventID=rpt.pos&MOBILE=" + UserSession.getUserInfo().mobile + "&APP_ID=" + AppEnv.m_app_id + "&SID=" + UserSession.getSid() + "&CID=" + AppEnv.m_channel_id;
        AppLogger.debug("LocationBiz", "report_cell_location() url = " + url);
        try {
            JSONObject json = new JSONObject();
            json.put("location_type", "CELL");
            json.put("mcc", mcc);
            json.put("mnc", mnc);
            json.put("lac", lac);
            json.put("cellid", cellid);
            AppLogger.debug("LocationBiz", "report_cell_location() json = " + json);
            return HttpUtils.postBizRet(url, json);
        } catch (Exception e) {
            e.printStackTrace();
            BizRet ret = new BizRet();
            ret.m_biz_code = 601;
            return ret;
        }
    }
}
