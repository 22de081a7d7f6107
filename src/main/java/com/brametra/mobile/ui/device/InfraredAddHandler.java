/*
 * Handles results sent to the infrared add screen. What 4 shows the text in obj as a toast, 5
 * finishes the screen, and 1003 fills the brand and model fields from the picker's data bundle.
 * Codes 3025 and 3026 rebuild the views, and 3027 and 3028 show obj as a toast. After every code
 * except a 1003 with no bundle, the progress layout is hidden.
 */
package com.brametra.mobile.ui.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import org.ixvarex.env.app.log.AppLogger;

class InfraredAddHandler extends Handler {
    final HomeDumpDeviceInfraredAddActivity activity;

    InfraredAddHandler(HomeDumpDeviceInfraredAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs for every message, so obj must be a String or null for all codes sent
        // here.
        String message = (String) msg.obj;
        switch (msg.what) {
            case 4:
                Toast.makeText(this.activity.context, message, Toast.LENGTH_SHORT).show();
                break;
            case 5:
                this.activity.finishActivity();
                break;
            case 1003:
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    String brand = bundle.getString("dev_brand_cn_name");
                    String model = bundle.getString("dev_model");
                    // The brand shows "未选择" and the model is cleared only when both are empty; if
                    // just one is empty, both are shown as they are.
                    if (TextUtils.isEmpty(brand) && TextUtils.isEmpty(model)) {
                        this.activity.factoryView.setText("未选择");
                        this.activity.modelView.setText(null);
                    } else {
                        this.activity.factoryView.setText(brand);
                        this.activity.modelView.setText(model);
                    }
                    AppLogger.info(HomeDumpDeviceInfraredAddActivity.logTag, "handleMessage() 从品牌型号选择框选中后返回的品牌=" + brand + ", 型号=" + model);
                    break;
                } else {
                    // Returns instead of breaking, so this path leaves the progress layout's
                    // visibility unchanged.
                    Toast.makeText(this.activity.context, "返回数据错误 ！", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 3025:
            case 3026:
                this.activity.initViews();
                break;
            case 3027:
            case 3028:
                Toast.makeText(this.activity.context, msg.obj + "", Toast.LENGTH_SHORT).show();
                break;
        }
        this.activity.progressLayout.setVisibility(View.GONE);
    }
}
