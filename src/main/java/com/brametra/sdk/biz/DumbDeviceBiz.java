/*
 * Wraps the server calls for a home's devices: listing, deleting, renaming, adding and editing
 * infrared-controlled devices, confirming a newly found device, and querying device state through
 * a gateway. Each method appends the user's session fields to a base URL and logs it with the SID
 * value masked. It then sends a GET or posts a JSON body through HttpUtils and returns the BizRet
 * that comes back. POST methods turn any exception into code 130, and some replace the server
 * message for specific codes. The list query goes through queryDumbDeviceList3, which turns the
 * reply's devices array into a list of DumbDev objects.
 */
package com.brametra.sdk.biz;

import android.text.TextUtils;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.dumb_dev.Formatter;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.HomeDumpDeviceVolInfo;
import com.brametra.sdk.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class DumbDeviceBiz {

    /**
     * Builds the home_device.query URL and hands it to queryDumbDeviceList3, which does both the
     * request and the parsing.
     */
    public static BizRet queryDumbDeviceList2(UserInfo user_info){

        String complete_url = AppEnv.DUMP_DEV_URL;
        complete_url += "?eventID=" + "home_device.query";
        complete_url = complete_url + "&MOBILE=" + user_info.mobile;
        complete_url = complete_url + "&HOME_ID=" + user_info.home_id;
        complete_url = complete_url + "&APP_ID=" + user_info.app_id;
        complete_url = complete_url + "&SID=" + user_info.session_id;
        complete_url = complete_url + "&CID=" + user_info.channel_id;
        AppLogger.debug("com.brametra.sdk.biz.DumbDeviceBiz", "queryDumbDeviceList() complete_url："+complete_url.replaceAll("&SID=[^&]*", "&SID=***"));

        return queryDumbDeviceList3(complete_url);
    }


    /**
     * The device id goes in the query string as DEV_ID. The BizRet from HttpUtils is returned
     * without any post-processing.
     */
    public static BizRet delDumbDevice(UserInfo user_info, int dev_id){
        String complete_url = AppEnv.DUMP_DEV_URL;
        complete_url += "?eventID=" + "del.dump_dev";
        complete_url = complete_url + "&MOBILE=" + user_info.mobile;
        complete_url = complete_url + "&HOME_ID=" + user_info.home_id;
        complete_url = complete_url + "&DEV_ID=" + dev_id;
        complete_url = complete_url + "&APP_ID=" + user_info.app_id;
        complete_url = complete_url + "&SID=" + user_info.session_id;
        complete_url = complete_url + "&CID=" + user_info.channel_id;
        AppLogger.debug("com.brametra.sdk.biz.DumbDeviceBiz", "delDumbDevice() complete_url："+complete_url.replaceAll("&SID=[^&]*", "&SID=***"));

        BizRet ret = HttpUtils.getBizRet(complete_url);
        return ret;
    }

    /**
     * Renames or relocates a device. The controller fields are always sent as ctl_type "99" with
     * empty strings; modInfraredDumbDevice uses the same event with caller values.
     */
    public static BizRet modDumbDevice(UserInfo user_info, int dev_id, String dev_name, String dev_locate){
        String complete_url = AppEnv.DUMP_DEV_URL;
        complete_url += "?eventID=" + "home_device.modify";
        complete_url = complete_url + "&MOBILE=" + user_info.mobile;
        complete_url = complete_url + "&HOME_ID=" + user_info.home_id;
        complete_url = complete_url + "&APP_ID=" + user_info.app_id;
        complete_url = complete_url + "&SID=" + user_info.session_id;
        complete_url = complete_url + "&CID=" + user_info.channel_id;
        AppLogger.debug("com.brametra.sdk.biz.DumbDeviceBiz", "modDumbDevice() complete_url："+complete_url.replaceAll("&SID=[^&]*", "&SID=***"));

        // If anything throws before the post returns, this fresh BizRet is what comes back, with
        // its code set to 130.
        BizRet ret = new BizRet();
        JSONObject json = new JSONObject();
        try{
            json.put("id", dev_id);
            json.put("dev_name",dev_name);
            json.put("dev_locate",dev_locate);
            json.put("ctl_type", "99");
            json.put("ctl_factory", "");
            json.put("ctl_model", "");
            json.put("ctl_rc_model", "");

            AppLogger.debug("com.brametra.sdk.biz.DumbDeviceBiz", "modDumbDevice() json："+json);
            ret = HttpUtils.postBizRet(complete_url, json);
            // For 5201 the server message is replaced with one saying the device was deleted and
            // the list should be pulled down to refresh.
            if (ret.m_biz_code == 5201){
                ret.m_biz_msg = "设备已被删除，请下拉刷新设备列表";
            }
        }catch (Exception e){
            e.printStackTrace();
            AppLogger.errorException("com.brametra.sdk.biz.DumbDeviceBiz", e);

            ret.m_biz_code = 130;
        }

        return ret;
    }


    /**
     * home_id and mobile travel in the JSON body; the URL carries no HOME_ID.
     */
    public static BizRet addInfraredDumbDevice(UserInfo user_info, int dev_id, String dev_name, String dev_locate,
                                               String ctl_type, String ctl_factory, String ctl_model, String ctl_rc_model) {
        String complete_url = AppEnv.DUMP_DEV_URL;
        complete_url += "?eventID=" + "home_device.add_ctl_dev";
        complete_url = complete_url + "&MOBILE=" + user_info.mobile;
        complete_url = complete_url + "&APP_ID=" + user_info.app_id;
        complete_url = complete_url + "&SID=" + user_info.session_id;
        complete_url = complete_url + "&CID=" + user_info.channel_id;
        AppLogger.debug("com.brametra.sdk.biz.DumbDeviceBiz", "addInfraredDumbDevice() complete_url："+complete_url.replaceAll("&SID=[^&]*", "&SID=***"));

        BizRet ret = new BizRet();
        JSONObject json = new JSONObject();
        try{
            json.put("home_id", user_info.home_id);
            json.put("mobile", user_info.mobile);
            json.put("dev_id", dev_id);
            json.put("dev_name",dev_name);
            json.put("dev_locate",dev_locate);
            json.put("ctl_type", ctl_type);
            json.put("ctl_factory", ctl_factory);
            json.put("ctl_model", ctl_model);
            // The HDMI numbers are fixed at 1 and 0, since the method takes no HDMI arguments.
            json.put("stb_hdmi_no", 1);
            json.put("box_hdmi_no", 0);
            json.put("ctl_rc_model", ctl_rc_model);


            AppLogger.debug("com.brametra.sdk.biz.DumbDeviceBiz", "addInfraredDumbDevice() json："+json);
            ret = HttpUtils.postBizRet(complete_url, json);
            // For 5203 the message says the infrared controller was deleted and the list should be
            // refreshed.
            if (ret.m_biz_code == 5203){
                ret.m_biz_msg = "红外控制器已被删除，请下拉刷新设备列表";
            }
        }catch (Exception e){
            e.printStackTrace();
            AppLogger.errorException("com.brametra.sdk.biz.DumbDeviceBiz", e);

            ret.m_biz_code = 130;
        }

        return ret;
    }


    /**
     * Posts to NEW_DEV_URL rather than DUMP_DEV_URL and sends only trans_id, location and name.
     * The URL carries no HOME_ID.
     */
    public static BizRet confirmNewDumbDevice(UserInfo user_info, String trans_id,  String dev_locate,String dev_name){
        String complete_url = AppEnv.NEW_DEV_URL;
        complete_url += "?eventID=" + "device_addr.confirm";
        complete_url = complete_url + "&MOBILE=" + user_info.mobile;
        complete_url = complete_url + "&APP_ID=" + user_info.app_id;
        complete_url = complete_url + "&SID=" + user_info.session_id;
        complete_url = complete_url + "&CID=" + user_info.channel_id;
        AppLogger.debug("com.brametra.sdk.biz.DumbDeviceBiz", "confirmNewDumbDevice() complete_url："+complete_url.replaceAll("&SID=[^&]*", "&SID=***"));

        BizRet ret = new BizRet();
        JSONObject json = new JSONObject();
        try{
            json.put("trans_id", trans_id);
            json.put("dev_locate", dev_locate);
            json.put("dev_name", dev_name);

            AppLogger.debug("com.brametra.sdk.biz.DumbDeviceBiz", "confirmNewDumbDevice() json："+json);
            ret = HttpUtils.postBizRet(complete_url, json);
        }catch (Exception e){
            e.printStackTrace();
            AppLogger.errorException("com.brametra.sdk.biz.DumbDeviceBiz", e);

            ret.m_biz_code = 130;
        }

        return ret;
    }


    /**
     * Takes any caller-built list URL. String.valueOf keeps a null url from throwing during
     * logging. On success, m_biz_object changes from the reply JSONObject to a List<DumbDev>.
     */
    public static BizRet queryDumbDeviceList3(String url){
        AppLogger.debug("com.brametra.sdk.biz.DumbDeviceBiz", "queryDumbDeviceList() url："+String.valueOf(url).replaceAll("&SID=[^&]*", "&SID=***"));
        BizRet ret = HttpUtils.getBizRet(url);
        if (ret.is_ok()){
            try{
                JSONObject json = (JSONObject)ret.m_biz_object;
                List<DumbDev> list = new ArrayList<DumbDev>();
                // The list is attached before parsing. If a device fails to parse, the caller gets
                // code 130 together with the devices parsed up to that point.
                ret.m_biz_object = list;

                // A count of 0 skips the devices array even if one is present. Otherwise the loop
                // follows the array's length, not count.
                int count = json.getInt("count");
                if (count != 0){
                    JSONArray devices = json.getJSONArray("devices");
                    for (int i = 0; i < devices.length(); ++i){
                        JSONObject object = devices.getJSONObject(i);

                        DumbDev dev = new DumbDev();
                        // switch_status is always 2 here. b_available is assigned again from the
                        // reply's status further down.
                        dev.b_available = true;
                        dev.switch_status = 2;
                        dev.dev_id = object.getInt("id");
                        dev.dev_name = object.getString("dev_name");
                        dev.dev_type = object.getInt("dev_type");
                        dev.dev_model = object.getString("dev_model");
                        dev.dev_factory = object.getString("dev_factory");
                        dev.dev_locate = object.getString("dev_locate");
                        dev.addr_str = object.getString("dev_addr");
                        // An empty address leaves addr unset. An address that Formatter rejects is
                        // logged and also leaves addr unset, without failing the list.
                        if (dev.addr_str != null && ! dev.addr_str.equals("")){
                            byte[] addr = Formatter.str2addr(dev.addr_str);
                            if (addr == null){
                                AppLogger.error("com.brametra.sdk.biz.DumbDeviceBiz", "queryDumbDeviceList() device  " + dev.dev_name  + " , " + dev.addr_str + "  has WRONG address !!! ");
                            } else {
                                dev.addr = addr;
                            }
                        }
                        // getString throws on a missing key, and any such throw fails the whole
                        // list. Only ctl_rc_model uses optString, which gives "" when the key is
                        // absent.
                        dev.ctl_type = object.getString("ctl_type");
                        dev.ctl_factory = object.getString("ctl_factory");
                        dev.ctl_model = object.getString("ctl_model");

                        dev.ctl_rc_model = object.optString("ctl_rc_model");


                        dev.sample_interval = object.getInt("sample_interval");
                        dev.box_hdmi = object.getInt("box_hdmi_no");
                        dev.stb_hdmi = object.getInt("stb_hdmi_no");

                        // product_code 缺失或为空时按 0 处理
                        String code_str = "0";
                        // An absent key gives 0, "" gives 0 and "12" gives 12. A non-numeric
                        // string makes parseInt throw, and the whole list ends as 130.
                        if (object.has("product_code")){
                            code_str = object.getString("product_code");
                            if (TextUtils.isEmpty(code_str)){
                                code_str = "0";
                            }
                        }
                        dev.product_code = Integer.parseInt(code_str);

                        // Same pattern as the address: an empty chip_id leaves chip_id unset, and
                        // a rejected one is only logged.
                        dev.chip_id_str = object.getString("chip_id");
                        if (dev.chip_id_str != null && ! dev.chip_id_str.equals("")){
                            byte[] chip_id = Formatter.str2chip_id(dev.chip_id_str);
                            if (chip_id == null){
                                AppLogger.error("com.brametra.sdk.biz.DumbDeviceBiz", "queryDumbDeviceList() device  " + dev.dev_name + " , chip_id = " + dev.chip_id_str + "  has WRONG chip id !!! ");
                            } else {
                                dev.chip_id = chip_id;
                            }
                        }


                        // Set only when the key exists: 1 gives true and any other int gives
                        // false. An absent key leaves the value a new DumbDev starts with.
                        if (object.has("b_transit")){
                            int b_transit = object.getInt("b_transit");
                            if (b_transit == 1){
                                dev.b_transit = true;
                            } else {
                                dev.b_transit = false;
                            }
                        }


                        if (object.has("b_scripting")){
                            int b_scripting = object.getInt("b_scripting");
                            if (b_scripting == 1){
                                dev.b_scripting = true;
                            } else {
                                dev.b_scripting = false;
                            }
                        }

                        // Only a value of 1 changes the field. 0 or an absent key leaves it as a
                        // new DumbDev starts.
                        if(object.has("lower_power")){
                            int lower_power = object.getInt("lower_power");
                            if (lower_power == 1){
                                dev.b_lower_power = true;
                            }
                        }

                        // The voltage record repeats the device id, as a string, and the address
                        // string of the device it belongs to.
                        HomeDumpDeviceVolInfo vol_info = new HomeDumpDeviceVolInfo();
                        vol_info.dev_id = String.valueOf(dev.dev_id);
                        vol_info.addr_str = dev.addr_str;
                        vol_info.vol = object.getDouble("vol");
                        vol_info.percent = object.getInt("vol_percent");
                        vol_info.signal_strength = object.getInt("signal_strength");
                        // Usable only when status is exactly "1"; any other value counts as
                        // unavailable.
                        vol_info.usability = object.getString("status").equals("1");

                        dev.vol_info = vol_info;

                        // This overrides the true set at the start, so availability follows the
                        // reply's status.
                        dev.b_available = vol_info.usability;

                        list.add(dev);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
                AppLogger.errorException("com.brametra.sdk.biz.DumbDeviceBiz", e);

                ret.m_biz_code = 130;
            }
        }

        return ret;
    }


    /**
     * The base URL is the gateway host the caller passes. Only MOBILE, APP_ID and SID are
     * appended, and the reply is returned unparsed.
     */
    public static BizRet queryDumbDeviceState(String gateway_host, UserInfo user_info){
        String complete_url = gateway_host;
        complete_url += "?eventID=" + "qry.status";
        complete_url = complete_url + "&MOBILE=" + user_info.mobile;
        complete_url = complete_url + "&APP_ID=" + user_info.app_id;
        complete_url = complete_url + "&SID=" + user_info.session_id;
        AppLogger.debug("com.brametra.sdk.biz.DumbDeviceBiz", "queryDumbDeviceState() complete_url："+complete_url.replaceAll("&SID=[^&]*", "&SID=***"));

        BizRet ret = HttpUtils.getBizRet(complete_url);
        return ret;
    }


    /**
     * Uses the same event as modDumbDevice but sends the caller's controller fields. 5201 gets
     * the same refresh message.
     */
    public static BizRet modInfraredDumbDevice(UserInfo user_info, int dev_id, String dev_name, String dev_locate,
                                               String ctl_type, String ctl_factory, String ctl_model, String ctl_rc_model){

        String complete_url = AppEnv.DUMP_DEV_URL;
        complete_url += "?eventID=" + "home_device.modify";
        complete_url = complete_url + "&MOBILE=" + user_info.mobile;
        complete_url = complete_url + "&HOME_ID=" + user_info.home_id;
        complete_url = complete_url + "&APP_ID=" + user_info.app_id;
        complete_url = complete_url + "&SID=" + user_info.session_id;
        complete_url = complete_url + "&CID=" + user_info.channel_id;
        AppLogger.debug("com.brametra.sdk.biz.DumbDeviceBiz", "modInfraredDumbDevice() complete_url："+complete_url.replaceAll("&SID=[^&]*", "&SID=***"));

        BizRet ret = new BizRet();
        JSONObject json = new JSONObject();
        // Unlike addInfraredDumbDevice, no HDMI numbers, home_id or mobile go in the body; home_id
        // goes in the URL instead.
        try{
            json.put("id", dev_id);
            json.put("dev_name",dev_name);
            json.put("dev_locate",dev_locate);
            json.put("ctl_type", ctl_type);
            json.put("ctl_factory", ctl_factory);
            json.put("ctl_model", ctl_model);
            json.put("ctl_rc_model", ctl_rc_model);


            AppLogger.debug("com.brametra.sdk.biz.DumbDeviceBiz", "modInfraredDumbDevice() json："+json);
            ret = HttpUtils.postBizRet(complete_url, json);
            if (ret.m_biz_code == 5201){
                ret.m_biz_msg = "设备已被删除，请下拉刷新设备列表";
            }
        }catch (Exception e){
            e.printStackTrace();
            AppLogger.errorException("com.brametra.sdk.biz.DumbDeviceBiz", e);

            // Any exception, including one raised while building the body before posting, ends as
            // code 130.
            ret.m_biz_code = 130;
        }

        return ret;

    }



}
