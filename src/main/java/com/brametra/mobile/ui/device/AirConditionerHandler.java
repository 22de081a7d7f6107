/*
 * Turns results from worker threads into UI feedback for the air conditioner screen, running on
 * the looper it is given. Codes 4 and 1002 carry their toast text in msg.obj. Code 1003 carries a
 * brand and model in the message's Bundle. Code 1001 carries nothing: AirConditionerResultCallback
 * stores the BizRet in the activity's bizRet field before sending the empty message, so the result
 * is read from shared activity state.
 */
package com.brametra.mobile.ui.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import org.ixvarex.env.app.log.AppLogger;

class AirConditionerHandler extends Handler {
    final AirConditionerControlActivity airActivity;

    AirConditionerHandler(AirConditionerControlActivity airConditionerControlActivity, Looper looper) {
        super(looper);
        this.airActivity = airConditionerControlActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Shows msg.obj as a short toast and also dismisses the loading indicator; code 1002
            // below shows the same kind of toast but leaves the indicator as it is.
            case 4:
                Toast.makeText(this.airActivity.context, (String) msg.obj, 0).show();
                this.airActivity.hideLoading();
                return;
            case 1001:
                // bizRet must already be set when this message arrives. On success the device is
                // marked available, and for each of the three pending actions the temperature and
                // wind speed are redrawn from the activity's current values.
                if (this.airActivity.bizRet.is_ok()) {
                    AppLogger.debug("AirConditionerControlActivity", "电器控制成功");
                    this.airActivity.dev.b_available = true;
                    if (this.airActivity.pendingName.equals("open")) {
                        this.airActivity.updateTemperature(this.airActivity.temperature);
                        this.airActivity.updateWindSpeed(this.airActivity.windSpeed);
                    } else if (this.airActivity.pendingName.equals("close")) {
                        this.airActivity.updateTemperature(this.airActivity.temperature);
                        this.airActivity.updateWindSpeed(this.airActivity.windSpeed);
                    } else if (this.airActivity.pendingName.equals("adjust")) {
                        this.airActivity.updateTemperature(this.airActivity.temperature);
                        this.airActivity.updateWindSpeed(this.airActivity.windSpeed);
                    }
                    // pendingName is cleared only on success, so after a failure the pending
                    // action name stays set.
                    this.airActivity.pendingName = "";
                } else {
                    AppLogger.debug("AirConditionerControlActivity", "电器控制失败：" + this.airActivity.bizRet.m_biz_msg);
                    Toast.makeText(this.airActivity.context, this.airActivity.bizRet.m_biz_msg + " 错误码:" + this.airActivity.bizRet.m_biz_code, 0).show();
                }
                this.airActivity.hideLoading();
                return;
            case 1002:
                Toast.makeText(this.airActivity.context, (String) msg.obj, 0).show();
                return;
            case 1003:
                Bundle bundle = msg.getData();
                // Without a Bundle there is nothing to read, so only the error is reported and
                // modifyDevModel is not called.
                if (bundle == null) {
                    AppLogger.error("AirConditionerControlActivity", "handleMessage() bundle is null ");
                    Toast.makeText(this.airActivity.context, "返回数据错误 ！", 0).show();
                    return;
                }
                String brand = bundle.getString("dev_brand_cn_name");
                String model = bundle.getString("dev_model");
                // Keeps the device's current name; brand or model is null when the Bundle lacks
                // that key.
                this.airActivity.modifyDevModel(this.airActivity.dev.dev_name, brand, model);
                AppLogger.info("AirConditionerControlActivity", "handleMessage() 从品牌型号选择框选中后返回的品牌=" + brand + ", 型号=" + model);
                return;
            // Any other code is ignored.
            default:
                return;
        }
    }
}
