/*
 * Handler for the TV control screen, bound to a Looper that is passed in. Code 1003 saves a brand
 * and model chosen in the selection dialog under the device's current name. Code 4 toasts a
 * failure string and hides progress, and 1004 calls onControlDone on the payload's
 * InfraredTvControlResult.
 */
package com.brametra.mobile.ui.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import org.ixvarex.env.app.log.AppLogger;

class InfraredTVHandler extends Handler {
	final InfraredTVControlActivity activity;
	InfraredTVHandler(InfraredTVControlActivity aContext, Looper looper){
		// Messages run on the thread that owns the given looper, and the cases here touch views
		// and toasts.
		super(looper);
		this.activity = aContext;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		
		case 1003:
			Bundle param = msg.getData();
			if (param != null) {
				String brand = param.getString("dev_brand_cn_name");
				String model = param.getString("dev_model");
				
				activity.modifyDevModel(activity.dumbDev.dev_name, brand, model);
				
				AppLogger.info("AirConditionerControlActivity", "handleMessage() 从品牌型号选择框选中后返回的品牌="+brand+", 型号="+model);
			} else {
				AppLogger.error("AirConditionerControlActivity", "handleMessage() bundle is null ");
				// A missing bundle only toasts; unlike code 4, it leaves progress as it is.
				Toast.makeText(activity.context, "返回数据错误 ！", Toast.LENGTH_SHORT).show();
			}
			break;

		case 4:
			String reason = (String) msg.obj;
			Toast.makeText(activity.context, reason, Toast.LENGTH_SHORT).show();
			activity.hideProgress();
			break;

		case 1004:
			InfraredTvControlResult taskResp = (InfraredTvControlResult) msg.obj;
			taskResp.onControlDone();
			break;

		default:
			break;
		}
	}
}
