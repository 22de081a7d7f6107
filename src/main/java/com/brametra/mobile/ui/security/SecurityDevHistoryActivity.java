/*
 * Shows one security device passed as the "dev_info" extra: its icon, name, location and the armed
 * state from SecurityMgr. When the device is triggered, the ActiveRoundBg runs and the clear
 * button is shown. onCreate fills these views, registers a SecurityMgr listener that onDestroy
 * removes, sets SecurityDevAdapter on the list and calls loadHistory. Requests run off the UI
 * thread through SecurityBiz async calls or ThreadUtil, reporting back through
 * HistoryRecordCallback or DevStateFetchTask, and overlay changes are posted to a main-looper
 * handler.
 */
package com.brametra.mobile.ui.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.newmain.customview.ActiveRoundBg;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

public class SecurityDevHistoryActivity extends BaseActivity {

    RelativeLayout progressLayout;
    private ListView safetyListView;
    SecurityDevAdapter historyAdapter;
    private ImageView iconView;
    private TextView titleText;
    TextView statusText;
    private TextView locateText;
    SecurityDevInfo devInfo;
    ActiveRoundBg activeBg;
    Button clearButton;

    // 上下文
    protected Context context = null;

    /**
     * Main-looper handler, so showProgress and hideProgress can be called from worker threads.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Icon state 2 is used when the device is found and not available; otherwise the state is 1 or
     * 0 depending on SecurityMgr.isActive. A device not found by ID follows the active check. The
     * chosen resource is also stored in devInfo.res_id.
     */
    final void refreshIcon() {
        DumbDev dev = DeviceManager.findDeviceById(devInfo.dev_id);
        if (dev != null && !dev.b_available) {
            devInfo.res_id = DeviceManager.getIconRes(devInfo.dev_type, null, 2);
        } else {
            if (SecurityMgr.isActive()) {
                devInfo.res_id = DeviceManager.getIconRes(devInfo.dev_type, null, 1);
            } else {
                devInfo.res_id = DeviceManager.getIconRes(devInfo.dev_type, null, 0);
            }
        }
        iconView.setImageResource(devInfo.res_id);
    }

    /**
     * Dev type 46 calls SecurityBiz.deleteCameraAsync and every other type calls
     * clearUltraAlarmAsync. Each gets the device ID as a string and a new HistoryRecordCallback,
     * and the overlay is shown first.
     */
    final void loadHistory() {
        showProgress();
        HistoryRecordCallback callback = new HistoryRecordCallback(this);
        if (devInfo.dev_type == 46) {
            SecurityBiz.deleteCameraAsync(String.valueOf(devInfo.dev_id), callback);
        } else {
            SecurityBiz.clearUltraAlarmAsync(String.valueOf(devInfo.dev_id), callback);
        }
    }

    /**
     * DevStateFetchTask runs on a worker thread after the overlay is posted.
     */
    final void refreshFromServer() {
        showProgress();
        ThreadUtil.runInThread(new DevStateFetchTask(this));
    }

    private void showProgress() {
        handler.post(new ShowProgressRunnable2(this));
    }

    final void hideProgress() {
        handler.post(new HideProgressRunnable2(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarLayouts.setTitledContentFromLayout(this, "设备触发记录",
                R.layout.security_dev_history);
        context = this;
        Intent intent = getIntent();
        // devInfo must be present, because refreshIcon and the text setup below read its fields
        // directly.
        devInfo = (SecurityDevInfo) intent.getSerializableExtra("dev_info");
        progressLayout = (RelativeLayout) findViewById(R.id.progress);
        ViewUtil.disableTouch(progressLayout);
        activeBg = (ActiveRoundBg) findViewById(R.id.active_bg);
        iconView = (ImageView) findViewById(R.id.securty_dev_history_icon);
        // Runs only after iconView is looked up, since refreshIcon sets its image.
        refreshIcon();
        titleText = (TextView) findViewById(R.id.securty_his_dev_title);
        titleText.setText("设备名称：" + devInfo.dev_name);
        locateText = (TextView) findViewById(R.id.securty_his_dev_locate);
        locateText.setText("设备位置：" + devInfo.dev_locate);
        statusText = (TextView) findViewById(R.id.securty_his_dev_info);
        // Shows 开启 when SecurityMgr is active and 关闭 otherwise.
        statusText.setText("设备状态："
                + (SecurityMgr.isActive() ? "开启" : "关闭"));
        clearButton = (Button) findViewById(R.id.btn_clear_alarm);
        clearButton.setOnClickListener(new HistoryClickListener(this));
        // Only dev_trigger equal to 1 starts the background and shows the clear button; any other
        // value stops it and hides the button.
        if (devInfo.dev_trigger == 1) {
            activeBg.setRunning(true);
            ViewUtil.setVisibilityIfChanged(clearButton, View.VISIBLE);
        } else {
            activeBg.setRunning(false);
            ViewUtil.setVisibilityIfChanged(clearButton, View.GONE);
        }
        // devListener is non-null here because field initialisers run at construction, before
        // onCreate, even though it is declared last.
        SecurityMgr.addListener(devListener);
        safetyListView = (ListView) findViewById(R.id.safety_info_list);
        historyAdapter = new SecurityDevAdapter(this);
        safetyListView.setAdapter(historyAdapter);
        loadHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SecurityMgr.removeListener(devListener);
    }

    /**
     * The same instance is added in onCreate and removed in onDestroy, so the removal matches the
     * registration.
     */
    private SecurityListener devListener = new DevHistoryListener(this);

}
