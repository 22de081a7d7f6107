/*
 * Reads and renames the channels of multi-channel switches on the server and mirrors the names
 * into the matching DumbDev held by DeviceManager. Both methods put the user's mobile, session id
 * and app id in the query string and return the server's BizRet.
 */
package com.brametra.mobile.device;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class MultiSwitchNameBiz  {
    
    /**
     * Sends the new name as a JSON body by POST; if that body cannot be built, 601 is returned
     * before any request is made. The local channel name changes only after the server accepts the
     * rename, and a device missing from DeviceManager is skipped.
     */
    public static BizRet modifyMultiSwitchName(final UserInfo userInfo, final int dev_id, final int dev_channel, final String switch_name) {
        BizRet ret = new BizRet();
        String url = AppEnv.MULTI_SWITCH_URL + "?eventID=edit.switch";
        url = url + "&MOBILE=" + userInfo.mobile;
        url = url + "&SID=" + userInfo.session_id;
        url = url + "&APP_ID=" + userInfo.app_id;
        final JSONObject param = new JSONObject();
        try {
            param.put("dev_id", dev_id);
            param.put("dev_channel", dev_channel);
            param.put("name", switch_name);
        }
        catch (JSONException e) {
            AppLogger.errorException("MultiSwitchNameBiz", e);
            ret.m_biz_code = 601;
            return ret;
        }
        ret = HttpUtils.postBizRet(url, param);
        AppLogger.debug("MultiSwitchNameBiz", "modifyMultiSwitchName() url=" + url + ", code=" + ret.m_biz_code + ", msg=" + ret.m_biz_msg + ", obj=" + ret.m_biz_object);
        if (ret.is_ok()) {
            final DumbDev dev = DeviceManager.findDeviceById(dev_id);
            if (dev != null) {
                dev.setChannelName(dev_channel, switch_name);
            }
        }
        return ret;
    }
    
    /**
     * Each switch_list entry sets one channel name on the device found by key; if no device
     * matches, the entries are still parsed but nothing is stored. A malformed entry sets 600 and
     * ends the loop, and names already applied stay in place.
     */
    public static BizRet queryMultiSwitchName(final UserInfo userInfo, final String dev_id) {
        String url = AppEnv.MULTI_SWITCH_URL + "?eventID=qry.switch";
        url = url + "&MOBILE=" + userInfo.mobile;
        url = url + "&SID=" + userInfo.session_id;
        url = url + "&APP_ID=" + userInfo.app_id;
        url = url + "&DEV_ID=" + dev_id;
        BizRet ret = HttpUtils.getBizRet(url);
        AppLogger.debug("MultiSwitchNameBiz", "queryMultiSwitchName() url=" + url + ", code=" + ret.m_biz_code + ", msg=" + ret.m_biz_msg + ", obj=" + ret.m_biz_object);
        if (ret.is_ok()) {
            final JSONObject json = (JSONObject)ret.m_biz_object;
            final DumbDev dev = DeviceManager.getDeviceByKey(dev_id);
            try {
                final JSONArray names = json.getJSONArray("switch_list");
                for (int i = 0, size = names.length(); i < size; ++i) {
                    final JSONObject obj = names.getJSONObject(i);
                    final int dev_channel = obj.getInt("dev_channel");
                    final String name = obj.getString("name");
                    if (dev != null) {
                        dev.setChannelName(dev_channel, name);
                    }
                }
            }
            catch (JSONException e) {
                AppLogger.errorException("MultiSwitchNameBiz", e);
                ret.m_biz_code = 600;
            }
        }
        return ret;
    }
}
