/*
 * Queries, adds and deletes light modes for LED devices through the server at
 * AppEnv.MOBILE_LED_URL. Every request starts with an eventID that picks the operation, then the
 * same five parameters taken from the UserInfo: MOBILE, HOME_ID, APP_ID, SID and CID. Reads use
 * GET through fetchLEDModes or fetchSingleLEDMode, which replace the parsed JSON in the returned
 * BizRet with model objects. Writes POST a JSON body and return HttpUtils' BizRet as it comes
 * back. No state is kept between calls.
 */
package com.brametra.sdk.biz;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.dumb_dev.LEDMode;
import com.brametra.sdk.model.dumb_dev.LEDModeList;
import com.brametra.sdk.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class LEDBiz {

    /**
     * 查看灯光模式
     */
    public static BizRet qryLEDModes(UserInfo user) {
        String url = AppEnv.MOBILE_LED_URL + "?eventID=qry.pattern";
        url += "&MOBILE=" + user.mobile;
        url += "&HOME_ID=" + user.home_id;
        url += "&APP_ID=" + user.app_id;
        url += "&SID=" + user.session_id;
        url += "&CID=" + user.channel_id;
        return fetchLEDModes(url);
    }

    /**
     * Sends the same qry.pattern event as qryLEDModes but adds DEV_ID. The reply is then parsed as
     * one device, with led_list at the top level instead of inside a dev_list array.
     */
    public static BizRet qrySingleLEDMode(UserInfo user, int devId) {
        String url = AppEnv.MOBILE_LED_URL + "?eventID=qry.pattern";
        url += "&MOBILE=" + user.mobile;
        url += "&HOME_ID=" + user.home_id;
        url += "&APP_ID=" + user.app_id;
        url += "&SID=" + user.session_id;
        url += "&CID=" + user.channel_id;
        url += "&DEV_ID=" + devId;
        return fetchSingleLEDMode(url);
    }

    /**
     * 删除灯光模式
     */
    public static BizRet delLEDMode(UserInfo user, int devId, int modeId) {
        // Created first so the JSON failure path has an object to return with code 130. On the
        // normal path it is replaced by the POST result.
        BizRet biz_ret = new BizRet();
        String url = AppEnv.MOBILE_LED_URL + "?eventID=del.pattern";
        url += "&MOBILE=" + user.mobile;
        url += "&HOME_ID=" + user.home_id;
        url += "&APP_ID=" + user.app_id;
        url += "&SID=" + user.session_id;
        url += "&CID=" + user.channel_id;

        // The request body is {"dev_id": devId, "mode_id": modeId}, so devId 3 and modeId 12 send
        // {"dev_id":3,"mode_id":12}.
        JSONObject json = new JSONObject();
        try {
            json.put("dev_id", devId);
            json.put("mode_id", modeId);
        } catch (JSONException ex) {
            AppLogger.errorException(LEDBiz.class.getName(), ex);
            biz_ret.m_biz_code = 130;
            return biz_ret;
        }

        biz_ret = HttpUtils.postBizRet(url, json);
        return biz_ret;
    }

    /**
     * 添加灯光模式
     */
    public static BizRet addLEDMode(UserInfo user, int devId, LEDMode mode) {
        BizRet biz_ret = new BizRet();

        String url = AppEnv.MOBILE_LED_URL + "?eventID=add.pattern";
        url += "&MOBILE=" + user.mobile;
        url += "&HOME_ID=" + user.home_id;
        url += "&APP_ID=" + user.app_id;
        url += "&SID=" + user.session_id;
        url += "&CID=" + user.channel_id;

        // user and mode must be non-null. Only JSONException is caught, so any other exception
        // leaves the method.
        JSONObject json = new JSONObject();
        try {
            json.put("dev_id", devId);
            json.put("name", mode.name);

            // The colour channels go into their own object, with led_temp under the key "ww". That
            // object's JSON text is passed through Base64Codec.encode and sent as the single
            // "content" string, so the server receives r, g, b, w and ww only inside that encoded
            // value.
            JSONObject content = new JSONObject();
            content.put("r", mode.led_r);
            content.put("g", mode.led_g);
            content.put("b", mode.led_b);
            content.put("w", mode.led_w);
            content.put("ww", mode.led_temp);
            String value = Base64Codec.encode(content.toString());
            json.put("content", value);
        } catch (JSONException ex) {
            AppLogger.errorException(LEDBiz.class.getName(), ex);
            biz_ret.m_biz_code = 130;
            return biz_ret;
        }

        biz_ret = HttpUtils.postBizRet(url, json);
        return biz_ret;
    }

    /**
     * Sends a GET to the prepared URL and, on success, turns the JSON root into a
     * List<LEDModeList> with one entry per device, its modes kept in order. A failed request is
     * returned as HttpUtils built it. A parsing problem, such as a missing key, a wrong type or a
     * root that is not a JSONObject, is logged and sets code 600, and m_biz_object still holds the
     * raw reply.
     */
    public static BizRet fetchLEDModes(String url) {
        // session id is masked in the log output
        AppLogger.debug(LEDBiz.class.getName(), "qryLEDModes() url = " + url.replaceAll("([?&]SID=)[^&]*", "$1***"));

        BizRet biz_ret = HttpUtils.getBizRet(url);
        if (!biz_ret.is_ok()) {
            AppLogger.error(LEDBiz.class.getName(), "qryLEDModes() error : " + AppErr.getTediousErrStr(biz_ret));
        } else {
            try {
                JSONObject root = (JSONObject) biz_ret.m_biz_object;
                List<LEDModeList> list = new ArrayList<LEDModeList>();

                int count = root.getInt("count");
                // When count is 0, an empty list is returned and dev_list is never read, so the
                // reply may leave it out. Otherwise the loop runs over dev_list's own length, not
                // over count.
                if (count == 0) {
                    biz_ret.m_biz_object = list;
                } else {
                    JSONArray dev_list = root.getJSONArray("dev_list");
                    for (int i = 0; i < dev_list.length(); ++i) {
                        JSONObject dev_obj = dev_list.getJSONObject(i);
                        LEDModeList ledModeList = new LEDModeList();
                        ledModeList.dev_id = dev_obj.getInt("dev_id");

                        // dev_addr is optional and keeps LEDModeList's default when absent. dev_id
                        // and led_list are required.
                        if (dev_obj.has("dev_addr")) {
                            ledModeList.dev_addr = dev_obj.getString("dev_addr");
                        }

                        JSONArray led_list = dev_obj.getJSONArray("led_list");
                        for (int j = 0; j < led_list.length(); ++j) {
                            JSONObject led_obj = led_list.getJSONObject(j);
                            // Each entry is built by LEDMode.createFromJson. If one throws, the
                            // whole result becomes code 600.
                            LEDMode ledMode = LEDMode.createFromJson(led_obj);
                            ledModeList.led_mode_list.add(ledMode);
                        }

                        list.add(ledModeList);
                    }

                    biz_ret.m_biz_object = list;
                }

            } catch (Exception ex) {
                AppLogger.errorException(LEDBiz.class.getName(), ex);
                biz_ret.m_biz_code = 600;
            }
        }
        return biz_ret;
    }

    /**
     * Follows the same flow as fetchLEDModes but yields a single LEDModeList. Its dev_id is never
     * filled here, so callers must keep the id they queried with. A count of 0 gives an empty
     * LEDModeList, not null.
     */
    public static BizRet fetchSingleLEDMode(String url) {
        // session id is masked in the log output
        AppLogger.debug(LEDBiz.class.getName(), "qrySingleLEDModes() url = " + url.replaceAll("([?&]SID=)[^&]*", "$1***"));

        BizRet biz_ret = HttpUtils.getBizRet(url);
        if (!biz_ret.is_ok()) {
            AppLogger.error(LEDBiz.class.getName(), "qrySingleLEDModes() error : " + AppErr.getTediousErrStr(biz_ret));
        } else {
            try {
                JSONObject root = (JSONObject) biz_ret.m_biz_object;
                LEDModeList ledModeList = new LEDModeList();

                int count = root.getInt("count");
                if (count == 0) {
                    biz_ret.m_biz_object = ledModeList;
                } else {
                    if (root.has("dev_addr")) {
                        ledModeList.dev_addr = root.getString("dev_addr");
                    }

                    JSONArray led_list = root.getJSONArray("led_list");
                    for (int j = 0; j < led_list.length(); ++j) {
                        JSONObject led_obj = led_list.getJSONObject(j);
                        LEDMode ledMode = LEDMode.createFromJson(led_obj);
                        ledModeList.led_mode_list.add(ledMode);
                    }

                    biz_ret.m_biz_object = ledModeList;
                }

            } catch (Exception ex) {
                AppLogger.errorException(LEDBiz.class.getName(), ex);
                biz_ret.m_biz_code = 600;
            }
        }
        return biz_ret;
    }

}
