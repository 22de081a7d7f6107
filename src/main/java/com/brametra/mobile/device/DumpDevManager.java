/*
 * Keeps per-device status and remote-control binding data for the current user's home in step with
 * the server. Public methods build request URLs from UserSession and AppEnv values and call
 * HttpUtils or the SDK biz classes. On success they write the results into the DumbDev and WiseDev
 * objects held by DeviceManager and WiseDevMgr. queryDevStatus sends each returned status entry
 * through parseDumbDevStatus or parseWiseDevStatus, which pick a parser by dev_type. Binding phone
 * numbers live in a static concurrent map filled by loadRcBindUsers, bindRcWithUser and
 * putBindMobile and read by getBindMobile. Results come back as BizRet, with 600 set by
 * loadRcBindUsers and queryDevStatus when a reply cannot be parsed.
 */
package com.brametra.mobile.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.DeviceControlBiz;
import com.brametra.sdk.biz.DumbDeviceBiz;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.DumbDevType;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.WiseDev;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class DumpDevManager  {
    /**
     * Maps a device id, held as its decimal string, to the bound mobile number; it is shared
     * static state, and a ConcurrentHashMap lets single gets and puts run from any thread without
     * an outside lock.
     */
    private static ConcurrentHashMap<String, String> bindMobileCache;
    
    //设备ID,关联手机号码
    static {
        DumpDevManager.bindMobileCache = new ConcurrentHashMap<String, String>();
    }
    
    /**
     * Fetches the remote-control binding list with a GET whose query string carries the user's
     * mobile, home id, app id, session id, channel id and product code. On success the cache is
     * rebuilt from the list. On a JSON error the code becomes 600 and the cache keeps its old
     * content.
     */
    public static BizRet loadRcBindUsers() {
        String url = AppEnv.USER_CONTROL + "?eventID=qry.user_smart_rc";
        url = url + "&MOBILE=" + UserSession.getUserInfo().mobile;
        url = url + "&HOME_ID=" + UserSession.getUserInfo().home_id;
        url = url + "&APP_ID=" + AppEnv.m_app_id;
        url = url + "&SID=" + UserSession.getSessionId();
        url = url + "&CID=" + AppEnv.m_channel_id;
        url = url + "&product_code=" + WiseDevMgr.getProductCode();
        AppLogger.debug("DumpDevMgr", "queryRcWithUserList url=" + url);
        final BizRet biz_ret = HttpUtils.getBizRet(url);
        if (!biz_ret.is_ok()) {
            AppLogger.error("DumpDevMgr", "loadRcBindUserInfo error, code=" + biz_ret.m_biz_code + ", msg=" + biz_ret.m_biz_msg);
        }
        else {
            final JSONObject json = (JSONObject)biz_ret.m_biz_object;
            try {
                final JSONArray list = json.getJSONArray("list");
                // Entries are gathered into a fresh map and swapped in only after the whole list
                // has parsed, so a bad entry midway cannot leave the cache half-filled; a repeated
                // dev_id keeps the later mobile.
                final HashMap<String, String> dev_mobile_dict = new HashMap<String, String>();
                for (int i = 0; i < list.length(); ++i) {
                    final JSONObject obj = list.getJSONObject(i);
                    final String id = obj.getString("dev_id");
                    final String mobile = obj.getString("mobile");
                    dev_mobile_dict.put(id, mobile);
                }
                replaceBindMobiles(dev_mobile_dict);
            }
            catch (JSONException e) {
                AppLogger.errorException("DumpDevMgr", e);
                biz_ret.m_biz_code = 600;
            }
        }
        return biz_ret;
    }
    
    /**
     * Looks a device up by its id string. Returns null when the device list is unset, when the id
     * is null or empty, or when no device matches. It also returns null when the id is not an
     * integer: for "12a" Integer.valueOf throws, and the catch logs the error before returning.
     */
    public static DumbDev getDeviceById(final String dev_id) {
        DumbDev device = null;
        if (DeviceManager.getDumpDeviceList() == null) {
            return device;
        }
        if (dev_id == null || dev_id.equals("") ) {
            return device;
        }
        try {
            final int id = Integer.valueOf(dev_id);
            for (final DumbDev it : DeviceManager.getDumpDeviceList()) {
                if (id == it.dev_id) {
                    device = it;
                    break;
                }
            }
        }
        catch (Exception e3) {
            AppLogger.error("DumpDevMgr", "getDumpDeviceFromListById() \u6839\u636eID\u83b7\u53d6\u8bbe\u5907\u62a5\u9519=" + e3.getMessage());
        }
        return device;
    }

    /**
     * Linear search of the given list that returns the first device with that id, or null for a
     * null list or no match; unlike getDeviceById it does not read DeviceManager.
     */
    public static DumbDev findDeviceInList(final List<DumbDev> devList, final int dev_id) {
        if (devList != null) {
            for (final DumbDev it : devList) {
                if (dev_id == it.dev_id) {
                    return it;
                }
            }
        }
        return null;
    }

    /**
     * Keys are String.valueOf(dev_id), so an id of 7 looks up "7"; a dev_id the server wrote
     * differently, such as "007", would not be found here. Returns null when no binding is cached.
     */
    public static String getBindMobile(final int dev_id) {
        return DumpDevManager.bindMobileCache.get(String.valueOf(dev_id));
    }
    
    public static void putBindMobile(final int dev_id, final String mobile) {
        DumpDevManager.bindMobileCache.put(String.valueOf(dev_id), mobile);
    }
    
    /**
     * Applies one status entry to a DumbDev, with the reply code deciding availability. A code
     * from 1 to 100 marks the device unavailable. Code 0 marks it available and parses the fields.
     * Any other non-zero code, say -1 or 101, is only logged and leaves b_available as it was.
     * With code 0, LED types are checked first, then types 9, 23 or 44, 43 and 50; every other
     * type is read as a plain on/off status.
     */
    private static void parseDumbDevStatus(final DumbDev dev, final JSONObject json) throws JSONException {
        final int ret = json.getInt("ret");
        if (ret > 0 && ret <= 100) {
            dev.b_available = false;
        }
        if (ret != 0) {
            AppLogger.error("DumpDevMgr", "\u67e5\u8be2\u8bbe\u5907" + dev.dev_name + "\u72b6\u6001\u5931\u8d25\uff0c dev_id=" + dev.dev_id);
        }
        else {
            AppLogger.debug("DumpDevMgr", "\u89e3\u6790\u8bbe\u5907" + dev.dev_name + "\u72b6\u6001");
            dev.b_available = true;
            if (DumbDevType.isLEDLight(dev.dev_type)) {
                parseLedStatus(dev, json);
            }
            else if (dev.dev_type == 9) {
                parseCurtainStatus(dev, json);
            }
            else if (dev.dev_type == 23 || dev.dev_type == 44) {
                parseMeteringSocketStatus(dev, json);
            }
            else if (dev.dev_type == 43) {
                parseTouchSwitchStatus(dev, json);
            }
            else if (dev.dev_type == 50) {
                parseWisePanelStatus(dev, json);
            }
            else {
                parseCommonDevStatus(dev, json);
            }
        }
    }
    
    /**
     * Follows the same reply-code rules as parseDumbDevStatus. With code 0, only a TV reads
     * further fields; every other wise device type just becomes available.
     */
    private static void parseWiseDevStatus(final WiseDev dev, final JSONObject json) throws JSONException {
        final int ret = json.getInt("ret");
        if (ret > 0 && ret <= 100) {
            dev.b_available = false;
        }
        if (ret != 0) {
            AppLogger.error("DumpDevMgr", "\u67e5\u8be2\u8bbe\u5907" + dev.dev_name + "\u72b6\u6001\u5931\u8d25\uff0c dev_id=" + dev.dev_id);
        }
        else {
            AppLogger.debug("DumpDevMgr", "\u89e3\u6790\u8bbe\u5907" + dev.dev_name + "\u72b6\u6001");
            dev.b_available = true;
            if (dev.dev_type == WiseDevType.TV) {
                parseWiseTvStatus(dev, json);
            }
        }
    }
    
    /**
     * Clears before copying so that ids missing from the new list stop resolving; the clear and
     * the putAll are two separate map operations.
     */
    private static void replaceBindMobiles(final Map<String, String> bindMobiles) {
        DumpDevManager.bindMobileCache.clear();
        DumpDevManager.bindMobileCache.putAll(bindMobiles);
    }
    
    /**
     * Returns true when some listed device of type 13, with a ctl_type equal to the fixed label,
     * has the same addr_str as tgt. tgt itself matches if it is in the list with that type and
     * label, and a null tgt gives false without scanning.
     */
    public static boolean hasSameAddrAirConditioner(final DumbDev tgt) {
        if (tgt != null) {
            for (final DumbDev tmp_dev : DeviceManager.getDumpDeviceList()) {
                if (tmp_dev.dev_type == 13 && 
                    tmp_dev.ctl_type.equals("\u7a7a\u8c03") &&
                    tmp_dev.addr_str.equals(tgt.addr_str)) {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Synchronized on the class so that two refreshes cannot interleave their query and their list
     * replacement. The DeviceManager list is replaced only when the query succeeds; a failed query
     * leaves the previous list in place and returns the failing BizRet.
     */
    public synchronized static BizRet refreshAllDevices() {
        final BizRet ret = DumbDeviceBiz.queryDumbDeviceList2(UserSession.getUserInfo());
        if (ret.is_ok()) {
            DeviceManager.setDumpDeviceList((List<DumbDev>)ret.m_biz_object, "data_refresh_device_all");
        }
        return ret;
    }
    
    /**
     * Sends a bind request in which MOBILE is the signed-in user and USER_MOBILE is the number to
     * bind to dev_id. On success the cache is updated directly, so getBindMobile shows the binding
     * without another loadRcBindUsers call.
     */
    public static BizRet bindRcWithUser(final int dev_id, final String mobile) {
        String url = AppEnv.USER_CONTROL + "?eventID=bind.user_smart_rc";
        url = url + "&MOBILE=" + UserSession.getUserInfo().mobile;
        url = url + "&HOME_ID=" + UserSession.getUserInfo().home_id;
        url = url + "&APP_ID=" + AppEnv.m_app_id;
        url = url + "&SID=" + UserSession.getSessionId();
        url = url + "&CID=" + AppEnv.m_channel_id;
        url = url + "&USER_MOBILE=" + mobile;
        url = url + "&DEV_ID=" + dev_id;
        url = url + "&product_code=" + WiseDevMgr.getProductCode();
        final BizRet biz_ret = HttpUtils.getBizRet(url);
        AppLogger.debug("DumpDevMgr", "bindRcWithUser url=" + url + ", code=" + biz_ret.m_biz_code + ", msg=" + biz_ret.m_biz_msg);
        if (biz_ret.is_ok()) {
            putBindMobile(dev_id, mobile);
        }
        return biz_ret;
    }

    /**
     * Keeps status 0 and 1 and stores any other value as 2, so 5 becomes 2; a missing status
     * throws JSONException. Colour channels use optInt, so a missing r, g, b, w or ww becomes 0,
     * and ww goes into led_temp.
     */
    private static void parseLedStatus(final DumbDev dev, final JSONObject status_json) throws JSONException {
        dev.switch_status = status_json.getInt("status");
        if (dev.switch_status != 1 && dev.switch_status != 0) {
            dev.switch_status = 2;
        }
        dev.led_r = status_json.optInt("r");
        dev.led_g = status_json.optInt("g");
        dev.led_b = status_json.optInt("b");
        dev.led_w = status_json.optInt("w");
        dev.led_temp = status_json.optInt("ww");
        AppLogger.debug("DumpDevMgr", "modifyLEDLampSwitchStatusByJSON switch_status=" + dev.switch_status + ", r=" + dev.led_r + ", g=" + dev.led_g + ", b=" + dev.led_b + ", w=" + dev.led_w + ", ww=" + dev.led_temp);		
    }

    /**
     * isPowerOn is true only when status is exactly 1; any other value, such as 2, reads as off.
     */
    private static void parseWiseTvStatus(final WiseDev dev, final JSONObject status_json) throws JSONException {
        dev.isPowerOn = (status_json.getInt("status") == 1);
        AppLogger.debug("DumpDevMgr", "\u67e5\u8be2 \u667a\u80fd\u7535\u89c6\u7684\u5f00\u5173\u72b6\u6001=" + dev.isPowerOn);
    }

    /**
     * Only types 40 and 41 count as two-channel; isTwoChannelDevType and getTwoChannelDevices both
     * rely on this test.
     */
    public static boolean isTwoChannelType(final int dev_type) {
        return dev_type == 40 || dev_type == 41;
    }

    /**
     * Collects the listed devices of type 50 or 43, the two types that parseWisePanelStatus and
     * parseTouchSwitchStatus handle; a null device list gives an empty list rather than null.
     */
    public static List<DumbDev> getWisePanelAndTouchDevices() {
        final List<DumbDev> result = new ArrayList<DumbDev>();
        final List<DumbDev> lst = DeviceManager.getDumpDeviceList();
        if (lst != null) {
            for (final DumbDev dd : lst) {
                if (dd.dev_type == 50 || dd.dev_type == 43) {
                    result.add(dd);
                }
            }
        }
        return result;
    }

    /**
     * A present status is copied as is, without the 0/1/2 clamping the other parsers apply, so 3
     * stays 3; an absent status gives 2.
     */
    private static void parseCurtainStatus(final DumbDev dev, final JSONObject status_json) throws JSONException {
        if (status_json.has("status")) {
            dev.switch_status = status_json.getInt("status");
        }
        else {
            dev.switch_status = 2;
        }
        AppLogger.debug("DumpDevMgr", "modifyCurtainSwitchStatusByJSON switch_status=" + dev.switch_status);		
    }

    public static boolean isTwoChannelDevType(final int dev_type) {
        return isTwoChannelType(dev_type);
    }

    /**
     * Builds a new list of the two-channel devices in device-list order; the list is separate from
     * DeviceManager's, but the DumbDev objects in it are the same ones.
     */
    public static List<DumbDev> getTwoChannelDevices() {
        final List<DumbDev> two_channel_devs = new ArrayList<DumbDev>();
        for (int i = 0; i < DeviceManager.getDumpDeviceList().size(); i++) {
            final DumbDev t_dev = DeviceManager.getDumpDeviceList().get(i);
            if (isTwoChannelType(t_dev.dev_type)) {
                two_channel_devs.add(t_dev);
            }
        }
        return two_channel_devs;
    }

    /**
     * Clamps status to 0, 1 or 2 like the common parser. Only the voltage is stored on the device;
     * current, power and quantity are read just for the log, and optDouble yields NaN for any
     * missing field.
     */
    private static void parseMeteringSocketStatus(final DumbDev dev, final JSONObject json) throws JSONException {
        dev.switch_status = json.getInt("status");
        if (dev.switch_status != 1 && dev.switch_status != 0) {
            dev.switch_status = 2;
        }
        dev.vol = json.optDouble("vol");
        final double current = json.optDouble("current");
        final double power = json.optDouble("power");
        final double quantity = json.optDouble("quantity");
        AppLogger.debug("DumpDevMgr", "modifyMeteringSocketSwitchStatusByJSON switch_status=" + dev.switch_status + ", vol=" + dev.vol + ", current=" + current + ", power=" + power + ", quantity=" + quantity);
    }

    /**
     * Asks the center device for switch status with a qry command and writes each returned entry
     * into the matching device. The transport can succeed while the reply's own ret is non-zero;
     * that code is copied into m_biz_code so the caller sees a failure. Ids are looked up among
     * DumbDevs first and then among WiseDevs, so an id present in both is handled as a DumbDev.
     */
    public static BizRet queryDevStatus() {
        final BizRet ret = DeviceControlBiz.commitBase64Cmd(UserSession.getUserInfo(), WiseDevMgr.getCenterDev().dev_id, 
            "qry", "switch", "", "", "", 0);
        AppLogger.debug("DumpDevMgr", "queryDevStatus() , code=" + ret.m_biz_code + ", msg=" + ret.m_biz_msg + ", obj=" + ret.m_biz_object);
        if (ret.is_ok()) {
            try {
                final JSONObject obj = (JSONObject)ret.m_biz_object;
                final int status_code = obj.getInt("ret");
                if (status_code != 0) {
                    ret.m_biz_code = status_code;
                }
                else {
                    final int count = obj.getInt("count");
                    // count gates the read of dev_list, so a count of 0 skips the array even when
                    // one is present.
                    if (count > 0) {
                        final JSONArray dev_list = obj.getJSONArray("dev_list");
                        for (int i = 0, size = dev_list.length(); i < size; ++i) {
                            final JSONObject dev_obj = dev_list.getJSONObject(i);
                            final int dev_id = dev_obj.getInt("dev_id");
                            final DumbDev dev = DeviceManager.findDeviceById(dev_id);
                            if (dev != null) {
                                parseDumbDevStatus(dev, dev_obj);
                            }
                            else {
                                final WiseDev wiseDev = WiseDevMgr.findDevById(String.valueOf(dev_id));
                                if (wiseDev != null) {
                                    parseWiseDevStatus(wiseDev, dev_obj);
                                }
                                else {
                                    AppLogger.error("DumpDevMgr", "queryDevStatus() \u672a\u627e\u5230id=" + dev_id + "\u7684\u8bbe\u5907");
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                // Any exception, including a missing status field thrown from a parser, ends the
                // loop and sets 600; devices handled before it keep their new values.
                AppLogger.errorException("DumpDevMgr", e);
                ret.m_biz_code = 600;
            }
        }
        return ret;
    }
    
    /**
     * When any of status_1 to status_3 is present, missing ones count as 0, and the switch is off
     * only when all three are 0; for example 0, 1, 0 gives 1. When none is present the result is
     * 2. A status field, if present, then overrides that result without clamping.
     */
    private static void parseTouchSwitchStatus(final DumbDev dev, final JSONObject json) {
        if (json.has("status_1") || json.has("status_2") || json.has("status_3")) {
            final int status_1 = json.optInt("status_1");
            final int status_2 = json.optInt("status_2");
            final int status_3 = json.optInt("status_3");
            if (status_1 == 0 && status_2 == 0 && status_3 == 0) {
                dev.switch_status = 0;
            }
            else {
                dev.switch_status = 1;
            }
        }
        else {
            dev.switch_status = 2;
        }
        if (json.has("status")) {
            dev.switch_status = json.optInt("status");
        }
        AppLogger.debug("DumpDevMgr", "modifyTouchSwitchSwitchStatusByJSON json=" + json + ", switch_status=" + dev.switch_status);
    }

    /**
     * Reads the sliding window states and maps them onto switch_status: 1 or 3 become 1, 2 becomes
     * 0, and anything else becomes 2, including a missing status, which optInt reads as 0. The
     * body goes through String.valueOf before parsing, so it is read from its string form. A JSON
     * error ends the loop, keeps the updates made so far, and returns ret1 with its code
     * untouched.
     */
    public static BizRet syncWindowSlidingStatus() {
        final BizRet ret1 = DumbDeviceBiz.queryDumbDeviceState(AppEnv.SYNC_WINDOW_SLIDING, UserSession.getUserInfo());
        if (ret1.is_ok()) {
            try {
                final JSONObject data = new JSONObject(String.valueOf(ret1.m_biz_object));
                final JSONArray devices = data.getJSONArray("devices");
                if (devices != null) {
                    for (int i = 0; i < devices.length(); ++i) {
                        final JSONObject json = (JSONObject)devices.get(i);
                        // Devices are matched through getDeviceByKey on the dev_id string, and
                        // entries with no matching device are skipped.
                        final DumbDev tgt_dev = DeviceManager.getDeviceByKey(json.optString("dev_id"));
                        if (tgt_dev != null) {
                            if (json.optInt("status") == 1 || json.optInt("status") == 3) {
                                tgt_dev.switch_status = 1;
                            }
                            else if (json.optInt("status") == 2) {
                                tgt_dev.switch_status = 0;
                            }
                            else {
                                tgt_dev.switch_status = 2;
                            }
                        }
                    }
                }
            }
            catch (JSONException ex) {}
        }
        return ret1;
    }
    
    /**
     * Applies the touch-switch rule to two channels. The switch is off only when both status_1 and
     * status_2 are 0, with a missing one counted as 0. It is 2 when neither is present, and a
     * present status overrides the result.
     */
    private static void parseWisePanelStatus(final DumbDev dev, final JSONObject json) {
        if (json.has("status_1") || json.has("status_2")) {
            final int status_1 = json.optInt("status_1");
            final int status_2 = json.optInt("status_2");
            if (status_1 == 0 && status_2 == 0) {
                dev.switch_status = 0;
            }
            else {
                dev.switch_status = 1;
            }
        }
        else {
            dev.switch_status = 2;
        }
        if (json.has("status")) {
            dev.switch_status = json.optInt("status");
        }
        AppLogger.debug("DumpDevMgr", "modifyWisePanelSwitchStatusByJSON json=" + json + ", switch_status=" + dev.switch_status);
    }

    /**
     * A missing status throws JSONException to the caller, and values other than 0 and 1 are
     * stored as 2.
     */
    private static void parseCommonDevStatus(final DumbDev dev, final JSONObject status_json) throws JSONException {
        dev.switch_status = status_json.getInt("status");
        if (dev.switch_status != 1 && dev.switch_status != 0) {
            dev.switch_status = 2;
        }
        AppLogger.debug("DumpDevMgr", "modifyCommonDevSwitchStatusByJSON switch_status=" + dev.switch_status);		
    }
}
