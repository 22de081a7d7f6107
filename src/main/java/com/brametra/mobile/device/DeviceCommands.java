/*
 * Static helpers for device control: Wi-Fi query and setup requests posted over HTTP to the mobile
 * command URL, ordering of smart devices by type, and toggling, deleting, querying and classifying
 * external dumb devices. The Wi-Fi methods build a query string from the session's UserInfo and
 * the center device's id and Base64-encode a JSON command into a "json_data" field. On success
 * they decode the reply's "json_data" back into a JSONObject that replaces br.m_biz_object. The
 * toggle methods go through CommandSender and reach the caller's ResultCallback asynchronously,
 * while queryDevState returns its result directly and deleteDumbDev hands the work to
 * DeleteDeviceTask on a background thread.
 */
package com.brametra.mobile.device;

import android.text.TextUtils;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;
import com.brametra.sdk.model.constant.DumbDevType;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

/** 
 * 设备控制操作
 */
public class DeviceCommands {
    /**
     * 查询设备Wifi状态
     */
    public static BizRet queryWifiState(String dev_addr) {
        // Both the session user and the center device are dereferenced before the try block, so
        // both must exist when this is called.
        UserInfo ui = UserSession.getUserInfo();
        String url = AppEnv.MOBILE_CMD_URL + "?eventID=ctl.cmd";
        url += "&MOBILE=" + ui.mobile 
        		+ "&DEVICE_ID=" + WiseDevMgr.getCenterDev().dev_id 
        		+ "&HOME_ID=" + ui.home_id 
        		+ "&APP_ID=" + ui.app_id 
        		+ "&SID=" + ui.session_id 
        		+ "&CID=" + ui.channel_id;
        BizRet br = new BizRet();
        JSONObject jTemp = new JSONObject();
        try {
            jTemp.put("cmd_type", "wifi");
            jTemp.put("cmd", "get_dev_wifi");
            jTemp.put("cmd_content", "");
            jTemp.put("addr", dev_addr);
            // The product code comes from WiseDevMgr, not from the device being addressed.
            jTemp.put("product_code", WiseDevMgr.getProductCode());
            jTemp.put("mobile", ui.mobile);
            jTemp.put("cid", ui.channel_id);
            String content = Base64Codec.encode(jTemp.toString());
            JSONObject jPost = new JSONObject();
            jPost.put("json_data", content);
            // 提交命令
            br = HttpUtils.postBizRet(url, jPost);
            AppLogger.debug("DeviceCenter", "queryWifiState url=" + url
                    + ", json=" + jTemp.toString() 
                    + ", ret=" + br.m_biz_code + ", msg=" + br.m_biz_msg);
            // The reply is decoded only on success; on failure m_biz_object stays as HttpUtils
            // returned it.
            if (br.is_ok()) {
                jTemp = (JSONObject) br.m_biz_object;
                content = Base64Codec.decode(jTemp.getString("json_data"));
                jTemp = new JSONObject(content);
                br.m_biz_object = jTemp;
            }
        } catch (Exception e) {
            AppLogger.errorException("DeviceCenter", e);
            // Any failure in encoding, posting or decoding sets code 130.
            br.m_biz_code = 130;
        }
        return br;
    }
    
    /**
     * 设置WIFI ssid 和密码
     */
    public static BizRet setWifiPassword(String dev_addr,
                                         String wifi_name, 
                                         String wifi_pwd) {
        // Same URL and session requirements as queryWifiState: user and center device must be
        // present.
        UserInfo ui = UserSession.getUserInfo();
        String url = AppEnv.MOBILE_CMD_URL + "?eventID=ctl.cmd";
        url += "&MOBILE=" + ui.mobile 
        		+ "&DEVICE_ID=" + WiseDevMgr.getCenterDev().dev_id 
        		+ "&HOME_ID=" + ui.home_id 
        		+ "&APP_ID=" + ui.app_id 
        		+ "&SID=" + ui.session_id 
        		+ "&CID=" + ui.channel_id;
        BizRet br = new BizRet();
        JSONObject jTemp = new JSONObject();
        try {
            jTemp.put("cmd_type", "wifi");
            jTemp.put("cmd", "set_dev_wifi");
            jTemp.put("cmd_content", "");
            jTemp.put("ssid", wifi_name);
            int nEncrypt = 1;
            // A null or empty password is sent as an empty string with wifi_encrypted 0; any other
            // password is sent with wifi_encrypted 1.
            if (TextUtils.isEmpty(wifi_pwd)) {
                wifi_pwd = "";
                nEncrypt = 0;
            }
            jTemp.put("wifi_encrypted", nEncrypt);
            jTemp.put("wifi_pwd", wifi_pwd);
            jTemp.put("addr", dev_addr);
            jTemp.put("product_code", WiseDevMgr.getProductCode());
            jTemp.put("mobile", ui.mobile);
            jTemp.put("cid", ui.channel_id);
            String content = Base64Codec.encode(jTemp.toString());
            JSONObject jPost = new JSONObject();
            jPost.put("json_data", content);
            // 提交命令
            br = HttpUtils.postBizRet(url, jPost);
            // 请求内容含有WIFI密码，不写入日志
            AppLogger.debug("DeviceCenter", "setWifiSSIDPassword url=" + url
                    + ", ret=" + br.m_biz_code + ", msg=" + br.m_biz_msg);
            if (br.is_ok()) {
                jTemp = (JSONObject) br.m_biz_object;
                content = Base64Codec.decode(jTemp.getString("json_data"));
                jTemp = new JSONObject(content);
                br.m_biz_object = jTemp;
            }
        } catch (Exception e) {
            AppLogger.errorException("DeviceCenter", e);
            br.m_biz_code = 130;
        }
        return br;
    }
    
    /**
     * 排序智能设备
     */
    public static List<WiseDev> listWiseDevicesOrdered() {
        // Groups devices into six buckets and joins them in a fixed order: TV, STB, SPEAKER, then
        // types 104, 28 and 27. Devices keep their source order within a bucket, and other types
        // are dropped. For example, [SPEAKER a, TV b, STB c] becomes [b, c, a]. A null device list
        // gives an empty list.
        List<WiseDev> result = new ArrayList<WiseDev>();
        List<WiseDev> wiseDevices = WiseDevMgr.getDevices();
        if (wiseDevices != null) {
            List<WiseDev> subResult0 = new ArrayList<WiseDev>();
            List<WiseDev> subResult1 = new ArrayList<WiseDev>();
            List<WiseDev> subResult3 = new ArrayList<WiseDev>();
            List<WiseDev> subResult4 = new ArrayList<WiseDev>();
            List<WiseDev> subResult6 = new ArrayList<WiseDev>();
            List<WiseDev> subResult7 = new ArrayList<WiseDev>();
            for (WiseDev dev : wiseDevices) {
                if (dev.dev_type == WiseDevType.TV) {
                    subResult0.add(dev);
                } else if (dev.dev_type == WiseDevType.STB) {
                    subResult1.add(dev);
                } else if (dev.dev_type == WiseDevType.SPEAKER) {
                    subResult3.add(dev);
                } else if (dev.dev_type == 104) {
                    subResult4.add(dev);
                } else if (dev.dev_type == 28) {
                    subResult6.add(dev);
                } else if (dev.dev_type == 27) {
                    subResult7.add(dev);
                }
            }
            
            result.addAll(subResult0);
            result.addAll(subResult1);
            result.addAll(subResult3);
            result.addAll(subResult4);
            result.addAll(subResult6);
            result.addAll(subResult7);
        }
        return result;
    }
    
    /**
     * 控制设备
     */
    public static void sendDumbDevCommand(DumbDev device, ResultCallback callback) {
        if (isSwitchable(device)) {
            String cmdType = DumbDevType.get_cmd_type(device.dev_type, device.product_code);
            // Only switch_status 1 sends close; any other status sends open.
            String cmd = (device.switch_status == 1) ? "close" : "open";
            String cmdContent = DumbDevType.get_cmd_content(device);
            CommandSender sender = new CommandSender(callback);
            sender.sendCommand(cmdType, cmd, cmdContent, device.addr_str, String.valueOf(device.dev_id), device.product_code);
        } else if (callback != null) {
            // A device that cannot be switched still gets exactly one callback, with a default
            // BizRet, and no command is sent.
            callback.onBizResult(new BizRet());
        }
    }
    
    /**
     * 删除设备
     */
    public static void deleteDumbDev(DumbDev d, DataLoadCallback callback) {
        // Returns at once; progress and outcome arrive through the callback from the worker
        // thread.
        ThreadUtil.runInThread(new DeleteDeviceTask(callback, d));
    }
    
    /**
     * 控制一体机电视开关
     */
    public static void toggleWiseTv(WiseDev d, ResultCallback callback) {
        if (isWiseTv(d)) {
            // A TV that is powered on is sent close, otherwise open; a non-TV device gets a
            // default BizRet instead.
            String cmd = d.isPowerOn ? "close" : "open";
            CommandSender sender = new CommandSender(callback);
            sender.sendCommand("wise_tv", cmd, "", d.addr_str, String.valueOf(d.dev_id), d.product_code);
        } else if (callback != null) {
            callback.onBizResult(new BizRet());
        }
    }

    /**
     * 是否支持的分类
     */
    public static boolean isSupportedType(DumbDev dev) {
        boolean result = false;
        
        // Classifies by the value DeviceManager.resolveVirtualType derives from dev_type and
        // ctl_type, not by dev_type alone; 17 listed values count as supported.
        int specialType = DeviceManager.resolveVirtualType(dev.dev_type, dev.ctl_type);
        switch (specialType) {
        case 9:
        case 10:
        case 21:
        case 23:
        case 24:
        case 26:
        case 38:
        case 39:
        case 43:
        case 44:
        case 46:
        case 47:
        case 50:
        case 51:
        case 10001:
        case 10002:
        case 10003:
            result = true;
            break;
        }
        return result;
    }
    
    /**
     * 是否一体机电视
     */
    public static boolean isWiseTv(WiseDev dev) {
        return dev.dev_type == WiseDevType.TV;
    }

    /**
     * 外部设备是否支持控制
     */
    public static boolean isSwitchable(DumbDev dev) {
        // Checks the raw dev_type against eleven values; all of them also appear in
        // isSupportedType's list, but that method tests the resolved type instead.
        return dev.dev_type == 21
        		|| dev.dev_type == 24
        		|| dev.dev_type == 26
        		|| dev.dev_type == 38
        		|| dev.dev_type == 39
        		|| dev.dev_type == 10
        		|| dev.dev_type == 23
        		|| dev.dev_type == 44
        		|| dev.dev_type == 47
        		|| dev.dev_type == 51
        		|| dev.dev_type == 9;
    }

    /**
     * 查询设备状态
     */
    public static BizRet queryDevState(DumbDev device) {
        BizRet br = new BizRet();
        UserInfo ui = UserSession.getUserInfo();
        // Checked here first, so callers get 1010 for no user or 652 for no center device, rather
        // than the 116 that sendCommandSync would report.
        if (ui == null) {
            br.m_biz_code = 1010;
        } else if (WiseDevMgr.getCenterDev() == null) {
            br.m_biz_code = 652;
            br.m_biz_msg = "中控主机不存在";
        } else {
            br = CommandSender.sendCommandSync("general", "query", "", device.addr_str, String.valueOf(device.dev_id), device.product_code);
        }
        return br;
    }
    

}
