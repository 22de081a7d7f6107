/*
 * Saves an infrared device's new name, brand and model to the server on a background thread, then
 * mirrors the change locally. It resolves the chosen factory to a BrandInfo by the device's
 * control type, classifies the model as a device or remote-control model, and calls
 * modInfraredDumbDevice. On success it caches the returned home version numbers, records the
 * last-used entry, updates both the activity's device and the shared copy in DeviceManager, and
 * posts AirConditionerUpdateRunnable to refresh the UI. Every failure path, including exceptions,
 * sends a message with what 4 to the activity's handler, with the error text in obj.
 */
package com.brametra.mobile.ui.device;

import android.os.Message;
import android.text.TextUtils;

import com.brametra.app.cache.CacheDao;
import com.brametra.mobile.device.BrandInfoBiz;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.UltraDevLastInfo;
import com.brametra.mobile.device.UltraDevLastInfoDao;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.model.BrandInfo;
import com.brametra.mobile.model.HomeVerInfo;
import com.brametra.sdk.biz.DumbDeviceBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.util.ThreadUtil;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class AirConditionerSaveThread
  extends Thread
{
  final AirConditionerControlActivity activity;
  final String factory;
  final String model;
  /**
   * Also read by AirConditionerUpdateRunnable, which shows it as the new title on the UI thread.
   */
  final String deviceName;
  
  AirConditionerSaveThread(AirConditionerControlActivity activity, String factory, String model, String deviceName)
  {
    this.activity = activity;
    this.factory = factory;
    this.model = model;
    this.deviceName = deviceName;
  }
  
  @Override
  public void run()
  {
    ThreadUtil.lowerThreadPriority();
    try
    {
      BrandInfo brandInfo = null;
      String brand = "";
      // If getModelType returns anything other than 1 or 2, both model strings stay empty and are
      // sent and stored that way.
      String ctlModel = "";
      String rcModel = "";
      // Only the TV and air-conditioner control types get a brand lookup; any other ctl_type
      // leaves brandInfo null, which routes to the model-error message below.
      if (this.activity.dev.ctl_type.equals("电视")) {
        brandInfo = BrandInfoBiz.getTvBrandByCnName(this.factory);
      } else if (this.activity.dev.ctl_type.equals("空调")) {
        brandInfo = BrandInfoBiz.getAcBrandByCnName(this.factory);
      }
      // Rejects empty values and the two prompt texts, so a picker left on its prompt is not
      // saved.
      if ((brandInfo != null) && (!TextUtils.isEmpty(this.factory)) && (!"选择厂商".equals(this.factory)) && (!TextUtils.isEmpty(this.model)) && (!"选择型号".equals(this.model)))
      {
        if (brandInfo != null)
        {
          brand = brandInfo.brand;
          // 1: the model is a device model, 2: the model is a remote control model
          int modelType = BrandInfoBiz.getModelType(brandInfo, this.model);
          if (modelType == 1)
          {
            ctlModel = this.model;
            rcModel = "";
          }
          else if (modelType == 2)
          {
            rcModel = this.model;
            ctlModel = "";
          }
        }
        // The device's id, location and control type are passed unchanged; only the name, brand
        // and the two model fields change.
        BizRet ret = DumbDeviceBiz.modInfraredDumbDevice(UserSession.getUser(), this.activity.dev.dev_id, this.deviceName, this.activity.dev.dev_locate, this.activity.dev.ctl_type, brand, ctlModel, rcModel);
        if (ret.is_ok())
        {
          // On success m_biz_object is expected to be a JSONObject holding the version counters; a
          // missing key makes getInt throw, which lands in the catch block and reports code 600.
          JSONObject result = (JSONObject)ret.m_biz_object;
          HomeVerInfo verInfo = new HomeVerInfo();
          verInfo.devVer = result.getInt("dev_ver");
          verInfo.memberVer = result.getInt("member_ver");
          verInfo.friendVer = result.getInt("friend_ver");
          verInfo.dumpDevVer = result.getInt("dump_dev_ver");
          verInfo.homeId = result.getString("home_id");
          // Cached under the current user's home_id, not under the home_id read from the response.
          CacheDao.saveHomeVerInfo(UserSession.getUser().home_id, verInfo);
          UltraDevLastInfo lastInfo = new UltraDevLastInfo();
          lastInfo.locate = this.activity.dev.dev_locate;
          lastInfo.ctlType = this.activity.dev.ctl_type;
          lastInfo.devFactory = this.factory;
          lastInfo.devModel = this.model;
          lastInfo.name = this.deviceName;
          // Stores the raw factory name and model as chosen, not the resolved brand code that is
          // sent to the server.
          UltraDevLastInfoDao.saveLastInfo(lastInfo);
          // Both the activity's copy and, if found, the shared DeviceManager copy are updated so
          // other screens see the change; notifyDeviceRefresh fires only when the shared copy
          // exists.
          this.activity.dev.dev_name = this.deviceName;
          this.activity.dev.ctl_factory = brand;
          this.activity.dev.ctl_model = ctlModel;
          this.activity.dev.ctl_rc_model = rcModel;
          DumbDev sharedDev = DeviceManager.findDeviceById(this.activity.dev.dev_id);
          if (sharedDev != null)
          {
            sharedDev.dev_name = this.deviceName;
            sharedDev.ctl_factory = brand;
            sharedDev.ctl_model = ctlModel;
            sharedDev.ctl_rc_model = rcModel;
            DeviceManager.notifyDeviceRefresh();
          }
          // UI changes are posted to the handler because this code runs off the UI thread.
          this.activity.handler.post(new AirConditionerUpdateRunnable(this));
        }
        else
        {
          // Records the failed dump_dev change in the home version history before reporting the
          // server's code and message.
          CacheDao.addHomeVerHistory(UserSession.getUser().home_id, "dump_dev", 1, "modify rec error");
          Message message = this.activity.handler.obtainMessage();
          message.what = 4;
          message.obj = ("修改失败(" + ret.m_biz_code + ")" + ret.m_biz_msg);
          this.activity.handler.sendMessage(message);
        }
      }
      else
      {
        Message message = this.activity.handler.obtainMessage();
        message.what = 4;
        message.obj = "家电型号异常，请重新选择！";
        this.activity.handler.sendMessage(message);
      }
    }
    catch (Exception e)
    {
      // Any exception, including JSON parsing errors, is logged and reported with the fixed code
      // 600 instead of a server code.
      AppLogger.errorException("AirConditionerControlActivity", e);
      Message message = this.activity.handler.obtainMessage();
      message.what = 4;
      message.obj = "修改失败(600)";
      this.activity.handler.sendMessage(message);
    }
  }
}
