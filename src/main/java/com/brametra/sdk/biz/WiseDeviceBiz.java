/*
 * Builds device-management requests from a UserInfo's mobile, home, app, session and channel
 * fields and sends them through HttpUtils. Query and delete put everything in the URL and call
 * getBizRet, while confirm and modify pass a JSON object to postBizRet, on NEW_WISE_DEV_URL and
 * WISE_DEV_URL respectively. Every method is static and keeps no state between calls.
 * queryWiseDevices hands its URL to queryWiseDeviceList, which replaces the response's
 * m_biz_object with an ArrayList<WiseDev> built field by field from the server JSON. Exceptions
 * caught while building or parsing JSON are reported by setting m_biz_code to 130 on the returned
 * BizRet.
 */
package com.brametra.sdk.biz;

import android.text.TextUtils;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.dumb_dev.Formatter;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.model.user.WiseDev;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class WiseDeviceBiz {
    /**
     * 查询智能设备列表
     * 
     * @return BizRet.m_biz_object==ArrayList<WiseDev>
     */
    public static BizRet queryWiseDevices(UserInfo user_info) {
        // Query and delete share WISE_DEV_URL and differ only in eventID and DEV_ID. Parsing is
        // left to queryWiseDeviceList, which accepts any URL built this way.
        String server_url = AppEnv.WISE_DEV_URL + "?eventID=qry.dev";
        // Values are joined by plain string concatenation with no encoding, so a null field is
        // sent as the text "null".
        server_url += "&MOBILE=" + user_info.mobile;
        server_url += "&HOME_ID=" + user_info.home_id;
        server_url += "&APP_ID=" + user_info.app_id;
        server_url += "&SID=" + user_info.session_id;
        server_url += "&CID=" + user_info.channel_id;

        // The returned BizRet carries the parsed device list on success, or the server's error
        // untouched.
        return queryWiseDeviceList(server_url);
    }

    /**
     * 删除智能设备
     */
    public static BizRet deleteWiseDevice(UserInfo user_info, String device_id) {
        // Unlike the query, the result of getBizRet is returned as-is: no JSON is parsed and code
        // 130 is never set here.
        String server_url = AppEnv.WISE_DEV_URL + "?eventID=del.dev";
        server_url += "&MOBILE=" + user_info.mobile;
        server_url += "&HOME_ID=" + user_info.home_id;
        server_url += "&DEV_ID=" + device_id;
        server_url += "&APP_ID=" + user_info.app_id;
        server_url += "&SID=" + user_info.session_id;
        server_url += "&CID=" + user_info.channel_id;
        AppLogger.debug("com.brametra.sdk.biz.WiseDeviceBiz", "delWiseDevice() complete_url：" + server_url);

        // 执行查询
        return HttpUtils.getBizRet(server_url);
    }

    /**
     * 确认添加智能设备
     * 
     * @return BizRet
     */
    public static BizRet confirmNewWiseDevice(UserInfo user_info, String trans_id, String dev_locate, String dev_name) {
        // No HOME_ID is sent here; the device details go in the POST body rather than the query
        // string.
        String server_url = AppEnv.NEW_WISE_DEV_URL + "?eventID=device_addr.confirm";
        server_url += "&MOBILE=" + user_info.mobile;
        server_url += "&APP_ID=" + user_info.app_id;
        server_url += "&SID=" + user_info.session_id;
        server_url += "&CID=" + user_info.channel_id;
        AppLogger.debug("com.brametra.sdk.biz.WiseDeviceBiz", "confirmNewWiseDevice() complete_url：" + server_url);
        // Created up front so the catch block has an object to set code 130 on; on success it is
        // replaced by the one postBizRet returns.
        BizRet biz_ret = new BizRet();
        JSONObject json = new JSONObject();

        // JSONObject.put can throw JSONException, and the catch also traps any exception from
        // postBizRet; both end as code 130 with a log entry.
        try {
            // 填充json
            json.put("trans_id", trans_id);
            json.put("dev_locate", dev_locate);
            json.put("dev_name", dev_name);

            // 请求添加设备
            AppLogger.debug("com.brametra.sdk.biz.WiseDeviceBiz", "confirmNewWiseDevice() json：" + json);
            biz_ret = HttpUtils.postBizRet(server_url, json);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("com.brametra.sdk.biz.WiseDeviceBiz", e);
            // Only the code is set, so the message is whatever a new BizRet holds.
            biz_ret.m_biz_code = 130;
        }

        return biz_ret;
    }

    /**
     * 查询智能设备列表
     * 
     * @return BizRet.m_biz_object==ArrayList<WiseDev>
     */
    public static BizRet queryWiseDeviceList(String server_url) {
        // Takes a complete URL, so the caller chooses the event and parameters; only the response
        // shape is fixed.
        AppLogger.debug("com.brametra.sdk.biz.WiseDeviceBiz", "queryWiseDeviceList() url：" + server_url);

        // 执行查询
        BizRet biz_ret = HttpUtils.getBizRet(server_url);

        // 如果返回错误
        if (!biz_ret.is_ok()) {
            // On a server error the BizRet is returned unchanged, m_biz_object included, so
            // callers must check is_ok before treating that object as a list.
            AppLogger.error("com.brametra.sdk.biz.WiseDeviceBiz", "queryWiseDeviceList() 查询智能设备异常=" + biz_ret.m_biz_code + ", "
                    + biz_ret.m_biz_msg);
        } else {
            try {
                // 返回正确
                ArrayList<WiseDev> devices = new ArrayList<WiseDev>();
                // Assumes a successful getBizRet holds a JSONObject; a ClassCastException here is
                // caught below and leaves m_biz_object as the server's object, since the next line
                // has not run.
                JSONObject json = (JSONObject) biz_ret.m_biz_object;
                // The list is installed before parsing, so if the third device fails, say by
                // lacking lan_mac, the result holds the first two devices together with code 130.
                biz_ret.m_biz_object = devices; // 使devices作为方法参数返回

                // 如果设备个数为0则退出
                int count = json.getInt("count");
                // A count of 0 skips the devices array and gives an empty list; any other count
                // only gates the loop, which walks the array's own length.
                if (count != 0) {
                    // 取出devices节点
                    JSONArray json_array = json.getJSONArray("devices");
                    AppLogger.debug("com.brametra.sdk.biz.WiseDeviceBiz", "queryWiseDeviceList() json=" + json.toString());

                    // 填充每个设备
                    for (int i = 0; i < json_array.length(); i++) {
                        JSONObject json_dev = json_array.getJSONObject(i);
                        WiseDev dev = new WiseDev();

                        // 设备id
                        dev.dev_id = json_dev.getString("dev_id");

                        // 设备类型
                        String type = json_dev.getString("dev_type");
                        // Integer.valueOf throws on a non-numeric type, which aborts the whole
                        // list; an empty type gives dev_type 0 and leaves product_type unassigned
                        // here.
                        if (!TextUtils.isEmpty(type)) {
                            dev.dev_type = Integer.valueOf(type);
                            dev.product_type = dev.dev_type;
                        } else {
                            AppLogger.debug("com.brametra.sdk.biz.WiseDeviceBiz", "queryWiseDeviceList() 查询智能设备[" + dev.dev_id + "] 返回的设备类型 dev_type="
                                    + type + ", 应该是主机");
                            dev.dev_type = 0;
                        }

                        // 设备地址
                        dev.addr_str = json_dev.getString("dev_addr");
                        // Address and chip ID conversions have their own try blocks, so a
                        // malformed value is logged and the device is still kept, with addr or
                        // chip_id not assigned.
                        try {
                            if (dev.addr_str != null && !dev.addr_str.equals("")) {
                                dev.addr = Formatter.str2addr(dev.addr_str);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppLogger.error("com.brametra.sdk.biz.WiseDeviceBiz", "queryWiseDeviceList() 将设备地址从字符串[" + dev.addr_str + "]转换成byte时异常="
                                    + e.getMessage());
                        }

                        // 芯片ID
                        dev.chip_id_str = json_dev.getString("chip_id");
                        try {
                            // Unlike the address check, this one trims, so a chip_id of only
                            // spaces is skipped rather than converted.
                            if (dev.chip_id_str != null && dev.chip_id_str.trim().length() != 0) {
                                dev.chip_id = Formatter.str2chip_id(dev.chip_id_str);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppLogger.error("com.brametra.sdk.biz.WiseDeviceBiz", "queryWiseDeviceList() 将chip_id从字符串[" + dev.chip_id_str
                                    + "]转换成byte时异常=" + e.getMessage());
                        }

                        // 是否开放
                        dev.usability_status = json_dev.getString("usability_status");

                        // 设备描述
                        dev.dev_desc = json_dev.getString("dev_desc");

                        // 是否收发中心的控制命令
                        boolean b_center_control = json_dev.getString("center_control").equals("1");
                        // Any value other than exactly "1" counts as false.
                        if (b_center_control) {
                            dev.b_center_control = true;
                        } else {
                            dev.b_center_control = false;
                        }

                        // 设备名称
                        dev.dev_name = json_dev.getString("dev_name");

                        // 设备型号
                        dev.dev_model = json_dev.getString("dev_model");

                        // 设备厂家
                        dev.dev_factory = json_dev.getString("dev_factory");

                        // 设备摆放位置
                        dev.dev_locate = json_dev.getString("dev_locate");

                        // 设备状态
                        dev.status = json_dev.getString("status");

                        // 设备图片网络地址
                        dev.dev_pic_url = json_dev.getString("dev_pic_url");

                        // 这两类设备的status同时作为music_status
                        if (dev.dev_type == 27 || dev.dev_type == WiseDevType.SPEAKER) {
                            // A non-numeric status for these two types throws
                            // NumberFormatException and ends parsing of the entire list with code
                            // 130.
                            dev.music_status = Integer.parseInt(dev.status);
                        }

                        // 0-离线，1-在线
                        boolean b_online = json_dev.getString("online").equals("1");
                        if (b_online) {
                            dev.b_online = true;
                        } else {
                            dev.b_online = false;
                        }

                        // 当前会话ID
                        dev.session_id = json_dev.getString("session_id");
                        // 内网ip
                        dev.internal_ip = json_dev.getString("internal_ip");
                        // 外网IP
                        dev.external_ip = json_dev.getString("serverip");
                        // 是不是和我同一个内网
                        boolean b_same_ip = json_dev.getString("same_ip_flag").equals("1");
                        // Only the true case is written; otherwise b_same_lan keeps whatever value
                        // a new WiseDev starts with.
                        if (b_same_ip) {
                            dev.b_same_lan = true;
                        }

                        // 设备电源状态
                        if (json_dev.has("power_status")) {
                            if (json_dev.getString("power_status").equals("1")) {
                                dev.b_power = true;
                            } else
                                dev.b_power = false;
                        } else {
                            dev.b_power = true; // 默认有电
                        }

                        // 局域网mac地址
                        dev.lan_mac = json_dev.getString("lan_mac");

                        // wlan mac地址
                        dev.wlan_mac = json_dev.getString("wlan_mac");

                        // 产品型号
                        String model = "0";
                        // product_code is optional: absent or empty gives 0, while a non-numeric
                        // value makes parseInt throw and aborts the list.
                        if (json_dev.has("product_code")) {
                            model = json_dev.getString("product_code");
                            if (TextUtils.isEmpty(model))
                                model = "0";
                        }
                        dev.product_code = Integer.parseInt(model);

                        // 把dev加入列表
                        devices.add(dev);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.error("com.brametra.sdk.biz.WiseDeviceBiz", "queryWiseDeviceList() 查询智能设备异常=" + e.getMessage());
                biz_ret.m_biz_code = 130;
            }
        }

        return biz_ret;
    }

    /**
     * 只是修改智能设备的名称和位置
     * 
     * @return BizRet
     */
    public static BizRet modifyWiseDevice(UserInfo user_info, String device_id, String dev_name, String dev_locate) {
        // Same query parameters as queryWiseDevices, but dev_id, name and location travel in the
        // JSON body.
        String server_url = AppEnv.WISE_DEV_URL + "?eventID=modify.dev";
        server_url += "&MOBILE=" + user_info.mobile;
        server_url += "&HOME_ID=" + user_info.home_id;
        server_url += "&APP_ID=" + user_info.app_id;
        server_url += "&SID=" + user_info.session_id;
        server_url += "&CID=" + user_info.channel_id;
        AppLogger.debug("com.brametra.sdk.biz.WiseDeviceBiz", "modWiseDevice() complete_url：" + server_url);
        BizRet biz_ret = new BizRet();
        JSONObject json = new JSONObject();

        try {
            // 填充json
            json.put("dev_id", device_id);
            json.put("dev_name", dev_name);
            json.put("dev_locate", dev_locate);

            // 请求修改设备
            AppLogger.debug("com.brametra.sdk.biz.WiseDeviceBiz", "modWiseDevice() json：" + json);
            biz_ret = HttpUtils.postBizRet(server_url, json);
            // Only the message is replaced; the caller still sees code 5201 and decides what to
            // do.
            if (biz_ret.m_biz_code == 5201) {
                // 修改报此错，说明设备已被删除
                biz_ret.m_biz_msg = "设备已被删除，请下拉刷新设备列表";
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("com.brametra.sdk.biz.WiseDeviceBiz", e);
            biz_ret.m_biz_code = 130;
        }

        return biz_ret;
    }
}
