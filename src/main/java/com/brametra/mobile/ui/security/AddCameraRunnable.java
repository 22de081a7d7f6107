/*
 * Reports the outcome of an add-camera request on the UI side. It hides the progress view, then
 * shows a short toast for a network error or a business error (with its code and message). On
 * success it broadcasts the new camera inside this app and closes the add screen.
 */
package com.brametra.mobile.ui.security;

import android.content.Intent;
import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class AddCameraRunnable implements Runnable {
	final AddCameraTask owner;
	final BizRet ret;
	AddCameraRunnable(AddCameraTask paramAddCameraTask, BizRet paramBizRet) {
		this.owner = paramAddCameraTask;
		this.ret = paramBizRet;
	}

	@Override
	public void run() {
		this.owner.activity.hideProgress();
		if (this.ret.isHttpConnErr()) {
			Toast.makeText(this.owner.activity.context, "网络异常，请稍后再试", 0)
					.show();
		} else if (!this.ret.is_ok()) {
			Toast.makeText(
					this.owner.activity.context,
					"添加摄像头失败(" + this.ret.m_biz_code + ")"
							+ this.ret.m_biz_msg, 0).show();
		} else {
			LejiaCamera cam = new LejiaCamera(this.owner.cameraId,
					this.owner.devName, this.owner.userName,
					this.owner.password);
			// The intent is limited to this app's package and carries the camera under the
			// lejia_camera extra. SecurityListActivity registers for this action.
			Intent msg = new Intent("action.lejia_camera_add");
			msg.setPackage(this.owner.activity.getPackageName());
			msg.putExtra("lejia_camera", cam);
			this.owner.activity.sendBroadcast(msg);

			this.owner.activity.finish();
		}
	}
}
