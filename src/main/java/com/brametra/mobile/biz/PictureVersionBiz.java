/*
 * Queries the server for picture configuration and turns it into a PictureVersionInfo.
 * getPictureVersion posts the mobile number with cfg_type 4 and checks both the HTTP result and
 * the server's ret code. It then passes either the parsed info to onSuccess or an error value to
 * onFailure. parsePictureVersion reads a version string plus two optional arrays, event and ad,
 * whose entries share one shape. The whole exchange blocks the calling thread, and the callback
 * runs on that same thread.
 */
package com.brametra.mobile.biz;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.constant.ServerConfig;
import com.brametra.sdk.model.user.PicInfo;
import com.brametra.sdk.model.user.PictureVersionInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class PictureVersionBiz {
    public static PictureVersionInfo parsePictureVersion(JSONObject jsoncfg) {
        // A null config yields null; any other input yields a non-null object.
        if (jsoncfg == null) {
            return null;
        }

        PictureVersionInfo pictureVersionInfo = null;

        try {
            pictureVersionInfo = new PictureVersionInfo();

            pictureVersionInfo.ver = jsoncfg.getString("ver");
            // The host comes from ServerConfig.res_host, not from the response.
            pictureVersionInfo.server_host = ServerConfig.res_host;

            // Checking both has and isNull means a missing key and a JSON null are each treated as
            // no events.
            if (jsoncfg.has("event") && !jsoncfg.isNull("event")) {
                JSONArray event_list = jsoncfg.getJSONArray("event");

                if (event_list != null && event_list.length() > 0) {
                    for (int i = 0; i < event_list.length(); i++) {
                        JSONObject pictureInfoJson = event_list.getJSONObject(i);
                        PicInfo information = new PicInfo();
                        // optString and optInt fall back to an empty string and 0, so an entry
                        // lacking a field still becomes a PicInfo.
                        information.url = pictureInfoJson.optString("url");
                        information.start_time = pictureInfoJson.optString("start_time");
                        information.end_time = pictureInfoJson.optString("end_time");
                        information.delay_second = pictureInfoJson.optInt("delay_second");
                        information.rank = pictureInfoJson.optInt("rank");
                        pictureVersionInfo.event_list.add(information);
                    }
                }
            }

            if (jsoncfg.has("ad") && !jsoncfg.isNull("ad")) {
                JSONArray ad_list = jsoncfg.getJSONArray("ad");

                if (ad_list != null && ad_list.length() > 0) {
                    for (int i = 0; i < ad_list.length(); i++) {
                        JSONObject pictureInfoJson = ad_list.getJSONObject(i);
                        PicInfo information = new PicInfo();
                        information.url = pictureInfoJson.optString("url");
                        information.start_time = pictureInfoJson.optString("start_time");
                        information.end_time = pictureInfoJson.optString("end_time");
                        information.delay_second = pictureInfoJson.optInt("delay_second");
                        information.rank = pictureInfoJson.optInt("rank");
                        pictureVersionInfo.ad_list.add(information);
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure is logged but not rethrown. The caller gets the object filled up to
            // the failing point: if the third event entry is not an object, it holds ver and the
            // first two events, with no ads.
            e.printStackTrace();
            AppLogger.errorException("SyncServerPicBiz", e);
        }
        return pictureVersionInfo;
    }

    public static void getPictureVersion(String mobile, PictureVersionCallback callback) {
        try {
            // With no callback there is nowhere to report, so the request is never sent.
            if (callback == null) {
                AppLogger.error("SyncServerPicBiz", "getPictureVersion()");
                return;
            }

            String url = AppEnv.CLIENT_SYNC_LOGIN_PICTURES_URL_NEW + "?eventID=qry.om_cfg";

            url += "&APP_ID=" + AppEnv.m_app_id;
            url += "&SID=" + UserSession.getSid();
            url += "&CID=" + AppEnv.m_channel_id;

            JSONObject data = new JSONObject();
            data.put("mobile", mobile);
            data.put("cfg_type", 4);

            AppLogger.debug("SyncServerPicBiz", "checkVersion() url=" + url + ", 参数=" + data.toString());
            HttpRet http_ret = HttpUtils.postJson(url, data);
            AppLogger.debug("SyncServerPicBiz", "getPictureVersion() content=" + http_ret.m_http_content);
            // onFailure gets a String for an empty body or an exception, and an Integer for a
            // nonzero ret or a failed HTTP code, so receivers must check the type.
            if (http_ret.is_ok()) {
                String content = http_ret.m_http_content;
                if (content == null || content.equals("")) {
                    callback.onFailure("查询返回的内容为空");
                    return;
                }

                JSONObject json = new JSONObject(content);
                int ret = json.getInt("ret");
                if (ret != 0) {
                    callback.onFailure(ret);
                } else {
                    // A missing cfg_list throws inside the try and reaches onFailure as an
                    // exception message.
                    JSONObject jsoncfg = json.getJSONObject("cfg_list");
                    PictureVersionInfo pictureVersionInfo = parsePictureVersion(jsoncfg);
                    callback.onSuccess(pictureVersionInfo);
                }
                return;
            }
            callback.onFailure(http_ret.m_http_code);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("SyncServerPicBiz", e);
            callback.onFailure("查询出现异常:" + e.getMessage());
        }
    }
}
