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

/**
 * Background worker that saves the edited name, brand and model of an infrared device. It then
 * updates the caches and the shown device. Every result reaches the UI as a message or runnable
 * through the activity's handler.
 */
class AirConditionerSaveThread
  extends Thread
{
  final AirConditionerControlActivity activity;
  final String factory;
  final String model;
  final String deviceName;
  
  AirConditionerSaveThread(AirConditionerControlActivity paramAirConditionerControlActivity, String paramString1, String paramString2, String paramString3)
  {
    this.activity = paramAirConditionerControlActivity;
    this.factory = paramString1;
    this.model = paramString2;
    this.deviceName = paramString3;
  }
  
  @Override
  public void run()
  {
    ThreadUtil.lowerThreadPriority();
    try
    {
      BrandInfo localBrandInfo = null;
      String str3 = "";
      String str1 = "";
      String str2 = "";
      // The brand lookup depends on the control type. Any other type leaves the brand null, which
      // leads to the re-select message below.
      if (this.activity.dev.ctl_type.equals("电视")) {
        localBrandInfo = BrandInfoBiz.getTvBrandByCnName2(this.factory);
      } else if (this.activity.dev.ctl_type.equals("空调")) {
        localBrandInfo = BrandInfoBiz.getAcBrandByCnName2(this.factory);
      }
      // The placeholder texts count as no selection. A missing brand, factory or model all give
      // the same re-select message (what 4).
      if ((localBrandInfo != null) && (!TextUtils.isEmpty(this.factory)) && (!"选择厂商".equals(this.factory)) && (!TextUtils.isEmpty(this.model)) && (!"选择型号".equals(this.model)))
      {
        if (localBrandInfo != null)
        {
          str3 = localBrandInfo.brand;
          // 1: the model is a device model, 2: the model is a remote control model
          int i = BrandInfoBiz.getModelType(localBrandInfo, this.model);
          // For any other model type both model fields stay empty, so only the brand is saved.
          if (i == 1)
          {
            str1 = this.model;
            str2 = "";
          }
          else if (i == 2)
          {
            str2 = this.model;
            str1 = "";
          }
        }
        BizRet localBizRet = DumbDeviceBiz.modInfraredDumbDevice2(UserSession.getUser(), this.activity.dev.dev_id, this.deviceName, this.activity.dev.dev_locate, this.activity.dev.ctl_type, str3, str1, str2);
        if (localBizRet.is_ok())
        {
          // The success result is read as JSON. A missing key throws and ends in the 600 failure
          // below.
          JSONObject localJSONObject = (JSONObject)localBizRet.m_biz_object;
          HomeVerInfo localHomeVerInfo = new HomeVerInfo();
          localHomeVerInfo.devVer = localJSONObject.getInt("dev_ver");
          localHomeVerInfo.memberVer = localJSONObject.getInt("member_ver");
          localHomeVerInfo.friendVer = localJSONObject.getInt("friend_ver");
          localHomeVerInfo.dumpDevVer = localJSONObject.getInt("dump_dev_ver");
          localHomeVerInfo.homeId = localJSONObject.getString("home_id");
          // Version info is stored under the session user's home id, not under the "home_id" value
          // from the response.
          CacheDao.saveHomeVerInfo(UserSession.getUser().home_id, localHomeVerInfo);
          UltraDevLastInfo localUltraDevLastInfo = new UltraDevLastInfo();
          localUltraDevLastInfo.locate = this.activity.dev.dev_locate;
          localUltraDevLastInfo.ctlType = this.activity.dev.ctl_type;
          localUltraDevLastInfo.devFactory = this.factory;
          localUltraDevLastInfo.devModel = this.model;
          localUltraDevLastInfo.name = this.deviceName;
          UltraDevLastInfoDao.saveLastInfo(localUltraDevLastInfo);
          // The activity's device and the DeviceManager copy are updated separately. The refresh
          // notice goes out only when the shared copy is found.
          this.activity.dev.dev_name = this.deviceName;
          this.activity.dev.ctl_factory = str3;
          this.activity.dev.ctl_model = str1;
          this.activity.dev.ctl_rc_model = str2;
          DumbDev localDumbDev = DeviceManager.findDeviceById(this.activity.dev.dev_id);
          if (localDumbDev != null)
          {
            localDumbDev.dev_name = this.deviceName;
            localDumbDev.ctl_factory = str3;
            localDumbDev.ctl_model = str1;
            localDumbDev.ctl_rc_model = str2;
            DeviceManager.notifyDeviceRefresh();
          }
          // The title and view update run on the handler's thread, not on this worker.
          this.activity.handler.post(new AirConditionerUpdateRunnable(this));
        }
        else
        {
          // A rejected save records a history entry before showing the code and message.
          CacheDao.addHomeVerHistory(UserSession.getUser().home_id, "dump_dev", 1, "modify rec error");
          Message localMessage = this.activity.handler.obtainMessage();
          localMessage.what = 4;
          localMessage.obj = ("修改失败(" + localBizRet.m_biz_code + ")" + localBizRet.m_biz_msg);
          this.activity.handler.sendMessage(localMessage);
        }
      }
      else
      {
        Message localMessage = this.activity.handler.obtainMessage();
        localMessage.what = 4;
        localMessage.obj = "家电型号异常，请重新选择！";
        this.activity.handler.sendMessage(localMessage);
      }
    }
    catch (Exception localException)
    {
      // Any exception, including a JSON parse error, is shown as code 600.
      AppLogger.errorException("AirConditionerControlActivity", localException);
      Message localMessage = this.activity.handler.obtainMessage();
      localMessage.what = 4;
      localMessage.obj = "修改失败(600)";
      this.activity.handler.sendMessage(localMessage);
    }
  }
}
