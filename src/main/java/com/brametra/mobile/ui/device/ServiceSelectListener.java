/*
 * Receives the service or device picked in the relation popup for one key channel. It shows the
 * progress layout, then stores the link through RelationDevMgr.setRelation so the result handler
 * can hide the layout.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.sdk.model.HomeWeatherService;
import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.mobile.view.DeviceRelationCallback;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.user.DumbDev;

final class ServiceSelectListener implements DeviceRelationCallback {
	final RelativeLayout layout;
	final DumbDev device;
	final int channel;
	final Handler handler;
	final Context context;

	ServiceSelectListener(RelativeLayout layout, DumbDev dev, int channel, 
			Handler handler, Context context) {
		this.layout = layout;
		device = dev;
		this.channel = channel;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void onServiceSelected(BaseService service) {
		// Runs before the size check on scene_relationDev_list; a service already holding 5 or
		// more relations is refused with a toast.
		if (service != null) service.getSuperkeyTimer(RelationDevMgr.getRelations(), AppRuntime.getInstance().relationTimes);
		if ((service != null) && (service.scene_relationDev_list.size() >= 5)) {
			Toast.makeText(context, "同一个服务配置的关联数量不允许超过5个", Toast.LENGTH_SHORT).show();
		} else if (service != null) {
			// Scene type 3 links through the device keyed by the HomeWeatherService dev_id; if
			// none matches, nothing is sent and the layout stays hidden.
			if (service.scene_type == 3) {
				String dev_key = String.valueOf(((HomeWeatherService) service).dev_id);
				DumbDev dev = DeviceManager.getDeviceByKey(dev_key);
				if (dev != null){
					layout.setVisibility(View.VISIBLE);
					RelationDevMgr.setRelation(device, channel, dev, "", service.scene_id, handler);
				}
			} else if ((service.scene_type == 1) || (service.scene_type == 9)) {
				layout.setVisibility(View.VISIBLE);
				RelationDevMgr.setRelation(device, channel, null, "", service.scene_id, handler);
				// The scene status is checked only after the relation request is sent. Status 0 or
				// 1 is silent, and any other status shows a warning toast, but the relation stays
				// set.
				if (service.scene_type == 1) {
					switch (SceneBiz.buildSceneItem(context, service, true).getStatus()) {
					default:
						Toast.makeText(context, "场景异常，请到场景中检查", Toast.LENGTH_SHORT).show();
						break;
					case 0:
					case 1:
					}
				}
			}
		} else {
			Toast.makeText(context, "选择的服务不存在", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDeviceSelected(DumbDev selectedDev) {
		String str = "";
		// A TV (ctl_type 电视 or dev_type TV) gets play.newmsg, type 27 or a speaker gets
		// daily.recommend, and any other device gets an empty action.
		if (!selectedDev.ctl_type.equals("电视") && selectedDev.dev_type != WiseDevType.TV){
			if ((selectedDev.dev_type == 27) || (selectedDev.dev_type == WiseDevType.SPEAKER)){
				str = "daily.recommend";				
			}			
		}else{
			str = "play.newmsg";			
		}
		layout.setVisibility(View.VISIBLE);
		RelationDevMgr.setRelation(device, channel, selectedDev, str, "", handler);

	}
}
