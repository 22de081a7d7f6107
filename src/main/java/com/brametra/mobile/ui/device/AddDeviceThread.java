/*
 * Background worker that registers an infrared appliance with the cloud using the add screen's
 * form values, then reports back through the screen's handler. It reads the name, location, brand
 * and model views and looks up the brand by the device's control type. It then sends what 4 with
 * an error text, or what 5 on success. InfraredAddHandler shows 4 as a toast and finishes the
 * screen on 5. On success it also stores the returned home version numbers and the entered values
 * as the last device info.
 */
package com.brametra.mobile.ui.device;

import android.os.Message;
import android.text.TextUtils;

import com.brametra.app.cache.CacheDao;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.device.BrandInfoBiz;
import com.brametra.mobile.device.UltraDevLastInfo;
import com.brametra.mobile.device.UltraDevLastInfoDao;
import com.brametra.mobile.model.BrandInfo;
import com.brametra.mobile.model.HomeVerInfo;
import com.brametra.sdk.biz.DumbDeviceBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class AddDeviceThread extends Thread {
    final HomeDumpDeviceInfraredAddActivity activity;

    AddDeviceThread(HomeDumpDeviceInfraredAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Set before any work, so the whole registration, including the network call, runs at
        // reduced priority.
        ThreadUtil.lowerThreadPriority();
        // Obtained up front because one Message carries whichever outcome is reached, and each
        // branch below sends it at most once.
        Message message = this.activity.handler.obtainMessage();
        // Captured at the start so the saved version info and history entries are keyed by the
        // home that was current when the thread began.
        String home_id = UserSession.getCurrent().home_id;
        // Without the selected device there is no dev_id or ctl_type; the thread logs and exits
        // without sending any handler message.
        if (this.activity.dev == null) {
            AppLogger.error(HomeDumpDeviceInfraredAddActivity.logTag, "addDevice() 添加关联设备，m_device_info=null");
            return;
        }
        try {
            String device_name = this.activity.deviceNameView.getText().toString();
            String locate = this.activity.locationView.getText().toString();
            String brand_name = this.activity.factoryView.getText().toString();
            String dev_model = this.activity.modelView.getText().toString();
            BrandInfo brandInfo = null;
            // Only the TV type "电视" and the air-conditioner type "空调" have brand lookups; any
            // other type leaves brandInfo null, so the check below rejects it.
            if (this.activity.dev.ctl_type.equals("电视")) {
                brandInfo = BrandInfoBiz.getTvBrandByCnName(brand_name);
            } else if (this.activity.dev.ctl_type.equals("空调")) {
                brandInfo = BrandInfoBiz.getAcBrandByCnName(brand_name);
            }
            // Rejects an unknown brand, empty fields and the picker placeholder texts "选择厂商" and
            // "选择型号", which count as nothing selected.
            if (brandInfo == null || TextUtils.isEmpty(brand_name) || "选择厂商".equals(brand_name) || TextUtils.isEmpty(dev_model) || "选择型号".equals(dev_model)) {
                message.what = 4;
                message.obj = "家电型号异常，请重新选择！";
                this.activity.handler.sendMessage(message);
                return;
            }
            String brand = "";
            String dev_model_name = "";
            String dev_model_key_id = "";
            if (brandInfo != null) {
                brand = brandInfo.brand;
                // the model text goes to either the model-name or the key-id field
                int model_type = BrandInfoBiz.getModelType(brandInfo, dev_model);
                // Type 1 sends the model text as a model name and type 2 as a key id; any other
                // value sends both empty, leaving only the brand.
                if (model_type == 1) {
                    dev_model_key_id = "";
                    dev_model_name = dev_model;
                } else if (model_type == 2) {
                    dev_model_name = "";
                    dev_model_key_id = dev_model;
                }
            }
            // Synchronous network call, made here on the worker thread.
            BizRet biz_ret = DumbDeviceBiz.addInfraredDumbDevice(UserSession.getCurrent(), this.activity.dev.dev_id, device_name, locate, this.activity.dev.ctl_type, brand, dev_model_name, dev_model_key_id);
            if (biz_ret.is_ok()) {
                // The success payload carries the server's new version counters; getInt or
                // getString throws if a key is missing, which jumps to the catch before any
                // message is sent.
                JSONObject jsonObject = (JSONObject) biz_ret.m_biz_object;
                HomeVerInfo info = new HomeVerInfo();
                info.devVer = jsonObject.getInt("dev_ver");
                info.memberVer = jsonObject.getInt("member_ver");
                info.friendVer = jsonObject.getInt("friend_ver");
                info.dumpDevVer = jsonObject.getInt("dump_dev_ver");
                info.homeId = jsonObject.getString("home_id");
                CacheDao.saveHomeVerInfo(home_id, info);
                // what 5 makes InfraredAddHandler finish the activity; the text in obj is not
                // shown for this code.
                message.what = 5;
                message.obj = "设备信息已经保存到云端 !  ";
                this.activity.handler.sendMessage(message);
                // Built after the success message is sent, reading the views again to record the
                // entered values.
                UltraDevLastInfo lastInfo = new UltraDevLastInfo();
                lastInfo.locate = this.activity.locationView.getText().toString();
                lastInfo.ctlType = this.activity.dev.ctl_type;
                lastInfo.devFactory = this.activity.factoryView.getText().toString();
                lastInfo.devModel = dev_model;
                lastInfo.name = this.activity.deviceNameView.getText().toString();
                UltraDevLastInfoDao.saveLastInfo(lastInfo);
            } else if (biz_ret.m_biz_code == 611) {
                message.what = 4;
                message.obj = "你的网络异常，请稍后重试(" + biz_ret.m_biz_code + ")";
                this.activity.handler.sendMessage(message);
            } else {
                // Records a failed dump_dev add in the home's version history before reporting the
                // server code and message.
                CacheDao.addHomeVerHistory(home_id, "dump_dev", 1, "add rec error");
                message.what = 4;
                message.obj = "保存过程有问题(" + biz_ret.m_biz_code + ")" + biz_ret.m_biz_msg;
                this.activity.handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error(HomeDumpDeviceInfraredAddActivity.logTag, "addDevice() 添加关联设备报错=" + e.getMessage());
        }
    }
}
