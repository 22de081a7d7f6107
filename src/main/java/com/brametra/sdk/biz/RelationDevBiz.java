/*
 * Reads, updates and removes device-to-controller relations through the server at
 * AppEnv.DUMP_DEV_URL. Each method builds a URL from an eventID plus the caller's MOBILE, HOME_ID,
 * APP_ID, SID and CID, and logs that URL. It then either GETs and converts the JSON into
 * RelationDev objects, or POSTs a JSON body. Failures inside these methods are logged and reported
 * as code 130 in the returned BizRet.
 */
package com.brametra.sdk.biz;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.RelationDev;
import com.brametra.sdk.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class RelationDevBiz {
    /**
     * 查询关联设备列表
     */
    public static BizRet qryRelationDev(UserInfo user) {
        String url = AppEnv.DUMP_DEV_URL + "?eventID=qry.dcr";
        url += "&MOBILE=" + user.mobile;
        url += "&HOME_ID=" + user.home_id;
        url += "&APP_ID=" + user.app_id;
        url += "&SID=" + user.session_id;
        url += "&CID=" + user.channel_id;
        // session id is masked in the log output
        AppLogger.debug(RelationDevBiz.class.getName(), "getRelationDev() complete_url：" + url.replaceAll("([?&]SID=)[^&]*", "$1***"));

        BizRet biz_ret = HttpUtils.getBizRet(url);
        if (biz_ret.is_ok()) {
            List<RelationDev> list = new ArrayList<RelationDev>();
            try {
                JSONObject root = (JSONObject) biz_ret.m_biz_object;
                // The list replaces the JSON root before parsing starts. If an entry fails, the
                // caller gets code 130 together with the entries parsed up to that point.
                biz_ret.m_biz_object = list;
                JSONArray dev_cr_list = root.getJSONArray("dev_cr");
                for (int i = 0; i < dev_cr_list.length(); i++) {
                    JSONObject dev_obj = dev_cr_list.getJSONObject(i);
                    RelationDev item = new RelationDev();
                    // Every key read here with getString or getInt is required, and a missing one
                    // throws and ends the loop. dev_id, uc_id and uc_addr are strings, while
                    // dev_type, dev_channel and uc_cate are integers.
                    item.dev_id = dev_obj.getString("dev_id");
                    item.dev_addr = dev_obj.getString("dev_addr");
                    item.dev_type = dev_obj.getInt("dev_type");
                    item.dev_channel = dev_obj.getInt("dev_channel");
                    item.uc_cate = dev_obj.getInt("uc_cate");
                    item.uc_id = dev_obj.getString("uc_id");
                    item.uc_addr = dev_obj.getString("uc_addr");

                    // uc_type arrives as a string. An empty string leaves item.uc_type at its
                    // default, "5" becomes 5, and non-numeric text throws NumberFormatException,
                    // which is caught below as code 130.
                    String uc_type_str = dev_obj.getString("uc_type");
                    if (uc_type_str != null && !uc_type_str.equals("")) {
                        item.uc_type = Integer.parseInt(uc_type_str);
                    }

                    item.uc_name = dev_obj.getString("uc_name");
                    item.uc_ct = dev_obj.getString("uc_ct");
                    item.uc_cf = dev_obj.getString("uc_cf");
                    item.uc_cm = dev_obj.getString("uc_cm");
                    item.uc_scene_id = dev_obj.getString("uc_scene_id");
                    item.uc_scene_name = dev_obj.getString("uc_scene_name");

                    // Follows the same rule as uc_type: an empty value keeps the default and
                    // digits are parsed.
                    String uc_scene_type_str = dev_obj.getString("uc_scene_type");
                    if (uc_scene_type_str != null && !uc_scene_type_str.equals("")) {
                        item.uc_scene_type = Integer.parseInt(uc_scene_type_str);
                    }

                    item.param = dev_obj.getString("param");

                    list.add(item);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                AppLogger.errorException(RelationDevBiz.class.getName(), ex);
                biz_ret.m_biz_code = 130;
            }
        }
        return biz_ret;
    }

    /**
     * 删除关联设备
     */
    public static BizRet delRelationDev(UserInfo user, String dev_id, String dev_channel) {
        String url = AppEnv.DUMP_DEV_URL + "?eventID=del.ctl_releation";
        url += "&MOBILE=" + user.mobile;
        url += "&HOME_ID=" + user.home_id;
        url += "&APP_ID=" + user.app_id;
        url += "&SID=" + user.session_id;
        url += "&CID=" + user.channel_id;
        // session id is masked in the log output
        AppLogger.debug(RelationDevBiz.class.getName(), "delRelationDev() complete_url：" + url.replaceAll("([?&]SID=)[^&]*", "$1***"));

        // Created before the try so the catch has an object to set code 130 on if building the
        // body or the POST throws. On success it is replaced by the POST result.
        BizRet biz_ret = new BizRet();
        JSONObject json = new JSONObject();
        try {
            // The body carries home_id, dev_id and dev_channel. dev_channel is sent as the
            // caller's string, although qryRelationDev reads that field as an int.
            json.put("home_id", user.home_id);
            json.put("dev_id", dev_id);
            json.put("dev_channel", dev_channel);

            AppLogger.debug(RelationDevBiz.class.getName(), "delRelation() json：" + json);

            biz_ret = HttpUtils.postBizRet(url, json);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLogger.errorException(RelationDevBiz.class.getName(), ex);
            biz_ret.m_biz_code = 130;
        }
        return biz_ret;
    }

    /**
     * 设置关联设备
     */
    public static BizRet modRelationDev(UserInfo user, String dev_id, String dev_channel, String uc_id, String param) {
        String url = AppEnv.DUMP_DEV_URL + "?eventID=set.cr";
        url += "&MOBILE=" + user.mobile;
        url += "&HOME_ID=" + user.home_id;
        url += "&APP_ID=" + user.app_id;
        url += "&SID=" + user.session_id;
        url += "&CID=" + user.channel_id;
        // session id is masked in the log output
        AppLogger.debug(RelationDevBiz.class.getName(), "modRelationDev() complete_url：" + url.replaceAll("([?&]SID=)[^&]*", "$1***"));

        BizRet biz_ret = new BizRet();
        JSONObject json = new JSONObject();
        try {
            // Unlike delRelationDev, this body identifies the user by mobile rather than home_id.
            json.put("mobile", user.mobile);
            json.put("dev_id", dev_id);
            json.put("dev_channel", dev_channel);
            json.put("uc_id", uc_id);

            AppLogger.debug(RelationDevBiz.class.getName(), "modRelationDev() param：" + param);
            // param is logged in plain form first. Only the Base64Codec.encode result is put in
            // the body, so the server receives it as one encoded string field.
            String encoded_param = Base64Codec.encode(param);
            json.put("param", encoded_param);
            AppLogger.debug(RelationDevBiz.class.getName(), "modRelationDev() json：" + json);

            biz_ret = HttpUtils.postBizRet(url, json);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLogger.errorException(RelationDevBiz.class.getName(), ex);
            biz_ret.m_biz_code = 130;
        }
        return biz_ret;
    }
}
