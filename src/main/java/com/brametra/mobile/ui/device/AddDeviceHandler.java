/*
 * Receives, on the looper it is built with, the result of confirming a newly added device. Message
 * 1057 carries the server's JSON, and the host's adapter turns it into a DumbDev; 1058 marks
 * failure. On success the code either finishes at once or starts further work: a binding refresh,
 * or creating or replacing a home weather scene. In those cases a background task's runnable, or a
 * dialog button, later hides the loading indicator and refreshes the adapter.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.device.HomeWeatherSceneBiz;
import com.brametra.mobile.sdk.model.HomeWeatherService;
import com.brametra.mobile.view.BloodPressureMonitorPopWin;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.util.ThreadUtil;

import org.json.JSONObject;

/**
 * 添加设备消息处理 Handler
 */
class AddDeviceHandler extends Handler {

    /**
     * The host supplies the context, the share message and the adapter (owner) used in every
     * branch; devAddr is passed on when the device is built from the reply.
     */
    final ShareLocationListener host;
    final String devAddr;

    AddDeviceHandler(ShareLocationListener listener, Looper looper, String devAddr) {
        super(looper);
        this.host = listener;
        this.devAddr = devAddr;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1057:
                JSONObject obj = (JSONObject) msg.obj;
                DumbDev dev = host.owner.getDevFromInfo(host.msg, obj, devAddr);
                // Two-channel types reload binding data on a background thread first. The success
                // toast, hiding of loading and refresh then come from AddDeviceSuccessRunnable.
                if (DumpDevManager.isTwoChannelDevType(dev.dev_type)) {
                    new DeviceBindRefreshThread(this).start();
                } else if (dev.dev_type == 13) {
                    //找出家庭天气场景
                    HomeWeatherService homeWeather = HomeWeatherSceneBiz.findHomeWeatherScene(dev);
                    // When a scene already exists, the user must choose. The dialog cannot be
                    // cancelled, so loading stays shown until one of its two buttons hides it; the
                    // break skips the creation below.
                    if (homeWeather != null) {
                        new StyledDialogBuilder(host.context).
                                setTitle("提示").setMessage("替换原家庭天气场景？").
                                setCancelable(false).setCanceledOnTouchOutside(false).
                                setNegativeButton("取消", new WeatherReplaceCancelListener(this)).
                                setPositiveButton("确定", new WeatherReplaceConfirmListener(this, homeWeather, dev)).build()
                                .show();
                        Toast.makeText(host.context, "添加新设备成功", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // With no existing scene, a new one is created in the background, and
                    // HomeWeatherCreateTask posts the toast and refresh.
                    ThreadUtil.runInThread(new HomeWeatherCreateTask(this, dev));
                } else if (dev.product_code == 514
                        && dev.dev_type == 18) {
                    // For product 514 with type 18, the pop-up is built from the new device before
                    // the usual success steps.
                    new BloodPressureMonitorPopWin(host.context, dev);
                    Toast.makeText(host.context, "添加新设备成功", Toast.LENGTH_SHORT).show();
                    DeviceCenterFragment.hideLoading();
                    host.owner.refresh();
                } else {
                    Toast.makeText(host.context, "添加新设备成功", Toast.LENGTH_SHORT).show();
                    DeviceCenterFragment.hideLoading();
                    host.owner.refresh();
                }

                break;
            case 1058:
                Toast.makeText(host.context, "添加新设备失败", Toast.LENGTH_SHORT).show();
                // On failure the share message is acknowledged. msg.obj, which holds the error
                // text set by the sender, is not shown here.
                host.owner.acknowledgeMsg(host.msg);
                DeviceCenterFragment.hideLoading();
                host.owner.refresh();
                break;
        }
    }
}
