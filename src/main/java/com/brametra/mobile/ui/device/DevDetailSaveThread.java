/*
 * Background thread that saves an infrared device's new name, brand and model to the server, then
 * copies the change into local state. It resolves the Chinese brand name to a BrandInfo, rejects
 * empty values and the prompt texts, and puts the model into either the model field or the
 * remote-control model field. On success it caches the returned version counters, records the
 * chosen values and patches both the activity's device record and the DeviceManager copy. It then
 * posts DevDetailUiUpdater. A rejected choice or a server failure is sent to the activity handler
 * as a what=4 message.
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
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.util.ThreadUtil;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 保存设备名称、品牌和型号的修改
 */
class DevDetailSaveThread extends Thread {
	final String brand;
	final String model;
	final String devName;
	final InfraredDevDetailActivity activity;
	DevDetailSaveThread(InfraredDevDetailActivity aContext, String brand, String model, String devName){
		this.activity=aContext;
		this.brand=brand;
		this.model=model;
		this.devName=devName;
	}
	public void run() {
		BrandInfo instance = null;
		ThreadUtil.lowerThreadPriority();
		try {
			String ctl_factory = "";
			String ctl_model = "";
			String ctl_rc_model = "";
			// Only the TV and air conditioner types look up a brand; any other type leaves
			// instance null and is rejected below.
			if (activity.deviceInfo.ctl_type.equals("电视")) {
				instance = BrandInfoBiz.getTvBrandByCnName(brand);
			} else if (activity.deviceInfo.ctl_type.equals("空调")) {
				instance = BrandInfoBiz.getAcBrandByCnName(brand);
			}
			// An empty value or an untouched prompt text means nothing real was chosen. what=4 is
			// the code InfraredDevDetailHandler handles by toasting msg.obj and hiding progress.
			// The server is never contacted on this path.
			if (instance == null || TextUtils.isEmpty(brand) || "选择厂商".equals(brand)
					|| TextUtils.isEmpty(model) || "选择型号".equals(model)) {
				Message msg = activity.handler.obtainMessage();
				msg.what = 4;
				msg.obj = "家电型号异常，请重新选择！";
				activity.handler.sendMessage(msg);
				return;
			}
			if (instance != null) {
				ctl_factory = instance.brand;
				// getModelType decides where the model goes: 1 fills ctl_model, 2 fills
				// ctl_rc_model, and any other result leaves both as empty strings, so the server
				// gets neither.
				int model_type = BrandInfoBiz.getModelType(instance, model);
				if (model_type == 1) {
					ctl_model = model;
					ctl_rc_model = "";
				} else if (model_type == 2) {
					ctl_rc_model = model;
					ctl_model = "";
				}
			}
			
			// Sends the edited name with the device's existing location and control type
			// unchanged.
			BizRet biz = DumbDeviceBiz.modInfraredDumbDevice(UserSession.getCurrentUser(), activity.deviceInfo.dev_id, 
					devName, activity.deviceInfo.dev_locate, activity.deviceInfo.ctl_type,
					ctl_factory, ctl_model, ctl_rc_model);
			
			if (biz.is_ok()) {
				// On success the result object is a JSON object holding the home's version
				// counters. A missing key makes getInt throw JSONException, which lands in the
				// catch at the end.
				JSONObject json = (JSONObject) biz.m_biz_object;
				// check new dev ver
				HomeVerInfo homeVerInfo = new HomeVerInfo();
				homeVerInfo.devVer = json.getInt("dev_ver");
				homeVerInfo.memberVer = json.getInt("member_ver");
				homeVerInfo.friendVer = json.getInt("friend_ver");
				homeVerInfo.dumpDevVer = json.getInt("dump_dev_ver");
				homeVerInfo.homeId = json.getString("home_id");
				// Cached under the current user's home id, not under the home_id read from the
				// response.
				CacheDao.saveHomeVerInfo(UserSession.getCurrentUser().home_id, homeVerInfo);
				
				// Records the Chinese brand name and the raw model as chosen. The device fields
				// below get the resolved brand key and the split model fields instead.
				UltraDevLastInfo lastInfo = new UltraDevLastInfo();
				lastInfo.locate = activity.deviceInfo.dev_locate;
				lastInfo.ctlType = activity.deviceInfo.ctl_type;
				lastInfo.devFactory = brand;
				lastInfo.devModel = model;
				lastInfo.name = devName;
				UltraDevLastInfoDao.saveLastInfo(lastInfo);
				
				// The activity's copy is changed here on the worker thread; the screen text is set
				// later by the posted runnable.
				activity.deviceInfo.dev_name = devName;
				activity.deviceInfo.ctl_factory = ctl_factory;
				activity.deviceInfo.ctl_model = ctl_model;
				activity.deviceInfo.ctl_rc_model = ctl_rc_model;
				
				// DeviceManager may not hold this id. When it does, its copy gets the same values
				// and then notifyDeviceRefresh is called.
				DumbDev dumpDev = DeviceManager.findDeviceById(activity.deviceInfo.dev_id);
				if (dumpDev != null) {
					dumpDev.dev_name = devName;
					dumpDev.ctl_factory = ctl_factory;
					dumpDev.ctl_model = ctl_model;
					dumpDev.ctl_rc_model = ctl_rc_model;
					DeviceManager.notifyDeviceRefresh();
				} 
				// Passes the raw chosen model, so the screen shows it whichever field it was
				// stored in.
				activity.handler.post(new DevDetailUiUpdater(this, model));
				
			} else {
				// A failed save writes a dump_dev history entry, then sends the error text for
				// biz.m_biz_code as a what=4 message.
				CacheDao.addHomeVerHistory(UserSession.getCurrentUser().home_id, "dump_dev",  1, "modify rec error");
				Message msg = activity.handler.obtainMessage();
				msg.what = 4;
				msg.obj = AppErr.getTediousErrStr(biz.m_biz_code, null);
				activity.handler.sendMessage(msg);
				return;
			}

		} catch (Exception ex) {
			// Exceptions from JSON parsing or from the calls above are logged here.
			AppLogger.errorException(InfraredDevDetailActivity.TAG, ex);
		}
	}
}
