/*
 * Reads, sets and deletes timer records on the device endpoint for the user in UserInfo. Each
 * method builds the same query string (eventID, mobile, home, app, session, channel) and logs it
 * with the session id masked. getRelationTime issues a GET and converts the timer_cr array into
 * RelationTime objects. modRelationTime and delRelationTime post a JSON body and return the
 * server's BizRet, or code 130 when building or sending the body throws.
 */
package com.brametra.mobile.sdk.biz;

import com.brametra.mobile.sdk.model.RelationTime;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class RelationTimeBiz {
    private final static String TAG = "com.brametra.sdk.biz.RelationTimeBiz";

    /**
     * Every field read from a timer entry is required. getString and getInt throw on a missing or
     * mistyped key, which ends parsing for the whole list rather than skipping one entry.
     */
    public static BizRet getRelationTime(UserInfo userInfo) {
        String complete_url = AppEnv.DUMP_DEV_URL + "?eventID=qry.tcr";
        complete_url += "&MOBILE=" + userInfo.mobile;
        complete_url += "&HOME_ID=" + userInfo.home_id;
        complete_url += "&APP_ID=" + userInfo.app_id;
        complete_url += "&SID=" + userInfo.session_id;
        complete_url += "&CID=" + userInfo.channel_id;
        AppLogger.debug(TAG, "getRelationTime() complete_url：" + complete_url.replace("&SID=" + userInfo.session_id, "&SID=***"));
        BizRet ret = HttpUtils.getBizRet(complete_url);
        if (ret.is_ok()) {
            List<RelationTime> list = new ArrayList<RelationTime>();
            try {
                JSONObject ret_json = (JSONObject) ret.m_biz_object;
                // m_biz_object is swapped for the list after the cast but before parsing. On a
                // parse failure the caller gets code 130 together with the entries read before the
                // bad one, while a payload that is not a JSONObject keeps its raw object.
                ret.m_biz_object = list;
                JSONArray JsonArray = ret_json.getJSONArray("timer_cr");
                for (int i = 0; i < JsonArray.length(); i++) {
                    JSONObject obj_json = JsonArray.getJSONObject(i);
                    RelationTime relationTime = new RelationTime();
                    relationTime.cron_tab = obj_json.getString("cron_tab");
                    relationTime.param = obj_json.getString("param");
                    relationTime.timer_id = obj_json.getString("timer_id");

                    relationTime.uc_addr = obj_json.getString("uc_addr");
                    relationTime.uc_type = obj_json.getInt("uc_type");
                    relationTime.uc_cate = obj_json.getInt("uc_cate");
                    relationTime.uc_cf = obj_json.getString("uc_cf");
                    relationTime.uc_cm = obj_json.getString("uc_cm");
                    relationTime.uc_ct = obj_json.getString("uc_ct");
                    relationTime.uc_id = obj_json.getString("uc_id");
                    relationTime.uc_scene_id = obj_json.getString("uc_scene_id");
                    relationTime.uc_scene_type = obj_json.getInt("uc_scene_type");

                    list.add(relationTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.errorException(TAG, e);
                ret.m_biz_code = 130;
            }
        }
        return ret;
    }

    /**
     * The second argument is sent as timer_id. Only the mobile and that id are in the body.
     */
    public static BizRet delRelationTime(UserInfo userInfo, String scenetime_gw_domain) {
        String complete_url = AppEnv.DUMP_DEV_URL + "?eventID=del.tcr";
        complete_url += "&MOBILE=" + userInfo.mobile;
        complete_url += "&HOME_ID=" + userInfo.home_id;
        complete_url += "&APP_ID=" + userInfo.app_id;
        complete_url += "&SID=" + userInfo.session_id;
        complete_url += "&CID=" + userInfo.channel_id;
        AppLogger.debug(TAG, "delRelationTime() complete_url：" + complete_url.replace("&SID=" + userInfo.session_id, "&SID=***"));
        BizRet ret = new BizRet();
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", userInfo.mobile);
            json.put("timer_id", scenetime_gw_domain);
            AppLogger.debug(TAG, "delRelationTime() json：" + json);
            ret = HttpUtils.postBizRet(complete_url, json);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException(TAG, e);
            ret.m_biz_code = 130;
        }
        return ret;
    }

    /**
     * timer_id, uc_id, uc_scene_id and cron_tab are sent as given. Any exception while building or
     * posting the body, including one from Base64Codec.encode, is logged and turned into code 130.
     */
    public static BizRet modRelationTime(UserInfo userInfo, String timer_id, String uc_id,
            String uc_scene_id,
            String cron_tab, String param) {
        String complete_url = AppEnv.DUMP_DEV_URL + "?eventID=set.tcr";
        complete_url += "&MOBILE=" + userInfo.mobile;
        complete_url += "&HOME_ID=" + userInfo.home_id;
        complete_url += "&APP_ID=" + userInfo.app_id;
        complete_url += "&SID=" + userInfo.session_id;
        complete_url += "&CID=" + userInfo.channel_id;
        AppLogger.debug(TAG, "modRelationTime() complete_url：" + complete_url.replace("&SID=" + userInfo.session_id, "&SID=***"));
        BizRet ret = new BizRet();
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", userInfo.mobile);
            json.put("timer_id", timer_id);
            json.put("uc_id", uc_id);
            json.put("uc_scene_id", uc_scene_id);
            // param is Base64-encoded before sending while cron_tab goes as is. getRelationTime
            // does not decode param on the way back.
            json.put("param", Base64Codec.encode(param));
            json.put("cron_tab", cron_tab);
            AppLogger.debug(TAG, "modRelationTime() json：" + json);
            ret = HttpUtils.postBizRet(complete_url, json);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException(TAG, e);
            ret.m_biz_code = 130;
        }
        return ret;
    }

}
