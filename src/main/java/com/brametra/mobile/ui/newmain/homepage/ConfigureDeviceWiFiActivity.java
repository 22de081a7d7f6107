/*
 * Collects a Wi-Fi name and password and broadcasts them to a speaker through ElianNative's smart
 * connection. Tapping next validates the input, locks the back button, starts the broadcast and
 * posts StartSmartTask 8 seconds later. That task starts a HubInfoThread whose
 * SmartConnectCallback stops everything, unlocks back and opens HubBindingActivity with the
 * result. The network name can also be picked from a scan popup through ScanResultCallback.
 */
package com.brametra.mobile.ui.newmain.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.hub.HubInfoThread;
import com.brametra.mobile.ui.newmain.homepage.SelectCenterDeviceActivity.CenterDevice;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.mobile.view.WifiListPopup;
import com.brametra.sdk.util.TitleBarLayouts;
import com.mediatek.elian.ElianNative;

import java.util.ArrayList;
import java.util.List;

public class ConfigureDeviceWiFiActivity extends Activity implements View.OnClickListener {

    /**
     * Created only after ElianNative.a() succeeds, so it is null when onCreate finishes early;
     * stopConfig checks for that.
     */
    private ElianNative elianNative;
    /**
     * Package-private, like wifiNameView, so ScanResultCallback can fill the name and focus this
     * field.
     */
    EditText passwordInput;
    private TextView hidePasswordView;
    TextView wifiNameView;
    View progressView;
    /**
     * Built on the main thread with the activity, so the posted task runs on the main thread.
     */
    private Handler handler = new Handler();
    private SelectCenterDeviceActivity.CenterDevice centerDevice;
    /**
     * False from the start of configuration until a callback calls unlockBack; onBackPressed
     * ignores presses while it is false.
     */
    private boolean backAllowed = true;
    /**
     * Assigned by StartSmartTask, so it stays null until the delay has passed.
     */
    HubInfoThread hubFetcher;
    /**
     * The same instance is posted and removed, which lets stopConfig cancel a start that is still
     * pending.
     */
    private Runnable timeoutTask = new StartSmartTask(this);

    private void initViews() {

        wifiNameView = (TextView) findViewById(R.id.tv_wifi_name);
        hidePasswordView = (TextView) findViewById(R.id.tv_hide_password);
        passwordInput = (EditText) findViewById(R.id.et_wifi_psw);
        progressView = findViewById(R.id.progress);
        hidePasswordView.setSelected(false);
        hidePasswordView.setOnClickListener(this);
        wifiNameView.setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String bssid = wifiInfo.getBSSID();
        String ssid = wifiInfo.getSSID();
        // The SSID is shown only when a network is connected, with its quotes removed, so
        // "\"Home\"" becomes Home; otherwise the field stays empty and startConfig rejects it.
        if (!TextUtils.isEmpty(bssid) || !ssid.contains("unknown")) {
            wifiNameView.setText(ssid.replace("\"", ""));
        }
        AppRuntime.showKeyboardDelayed(getApplicationContext(), 100);
    }

    public static void start(Context context, SelectCenterDeviceActivity.CenterDevice centerDevice) {

        Intent intent = new Intent(context, ConfigureDeviceWiFiActivity.class);
        intent.putExtra(SelectCenterDeviceActivity.EXTRA_KEY_CENTER_DEVICE_DATA, centerDevice);
        context.startActivity(intent);
    }

    private void showWifiList() {

        WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResults = wifiManager.getScanResults();
        // Results can be null or empty when no scan has run; the user then just gets a toast.
        if (scanResults == null || scanResults.isEmpty()) {
            ToastUtil.show("没有搜索到 Wi-Fi ");
            return;
        }
        List<ScanResult> ssidScanResults = new ArrayList<ScanResult>();
        for (ScanResult scanResult : scanResults) {
            // Networks with an empty SSID are dropped. The filtered list only decides whether to
            // show the popup; the popup itself receives just the callback.
            if (!TextUtils.isEmpty(scanResult.SSID)) {
                ssidScanResults.add(scanResult);
            }
        }
        if (ssidScanResults.isEmpty()) {
            ToastUtil.show("附近没有可用Wi-Fi");
        } else {
            new WifiListPopup(this, new ScanResultCallback(this)).show();
        }
    }

    private void startConfig() {


        String wifiName = wifiNameView.getText().toString();
        String wifiPwd = passwordInput.getText().toString();
        if (TextUtils.isEmpty(wifiName) || TextUtils.isEmpty(wifiPwd)) {
            ToastUtil.show("Wi-Fi 名称和密码不能为空");
            return;
        }
        // Back is locked before the broadcast starts, so the user cannot leave in the middle of
        // it.
        lockBack();
        byte wifiMode = (byte) (TextUtils.isEmpty(wifiPwd) ? 0 : 9);
        elianNative.InitSmartConnection(null, 1, 1);
        elianNative.StartSmartConnection(wifiName, wifiPwd, "", wifiMode);
        // 8000 ms after the broadcast starts, the posted task begins the hub lookup while the
        // broadcast keeps running until a callback calls stopConfig.
        handler.postDelayed(timeoutTask, 1000 * 8);
    }

    /**
     * Cancels the pending start, stops the broadcast and shuts down the lookup. Each step checks
     * its own state, so it can run from a callback and again from onDestroy.
     */
    final void stopConfig() {

        handler.removeCallbacks(timeoutTask);
        if (elianNative != null) {
            elianNative.StopSmartConnection();
        }
        if (hubFetcher != null) {
            hubFetcher.shutdown();
        }
    }

    private void lockBack() {

        backAllowed = false;
        runOnUiThread(new ConfigureWiFiShowTask(this));
    }

    /**
     * Called from SmartConnectCallback on the lookup thread, so the view change goes through
     * runOnUiThread.
     */
    final void unlockBack() {
        backAllowed = true;
        runOnUiThread(new ConfigureWiFiHideTask(this));
    }

    @Override
    public void onBackPressed() {

        if (backAllowed) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_next:
                startConfig();
                break;
            case R.id.tv_wifi_name:
                showWifiList();
                break;
            case R.id.tv_hide_password:
                // The selected state starts false, so the first tap applies the masked password
                // type and selects the view; the next tap shows the text and clears it.
                if (hidePasswordView.isSelected()) {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                }
                // Puts the cursor back at the end of the text after the input type changes.
                passwordInput.setSelection(passwordInput.getText().length());
                hidePasswordView.setSelected(!hidePasswordView.isSelected());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // If ElianNative.a() returns false, the screen closes before any view or device is set up.
        if (!ElianNative.a()) {
            ToastUtil.show("初始化Elian lib 失败");
            finish();
            return;
        }
        elianNative = new ElianNative();
        centerDevice = (SelectCenterDeviceActivity.CenterDevice) getIntent().getSerializableExtra(
                SelectCenterDeviceActivity.EXTRA_KEY_CENTER_DEVICE_DATA);
        if (centerDevice == null) {
            TitleBarLayouts.setTitledContentFromLayout(this, "无选中信息", R.layout.activity_configure_device_wifi);
            ToastUtil.show("没有获取到选中的主机信息，请再次操作");
        } else {
            // Only the speaker type gets a title; other types get an empty one.
            TitleBarLayouts.setTitledContentFromLayout(this, centerDevice.deviceType == CenterDevice.DEV_TYPE_ZNYX
                            ? "配置设备Wi-Fi" : "", R.layout.activity_configure_device_wifi);
            // The title bar's back area goes through onBackPressed, so the lock also applies to
            // it.
            findViewById(R.id.rl_back).setOnClickListener(new BackClickListener(this));
            initViews();
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        stopConfig();
    }
}
