/*
 * Handler for the device detail screen that turns posted messages into screen updates. Codes 3025
 * and 3026 rebuild the view, and 3027 and 3028 toast the payload. Code 4 toasts an error string,
 * and 1003 saves a brand and model picked in the selection dialog along with the name currently
 * shown.
 */
package com.brametra.mobile.ui.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.ixvarex.env.app.log.AppLogger;

class InfraredDevDetailHandler extends Handler {
	final InfraredDevDetailActivity activity;
	InfraredDevDetailHandler(InfraredDevDetailActivity aContext){
		this.activity = aContext;
	}
	@Override
	public void handleMessage(Message msg) {
		AppLogger.debug(InfraredDevDetailActivity.TAG, "handleMessage() begin");
		// The cast runs before the switch, so every message's obj must be a String or null, even
		// for codes that never read it.
		String sResp = (String) msg.obj;
		switch (msg.what) {
		case 3025:
		case 3026:
			activity.initView();
			break;
		case 3027:
		case 3028:
			Toast.makeText(activity.context, "" + msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(activity.context, sResp, Toast.LENGTH_SHORT).show();
			activity.hideProgress();
			break;
		case 1003:
			Bundle param = msg.getData();
			if (param != null) {
				String brand = param.getString("dev_brand_cn_name");
				String model = param.getString("dev_model");
				
				activity.modifyDevModel(activity.tvDevName.getText().toString(), brand, model);
				
				AppLogger.info(InfraredDevDetailActivity.TAG, "handleMessage() 从品牌型号选择框选中后返回的品牌="+brand+", 型号="+model);
			} else {
				AppLogger.error(InfraredDevDetailActivity.TAG, "handleMessage() bundle is null ");
				Toast.makeText(activity.context, "返回数据错误 ！", Toast.LENGTH_SHORT).show();
				// Returning here skips the shared hideProgress call at the end.
				return;
			}
			break;
		default:
			break;
		}

		// Runs after every case, including unknown codes, except the null-bundle return.
		activity.hideProgress();

	}
}
