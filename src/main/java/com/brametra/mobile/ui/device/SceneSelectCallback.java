/*
 * Receives the service or device picked in the relation popup and binds it to one touch channel of
 * the panel device, showing the overlay and leaving the result to the given handler.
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

final class SceneSelectCallback implements DeviceRelationCallback {
	
	final RelativeLayout layout;
	final DumbDev dev;
	final int channelIndex;
	final Handler handler;
	final Context context;
	SceneSelectCallback(RelativeLayout l,DumbDev d,int c,Handler h,Context context1 ){
		layout=l;
		dev=d;
		channelIndex=c;
		handler=h;
		context=context1;
	}

	@Override
	public void onServiceSelected(BaseService service) {

		// Passes the current relations and relation times to the service before its
		// scene_relationDev_list is checked below.
		if (service != null) service.getSuperkeyTimer(

		RelationDevMgr.getRelations(),
				AppRuntime.getInstance().relationTimes);
		if (service != null) {
			
				// Limit of five: a service already holding 5 or more relations is refused with a
				// toast and nothing is sent.
				if (service.scene_relationDev_list.size() >= 5) {

					Toast.makeText(context,
							"同一个服务配置的关联数量不允许超过" + 5 + "个",
							Toast.LENGTH_SHORT).show();

				} else {

					// Type 3 services are cast to HomeWeatherService and bound with the device
					// named by its dev_id; if no such device exists nothing is sent and no message
					// is shown.
					if (service.scene_type == 3) {
						DumbDev dev1 = DeviceManager
								.findDeviceById(((HomeWeatherService) service).dev_id);
						if (dev1 != null) {

							layout.setVisibility(View.VISIBLE);

							RelationDevMgr.setRelation(
									dev,
									channelIndex,
									dev1,
									"",

									service.scene_id,
									handler);
						}
					} else if (service.scene_type == 1
							|| service.scene_type == 9) {
						layout.setVisibility(View.VISIBLE);

						// Scene types 1 and 9 are bound with no target device and the scene id;
						// other types pass through without any action or message.
						RelationDevMgr.setRelation(
								dev,
								channelIndex,
								null,
								"",

								service.scene_id,
								handler);
						// For type 1 the scene is checked after the request is sent, so a status
						// other than 0 or 1 only warns and does not stop the binding.
						if (service.scene_type == 1) {
							switch (SceneBiz.buildSceneItem(context, service, true).getStatus()) {
							case 0:
							case 1:
								break;
							default:
								Toast.makeText(context, "场景异常，请到场景中检查", Toast.LENGTH_SHORT).show();
								break;
							}
						}
						
					}
				}
			
		} else {
			Toast.makeText(context, "选择的服务不存在", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	public void onDeviceSelected(DumbDev devv) {

		String cmdValue = "";
		// Default command: TV-like devices get "play.newmsg", type 27 or speakers
		// "daily.recommend", and others an empty string.
		if (devv.ctl_type.equals("电视") || devv.dev_type == WiseDevType.TV) {
			// 给定指令默认值
			cmdValue = "play.newmsg";
		} else if (devv.dev_type == 27 || devv.dev_type == WiseDevType.SPEAKER) {
			cmdValue = "daily.recommend";
		}
		

		// Unlike services, a picked device has no relation-count check here.
		layout.setVisibility(View.VISIBLE);
		RelationDevMgr.setRelation(dev, channelIndex,devv,
				cmdValue, "", handler);
	
		
		
	}

}
