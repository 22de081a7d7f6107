/*
 * Shows the details of one device: its type name, an editable name and location, a beep button for
 * types that support it, and a tip chosen by device type. The device is first looked up in
 * DeviceManager by the int extra "dev_id", with the serialized "dev" extra as the fallback. Name
 * and location edits go through InputDialog and LocationSelectDialog, whose callbacks are built
 * with this activity. saveName runs the save on a worker thread. The progress view and refreshes
 * are posted to a main-looper handler.
 */
package com.brametra.mobile.ui.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.DumbDevType;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

/**
 * 设备详细信息
 */
public class DumbDevDetailActivity extends Activity {
	Context context;
	DumbDev device;
	/** 等待 */
	View progressView;
	/** 名称 */
	TextView nameText;

	/** 位置 */
	private RelativeLayout locateLayout;
	TextView locateText;

	/** 提示 */
	private RelativeLayout tipLayout;
	ImageView tipImage;

	Handler handler = new Handler(Looper.getMainLooper());

	/** 发送蜂鸣器命令 */
	private CommandSender commandSender;

	BizRet bizRet = new BizRet();

	/** 回调 */
	private final ResultCallback resultCallback = new DetailControlCallback(
			this);

	/** 提示 */
	private void initTip() {
		tipLayout = (RelativeLayout) findViewById(R.id.rl_tip);
		tipImage = (ImageView) findViewById(R.id.iv_tip);

		String tipStr = null;
		// Chooses the tip text by dev_type. Type 18 also checks product_code, so 514 gets its own
		// blood pressure text. Any type not listed leaves tipStr null.
		if (DumbDevType.isSuperKey(device.dev_type)) {
			tipStr = getString(R.string.tip_super_key);
		} else if (device.dev_type == 30 || device.dev_type == 31) {
			// 情景、联动开关提示
			tipStr = getString(R.string.tip_sensor_switch);
		} else if (device.dev_type == 29) {
			// 体感提示
			tipStr = getString(R.string.tip_gesture_panel);
		} else if (device.dev_type == 34) {
			// 距离传感器提示
			tipStr = getString(R.string.tip_distance_sensor);
		} else if (device.dev_type == 11 || device.dev_type == 13) {
			// 恒温恒湿提示
			tipStr = getString(R.string.tip_constant_temp_hum);
		} else if (device.dev_type == 41) {
			// 智能遥控器
			tipStr = getString(R.string.tip_smart_remote_control);
		} else if (device.dev_type == 15) {
			// 人体红外传感器
			tipStr = getString(R.string.tip_body_sensor);
		} else if (device.dev_type == 37) {
			// 门磁
			tipStr = getString(R.string.tip_door_sensor);
		} else if (device.dev_type == 35) {
			// 气感
			tipStr = getString(R.string.tip_gas_sensor);
		} else if (device.dev_type == 36) {
			// 烟感
			tipStr = getString(R.string.tip_smoke_sensor);
		} else if (device.dev_type == 19) {
			// 健康秤
			tipStr = getString(R.string.tip_health_scale);
		} else if (device.dev_type == 18) {
			if (device.product_code == 514) {
				tipStr = getString(R.string.tip_blood_pressure_monitor_514);
			} else {
				tipStr = getString(R.string.tip_blood_pressure_monitor);
			}
		}

		// With no tip text, the tip bar keeps whatever visibility the layout gave it.
		if (tipStr !=null) {
			ViewUtil.setVisibilityIfChanged(tipLayout, View.VISIBLE);
			ViewUtil.setPressBackground(tipLayout, tipImage,
					R.drawable.tip_normal, R.drawable.tip_pressed,
					new DetailLocateClickListener(this, tipStr));
		}

	}

	/**
	 * 保存
	 */
	final void saveName(String devName, String devLocate) {
		// A hide of the progress view is posted before the save starts on a worker thread.
		hideProgress();

		ThreadUtil.runInThread(new DetailNameSaveRunnable(this, devName, devLocate));

	}

	/**
	 * 调接口发蜂鸣命令
	 */
	final void sendBeep() {
		try {
			// Sends "conf"/"beep" with the address as caller and dev_id as target; the reply goes
			// to resultCallback, and a failure only prints a stack trace.
			commandSender = new CommandSender(resultCallback);
			commandSender.sendCommand("conf", "beep", null, device.addr_str,
					device.dev_id + "", device.product_code);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 显示修改名称窗 */
	final void showRenameDialog() {
		InputDialog dialog = new InputDialog(this, "修改设备名称",
				device.dev_name, new DetailNameInputCallback(this));

		// Names are capped at 20 characters.
		dialog.setMaxLength(20);
		dialog.show();
	}

	/** 设备位置信息窗 */
	final void showLocationDialog() {
		LocationSelectDialog dialog = new LocationSelectDialog(context,
				device.dev_locate, new DetailLocateInputCallback(this));
		dialog.show();
	}

	/** 隐藏等待框 */
	private void hideProgress() {
		handler.post(new DetailHideRunnable(this));
	}

	/** 刷新界面 */
	final void refreshDetail() {
		handler.post(new DetailRefreshRunnable(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarLayouts.setTitledContentFromLayout(this, "设备信息",
				R.layout.activity_dumb_dev_detail);
		context = this;

		Intent intent = getIntent();
		if (intent != null) {
			// With no "dev_id" extra the key "-1" is looked up. If that lookup finds nothing, the
			// serialized "dev" extra is used instead.
			int devId = intent.getIntExtra("dev_id", -1);
			device = DeviceManager.getDeviceByKey(String.valueOf(devId));

			if (device == null) {
				device = (DumbDev) intent.getSerializableExtra("dev");
			}
			if (device != null) {
				// 进度条
				progressView = findViewById(R.id.progress);
				ViewUtil.disableTouch(progressView);

				// 有蜂鸣器的设备
				View beepButton = findViewById(R.id.btn_device_beep);
				// Types without beep support get a zero-size button, so it cannot be tapped.
				if (DumbDevType.supportBeep(device.dev_type)) {
					beepButton.setOnClickListener(new DetailBackClickListener(
							this));
				} else {
					ViewUtil.setZeroSize(beepButton);
				}

				// 设备类型
				TextView typeText = (TextView) findViewById(R.id.txt_dev_type);
				typeText.setText(DeviceManager.getDevTypeName(device.dev_type));

				findViewById(R.id.rl_dev_name).setOnClickListener(
						new DetailSecondClickListener(this));
				nameText = (TextView) findViewById(R.id.tv_dev_name);
				nameText.setText(device.dev_name);
				locateLayout = (RelativeLayout) findViewById(R.id.rl_dev_locate);
				locateText = (TextView) findViewById(R.id.tv_dev_locate);
				locateText.setText(device.dev_locate);

				// A type 13 device whose ctl_type is "99" gets no location listener, and its arrow
				// is hidden, so its location cannot be changed here.
				if (device.dev_type == 13 && device.ctl_type.equals("99")) {
					// 虚拟恒温恒湿设备(没有位置)
					ViewUtil.setZeroSize(findViewById(R.id.view_dev_locate_arrow));
				} else {
					locateLayout
							.setOnClickListener(new DetailThirdClickListener(
									this));
				}

				initTip();
			}
		}
	}
}
