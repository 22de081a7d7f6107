/*
 * Shows the binding steps for the center device passed in the launching intent. TV and play-box
 * types get a QR-code page, whose scan result is parsed and handed to HubBindingActivity. Speaker
 * and router types get a device page whose next button either opens Wi-Fi setup (speaker) or
 * starts a HubInfoThread (router). HubInfoCallback reports that thread's outcome back through
 * stopSmartConnection, hideProgress and a UI-thread task that opens HubBindingActivity. onDestroy
 * stops any lookup that is still running.
 */
package com.brametra.mobile.ui.newmain.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cy_life.mobile.R;
import com.dtr.zbar.scan.CaptureActivity;
import com.brametra.mobile.hub.HubInfoThread;
import com.brametra.mobile.ui.newmain.homepage.SelectCenterDeviceActivity.CenterDevice;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCenterDeviceActivity extends Activity implements View.OnClickListener {

    /**
     * Null when the intent carries no device; setupViews and the router hint are then skipped.
     */
    private SelectCenterDeviceActivity.CenterDevice centerDevice;
    private ViewFlipper viewFlipper;
    /**
     * Package-private so ShowProgressTask and HideProgressTask can reach it; stays null on the QR
     * page, which turns the show and hide calls into no-ops.
     */
    View progressView;
    /**
     * Set only when the router's next button is tapped, and replaced by a new thread on each tap.
     */
    private HubInfoThread hubFetcher;

    private void setupViews() {

        this.viewFlipper = (ViewFlipper) findViewById(R.id.vf_container);
        // Child 0 is the QR page and child 1 the device page, so type 100 or 101 shows page 0 and
        // 103 or 104 shows page 1; any other type also lands on page 1.
        boolean isDirectQrCode = centerDevice.deviceType == CenterDevice.DEV_TYPE_ZNDS
                || centerDevice.deviceType == CenterDevice.DEV_TYPE_WLBFH;
        if (isDirectQrCode) {
            viewFlipper.setDisplayedChild(0);
            findViewById(R.id.tv_can_not_get_qr_code).setOnClickListener(this);
            findViewById(R.id.tv_toScan).setOnClickListener(this);
        } else {
            viewFlipper.setDisplayedChild(1);
            ImageLoader.setImageResource((ImageView) findViewById(R.id.iv_device_icon), centerDevice.iconResBig);
            findViewById(R.id.tv_next).setOnClickListener(this);
            progressView = findViewById(R.id.progress);
            showDeviceTip();
        }
    }

    public static void start(Context context, SelectCenterDeviceActivity.CenterDevice centerDevice) {

        Intent intent = new Intent(context, BindCenterDeviceActivity.class);
        intent.putExtra(SelectCenterDeviceActivity.EXTRA_KEY_CENTER_DEVICE_DATA, centerDevice);
        context.startActivity(intent);
    }

    private void showDeviceTip() {

        TextView tipView = (TextView) findViewById(R.id.tv_content);
        // Only the speaker and router types change the tip; other types keep the layout's text.
        switch (centerDevice.deviceType) {
            case CenterDevice.DEV_TYPE_ZNYX:
                tipView.setText(getString(R.string.tip_access_hub_speaker));
                break;
            case CenterDevice.DEV_TYPE_WXL:
                tipView.setText(getString(R.string.tip_access_hub_router));
                showRouterHint();
                break;
        }
    }

    /**
     * Runs from setupViews and again from onResume, so the shown network is refreshed after the
     * user comes back from system Wi-Fi settings.
     */
    private void showRouterHint() {

        View hintArea = findViewById(R.id.ll_router_hint);
        ViewUtil.setVisibilityIfChanged(hintArea, View.VISIBLE);
        hintArea.setOnClickListener(this);
        TextView wifiNameView = (TextView) hintArea.findViewById(R.id.tv_current_wifi);
        WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String bssid = wifiInfo.getBSSID();
        String ssid = wifiInfo.getSSID();
        // The first branch needs both an empty BSSID and an SSID containing "unknown", the
        // platform's placeholder when no network is connected; otherwise the SSID is shown as
        // returned, including any surrounding quotes.
        if (TextUtils.isEmpty(bssid) && ssid.contains("unknown")) {
            wifiNameView.setText("将手机连接到路由器热点");
        } else {
            wifiNameView.setText("当前Wi-Fi：" + ssid);
        }
        TextView tipView = (TextView) hintArea.findViewById(R.id.tv_toSetWifi);
        // setFlags replaces every paint flag with underline alone rather than adding to the
        // existing ones.
        tipView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tipView.setText("配置Wi-Fi");
    }

    private void showProgress() {

        // Goes through runOnUiThread because the call can come from HubInfoCallback on the lookup
        // thread.
        if (progressView != null) {
            BindCenterDeviceActivity.this.runOnUiThread(new ShowProgressTask(this));
        }
    }

    /**
     * Package-private so HubInfoCallback can hide the spinner after each outcome.
     */
    final void hideProgress() {

        if (progressView != null) {
            BindCenterDeviceActivity.this.runOnUiThread(new HideProgressTask(this));
        }
    }

    private void startSmartConnection() {

        // The router type code is passed to the lookup, unlike the speaker flow, which passes its
        // own type.
        hubFetcher = new HubInfoThread(this, CenterDevice.DEV_TYPE_WXL);
        hubFetcher.setListener(new HubInfoCallback(this));
        hubFetcher.start();
        showProgress();
    }

    /**
     * Clearing the listener before shutdown stops any further outcome from reaching this activity.
     * It is called from the callback and from onDestroy, and the null check covers a lookup that
     * was never started.
     */
    final void stopSmartConnection() {

        if (hubFetcher != null) {
            hubFetcher.setListener(null);
            hubFetcher.shutdown();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_next:
                // This button exists only on page 1; types other than speaker and router do
                // nothing here.
                if (centerDevice.deviceType == CenterDevice.DEV_TYPE_ZNYX) {
                    ConfigureDeviceWiFiActivity.start(this, centerDevice);
                } else if (centerDevice.deviceType == CenterDevice.DEV_TYPE_WXL) {
                    startSmartConnection();
                }
                break;
            case R.id.tv_can_not_get_qr_code:
                startActivity(new Intent(this, CannotFindQrcodeActivity.class));
                break;
            case R.id.tv_toScan:
                CaptureActivity.start(this);
                break;
            // The whole hint row opens system Wi-Fi settings; onResume then updates the network
            // name.
            case R.id.ll_router_hint:
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        centerDevice = (SelectCenterDeviceActivity.CenterDevice) getIntent().getSerializableExtra(
                SelectCenterDeviceActivity.EXTRA_KEY_CENTER_DEVICE_DATA);

        // The layout is still set so the screen has a title, but no listeners are attached.
        if (centerDevice == null) {
            TitleBarLayouts.setTitledContentFromLayout(this, "无选中信息",
                    R.layout.activity_bind_center_device);
            ToastUtil.show("没有获取到选中的主机信息，请再次操作");
        } else {
            TitleBarLayouts.setTitledContentFromLayout(this, centerDevice.name,
                    R.layout.activity_bind_center_device);
            setupViews();
        }
    }

    /**
     * The QR code holds the same JSON as the hub's LAN reply; its chip_id and product_code go on
     * to the binding, which reports a code without them as a failure.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled scans and missing data are ignored.
        if (requestCode != CaptureActivity.REQUEST_CODE || resultCode != RESULT_OK || data == null) {
            return;
        }
        String chipId = null;
        String productCode = null;
        try {
            // A missing extra becomes the text "null", which is not a JSON object, so it also ends
            // in the catch branch.
            JSONObject json = new JSONObject(String.valueOf(data.getStringExtra(CaptureActivity.EXTRA_RESULT)));
            // optString gives an empty string for an absent key, which HubBindingActivity rejects
            // just as it rejects null.
            chipId = json.optString("chip_id");
            productCode = json.optString("product_code");
        } catch (JSONException e) {
            // Not a hub code: both stay null.
        }
        HubBindingActivity.startWithHubInfo(this, chipId, productCode);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        stopSmartConnection();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Re-reads the current Wi-Fi each time the screen comes back, but only for the router
        // type.
        if (centerDevice != null && centerDevice.deviceType == CenterDevice.DEV_TYPE_WXL) {
            showRouterHint();
        }
    }
}
