/*
 * Shows the details of one wise device and lets the user edit its name and location, plus its
 * network for two device kinds. The device comes from WiseDevMgr by the dev_id extra, or from a
 * serialized dev extra when that lookup finds nothing. initView then fills the rows and wires
 * their click listeners. Edits open dialogs with their own listener classes, and updateDeviceInfo
 * shows the overlay and runs WiseDevModifyInfoRunnable on a worker thread. showProgress and
 * hideProgress post to a main-looper handler, so background code can call them.
 */
package com.brametra.mobile.ui.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.view.OnWifiConfirmListener;
import com.brametra.mobile.view.WifiListPopup;
import com.brametra.mobile.view.WifiPasswordPopup;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class WiseDevDetailActivity extends Activity {

	/**
	 * Log tag used by retrieveDataFromIntent and initView.
	 */
	static String TAG = "HomeWiseDeviceModifyActivity";
	WiseDev device;
	Context context;
	/**
	 * Bound to the main looper, so runnables posted from any thread run on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	RelativeLayout progressLayout;
	TextView nameView;
	TextView locateView;
	TextView netTypeView;
	TextView netDescView;
	private TextView typeView;
	private WifiListPopup wifiDialog;
	private LinearLayout netConfigContainer;
	private RelativeLayout netConfigRow;
	private RelativeLayout locateRow;
	/**
	 * Shared by both WifiPasswordPopup paths in startNetworkConfig.
	 */
	OnWifiConfirmListener listener = new WifiConfigCallback2(this);

	private void retrieveDataFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			device = WiseDevMgr.findDevById(intent.getStringExtra("dev_id"));
			if (device == null) {
				// This fallback serves callers such as WiseTVControlActivity.openDetail, which
				// sends the whole device as dev rather than a dev_id.
				device = (WiseDev) intent.getSerializableExtra("dev");
			}
			AppLogger.debug(TAG, "retrieveDataFromIntent() m_device_info = " + device);
		}
	}

	/**
	 * The overlay is queued before the worker thread starts WiseDevModifyInfoRunnable.
	 */
	final void updateDeviceInfo(String name, String locate) {
		showProgress();
		ThreadUtil.runInThread(new WiseDevModifyInfoRunnable(this, name, locate));
	}

	final void startNetworkConfig() {
		// Passed as false to both password popups.
		boolean source_wifi_open = false;
		WifiManager wifiManager = (WifiManager) context.getSystemService(
				Context.WIFI_SERVICE);
		List<ScanResult> wifi_list = wifiManager.getScanResults();
		// With no scan results, the password popup opens directly for the device's addr_str.
		if (wifi_list == null || wifi_list.isEmpty()) {
			new WifiPasswordPopup(context, device.addr_str, source_wifi_open,
					null, null, listener).show();
		} else {
			List<ScanResult> dev_hotspot_wifi_list = new ArrayList<ScanResult>();
			for (ScanResult scanResult : wifi_list) {
				// Entries with an empty SSID are skipped, so a scan holding only such entries also
				// ends in the password popup.
				if (TextUtils.isEmpty(scanResult.SSID)) {
					continue;
				}
				dev_hotspot_wifi_list.add(scanResult);
			}
			if (dev_hotspot_wifi_list.isEmpty()) {
				new WifiPasswordPopup(context, device.addr_str,
						source_wifi_open, null, null, listener).show();
			} else {
				// The list popup is kept in wifiDialog, and WiseDevWifiScanListener receives its
				// events.
				wifiDialog = new WifiListPopup(context,
						new WiseDevWifiScanListener(this));
				wifiDialog.show();
			}
		}
	}

	/**
	 * Called from initView, so the overlay shows while the status query thread runs.
	 */
	private void loadNetworkInfo() {
		showProgress();
		new WifiStatusQueryThread(this).start();
	}

	final void editLocation() {
		// Opens the location picker at the device's current location.
		new LocationSelectDialog(this, device.dev_locate, new WiseDevLocateListener(this)).show();
	}

	final void editDeviceName() {
		// Uses the same 20-character limit as the other rename dialogs.
		InputDialog dialog = new InputDialog(this, "修改设备名称", device.dev_name,
				new WiseDevNameInputListener(this));
		dialog.setMaxLength(20);
		dialog.show();
	}

	final void showProgress() {
		handler.post(new WiseDevDetailShowViewRunnable(this));
	}

	final void hideProgress() {
		handler.post(new WiseDevDetailHideViewRunnable(this));
	}

	public void initView() {
		// Requires device to be non-null; onCreate calls this only in that case.
		AppLogger.debug(TAG, "initView() m_device_info = " + device);
		progressLayout = (RelativeLayout) findViewById(R.id.progress);
		ViewUtil.disableTouch(progressLayout);
		typeView = (TextView) findViewById(R.id.txt_dev_type);
		String txt = DeviceManager.getDevTypeName(device.dev_type);
		typeView.setText(txt);
		nameView = (TextView) findViewById(R.id.tv_dev_name);
		nameView.setText(device.dev_name);
		findViewById(R.id.rl_dev_name).setOnClickListener(new WiseDevDetailClickListener(this));
		locateRow = (RelativeLayout) findViewById(R.id.rl_dev_locate);
		locateRow.setOnClickListener(new WiseDevDetailEditClickListener(this));
		locateView = (TextView) findViewById(R.id.tv_dev_locate);
		locateView.setText(device.dev_locate);
		// The model row appears only for center-control devices, showing the model or a fallback
		// text when the model is empty.
		if (device.b_center_control) {
			ViewUtil.setVisibilityIfChanged(
					findViewById(R.id.rl_dev_model), View.VISIBLE);
			TextView modelView = (TextView) findViewById(R.id.txt_dev_model);
			if (!TextUtils.isEmpty(device.dev_model)) {
				modelView.setText(device.dev_model);
			} else {
				modelView.setText("未知");
			}
		}
		netConfigContainer = (LinearLayout)findViewById(R.id.ll_net_config);
		netConfigRow = (RelativeLayout) findViewById(R.id.rl_net_config);
		// The network rows and the status query appear only for dev_type 27 or SPEAKER; for other
		// types netTypeView and netDescView stay null.
		if (device.dev_type == 27 || device.dev_type == WiseDevType.SPEAKER) {
			ViewUtil.setVisibilityIfChanged(netConfigContainer, View.VISIBLE);
			netTypeView = (TextView) findViewById(R.id.tv_net_type);
			netDescView = (TextView) findViewById(R.id.tv_net_desc);
			netConfigRow.setOnClickListener(new WiseDevDetailRefreshClickListener(this));
			loadNetworkInfo();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarLayouts.setTitledContentFromLayout(this, "设备信息", R.layout.activity_home_wise_device_mod);
		// context must be set before initView, because the network query and popups started from
		// there use it.
		context = this;
		retrieveDataFromIntent();
		// Without a device, initView is skipped and the screen shows only the titled layout.
		if (device != null) {
			initView();
		}
	}
}
