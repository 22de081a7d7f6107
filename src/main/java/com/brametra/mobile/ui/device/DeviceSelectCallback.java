/*
 * Turns a picker selection into one setRelationAutoService request for the device held statically
 * by DistanceSensorConfigureFragment, and results go to the handler supplied by the host. Offline
 * users get only a toast. Selections that match no branch send nothing and leave the overlay
 * hidden.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.widget.Toast;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.sdk.model.HomeWeatherService;
import com.brametra.mobile.view.DeviceRelationCallback;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.user.DumbDev;

/**
 * Relation picker callback for the distance sensor. Each branch passes a different relation type
 * code (1 to 4) to setRelationAutoService, together with the selected target.
 */
class DeviceSelectCallback implements DeviceRelationCallback {
	final DistanceSensorConfigureFragment host;
	final Handler handler;

	DeviceSelectCallback(DistanceSensorConfigureFragment host, Handler handler) {
		this.host = host;
		this.handler = handler;
	}

	@Override
	public void onServiceSelected(BaseService service) {
		if (!UserSession.isOnline()) {
			Toast.makeText(host.context, "用户离线，不可执行操作", 0).show();
		} else {
			// 0 is View.VISIBLE; the overlay is shown only when a request goes out.

			if (service != null) {
				// Scene type 3 services are cast to HomeWeatherService and their dev_id is
				// resolved. If no device is found, nothing is sent; otherwise code 3 goes out with
				// the JSON from buildConfigJson(3) and the scene id.
				if (service.scene_type == 3) {
					DumbDev dev = DeviceManager
							.findDeviceById(((HomeWeatherService) service).dev_id);
					if (dev != null) {
						host.progressLayout.setVisibility(0);
						String secondSubDevType = host.buildConfigJson(3);

						RelationDevMgr.setRelationAutoService(
								DistanceSensorConfigureFragment.device, 3, dev,
								secondSubDevType, service.scene_id, handler);
					}
				} else if (service.scene_type == 1) {
					// Scene type 1 sends code 4 with no target device and an empty config string.
					host.progressLayout.setVisibility(0);
					RelationDevMgr.setRelationAutoService(
							DistanceSensorConfigureFragment.device, 4, null,
							"", service.scene_id, handler);
				}
			}

		}

	}

	@Override
	public void onDeviceSelected(DumbDev dev) {
		if (!UserSession.isOnline()) {
			Toast.makeText(host.context, "用户离线，不可执行操作", 0).show();
		} else {
			// ctl_type is compared first, so it must be non-null. TV targets use code 1, and type
			// 27 or SPEAKER targets use code 2, both with an empty scene id.
			if (dev.ctl_type.equals("电视") || dev.dev_type == WiseDevType.TV) {
				host.progressLayout.setVisibility(0);
				String secondSubDevType = host.buildConfigJson(1);
				RelationDevMgr.setRelationAutoService(
						DistanceSensorConfigureFragment.device, 1, dev,
						secondSubDevType, "", handler);
			} else if (dev.dev_type == 27 || dev.dev_type == WiseDevType.SPEAKER) {
				host.progressLayout.setVisibility(0);
				String secondSubDevType = host.buildConfigJson(2);
				RelationDevMgr.setRelationAutoService(
						DistanceSensorConfigureFragment.device, 2, dev,
						secondSubDevType, "", handler);
			}
		}

	}
}
