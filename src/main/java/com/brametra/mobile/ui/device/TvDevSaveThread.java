/*
 * Background thread for the TV control screen that saves the infrared device's changed name, brand
 * and model to the server, then copies the change into local state. It resolves the Chinese brand
 * name to a BrandInfo, rejects empty values and the prompt texts, and puts the model into either
 * the model field or the remote-control model field. On success it caches the returned version
 * counters, records the chosen values, patches the activity's dumbDev and the DeviceManager copy,
 * and posts TvDevUiUpdater. Each failure path, exceptions included, sends a what=4 message whose
 * text the handler toasts.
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

/**
 * 保存电视红外码设备的线程,用于数据保存
 */
class TvDevSaveThread extends Thread {
	final InfraredTVControlActivity activity;
	final String brand;
	final String model;
	final String devName;
	
	TvDevSaveThread(InfraredTVControlActivity aContext, String brand, String model, String devName){
		this.activity = aContext;
		this.brand = brand;
		this.model = model;
		this.devName = devName;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		try {
			BrandInfo instance = null;
			String ctl_factory = "";
			String ctl_model = "";
			String ctl_rc_model = "";
			// Only the TV and air conditioner types find a brand; any other type leaves instance
			// null and is rejected below.
			if (activity.dumbDev.ctl_type.equals("电视")) {
				instance = BrandInfoBiz.getTvBrandByCnName(brand);
			} else if (activity.dumbDev.ctl_type.equals("空调")) {
				instance = BrandInfoBiz.getAcBrandByCnName(brand);
			}

			// what=4 is the code InfraredTVHandler handles by toasting msg.obj and hiding
			// progress. The server is not contacted.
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
				// For example, a model that getModelType rates 2 goes into ctl_rc_model with
				// ctl_model set to ""; a result other than 1 or 2 sends both empty.
				int model_type = BrandInfoBiz.getModelType(instance, model);
				if (model_type == 1) {
					ctl_model = model;
					ctl_rc_model = "";
				} else if (model_type == 2) {
					ctl_rc_model = model;
					ctl_model = "";
				}
			}

			// Location and control type are sent unchanged from dumbDev.
			BizRet biz = DumbDeviceBiz.modInfraredDumbDevice(UserSession.getCurrentUser(), activity.dumbDev.dev_id, 
					devName, activity.dumbDev.dev_locate, activity.dumbDev.ctl_type,
					ctl_factory, ctl_model, ctl_rc_model);
			
			if (biz.is_ok()) {
				JSONObject json = (JSONObject) biz.m_biz_object;
				// check new dev ver
				HomeVerInfo homeVerInfo = new HomeVerInfo();
				homeVerInfo.devVer = json.getInt("dev_ver");
				homeVerInfo.memberVer = json.getInt("member_ver");
				homeVerInfo.friendVer = json.getInt("friend_ver");
				homeVerInfo.dumpDevVer = json.getInt("dump_dev_ver");
				homeVerInfo.homeId = json.getString("home_id");
				// Keyed by the current user's home id rather than by the home_id in the response.
				CacheDao.saveHomeVerInfo(UserSession.getCurrentUser().home_id, homeVerInfo);
				
				UltraDevLastInfo lastInfo = new UltraDevLastInfo();
				lastInfo.locate = activity.dumbDev.dev_locate;
				lastInfo.ctlType = activity.dumbDev.ctl_type;
				// Records the Chinese brand name and the raw model, while dumbDev below gets the
				// resolved brand key and the split model fields.
				lastInfo.devFactory = brand;
				lastInfo.devModel = model;
				lastInfo.name = devName;
				UltraDevLastInfoDao.saveLastInfo(lastInfo);
				
				activity.dumbDev.dev_name = devName;
				activity.dumbDev.ctl_factory = ctl_factory;
				activity.dumbDev.ctl_model = ctl_model;
				activity.dumbDev.ctl_rc_model = ctl_rc_model;
				
				// The DeviceManager copy is patched only if it still holds this id, and
				// notifyDeviceRefresh runs only in that case.
				DumbDev dumpDev = DeviceManager.findDeviceById(activity.dumbDev.dev_id);
				if (dumpDev != null) {
					dumpDev.dev_name = devName;
					dumpDev.ctl_factory = ctl_factory;
					dumpDev.ctl_model = ctl_model;
					dumpDev.ctl_rc_model = ctl_rc_model;
					DeviceManager.notifyDeviceRefresh();
				} 
				activity.handler.post(new TvDevUiUpdater(this));
			} else {
				CacheDao.addHomeVerHistory(UserSession.getCurrentUser().home_id, "dump_dev",  1, "modify rec error");
				Message msg = activity.handler.obtainMessage();
				msg.what = 4;
				// The failure text carries the raw result code in parentheses, followed by the
				// server's message.
				msg.obj = "修改失败(" + biz.m_biz_code + ")" + biz.m_biz_msg;
				activity.handler.sendMessage(msg);
				return;
			}
		}catch(Exception ex){
			// Any exception, including a missing key in the JSON reply, ends here and is reported
			// with the fixed code 600.
			AppLogger.errorException("AirConditionerControlActivity", ex);
			Message msg = activity.handler.obtainMessage();
			msg.what = 4;
			msg.obj = "修改失败(600)";
			activity.handler.sendMessage(msg);
		}
	}
}
