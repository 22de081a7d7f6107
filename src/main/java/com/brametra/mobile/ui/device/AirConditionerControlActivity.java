/*
 * Runs the air conditioner screen. It resolves the device from the launching intent, wires the
 * power, temperature, wind and mode buttons to one click listener, and loads brand info behind a
 * loading overlay. Commands go through a CommandSender whose results reach statusListener, and
 * work from other threads reaches the screen through a main-looper handler. The title bar menu
 * leads to details, rename, model change and delete, each handled by a separate class given this
 * activity. onResume reloads the device from DumpDevManager so a new name shows in the title.
 */
package com.brametra.mobile.ui.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.BrandInfoBiz;
import com.brametra.mobile.device.CommandSender;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.mobile.view.BrandModelDialog;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.ActionSheet;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 空调控制界面
 * 
 */
public class AirConditionerControlActivity extends Activity {

	Context context;

	TextView titleView;

	View progressView;

	private ImageButton btnOpen;
	private ImageButton btnClose;

	String pendingName = "";
	String pendingModel = "";

	BizRet bizRet;

	DumbDev dev;

	/**
	 * These are defaults until onCreate copies ac_curr_temp, ac_curr_wind_speed and ac_mode from
	 * the device.
	 */
	int temperature = 26;
	int windSpeed = 0;

	int lastPower = 0;

	int acMode = 1;

	CommandSender controller;

	/**
	 * Bound to the main looper, so runnables posted from any thread, such as the loading show and
	 * hide tasks, run on the UI thread.
	 */
	Handler handler = new AirConditionerHandler(this,
			Looper.getMainLooper());
	private TextView tvTemperature;
	private ImageView ivWindSpeed;

	final void updateTemperature(int temperature) {
		tvTemperature.setText(String.valueOf(temperature));
	}

	final void updateWindSpeed(int speed) {
		// Speeds 1 to 3 pick a drawable and 0 clears the image with resource id 0; any other value
		// leaves the current image as it is.
		switch (speed) {
		case 1:
			ivWindSpeed
					.setImageResource(R.drawable.air_conditioner_wind_speed_1);
			break;
		case 2:
			ivWindSpeed
					.setImageResource(R.drawable.air_conditioner_wind_speed_2);
			break;
		case 3:
			ivWindSpeed
					.setImageResource(R.drawable.air_conditioner_wind_speed_3);
			break;
		case 0:
			ivWindSpeed.setImageResource(0);
			break;
		}
	}

	/**
	 * Redraws the temperature and wind speed that the screen holds.
	 */
	final void refreshView() {
		updateTemperature(temperature);
		updateWindSpeed(windSpeed);
	}

	final void showRenameDialog() {
		InputDialog dialog = new InputDialog(this, "修改设备名称", dev.dev_name,
				new AirConditionerRenameValidator(this));
		// The dialog starts with the current name, and the new name is capped at 20 characters.
		dialog.setMaxLength(20);
		dialog.show();
	}

	final void showAddressDialog() {
		BrandModelDialog dialog = new BrandModelDialog(context,
				6, handler, dev.dev_id, dev.addr_str);
	}

	final void showDeviceMenu() {
		// Four entries; delete is drawn in translucent red and the rest in the theme blue.
		int color = getResources().getColor(R.color.theme_main_blue);
		new ActionSheet(
				this,
				new String[] { "详细信息", "修改名称", "修改型号", "删除设备" },
				new int[] { color, color, color,
						Color.parseColor("#88ff0000") }, color,
				new AirConditionerMenuListener(this)).show();
	}

	final void showLoading() {
		handler.post(new AirConditionerShowRunnable(this));
	}

	final void hideLoading() {
		handler.post(new AirConditionerHideRunnable(this));
	}

	final void openInfraredDetail() {
		Intent intent = new Intent(this, InfraredDevDetailActivity.class);
		intent.putExtra("dev", dev);
		startActivity(intent);
	}

	/**
	 * Receives the results for commands sent through controller, which onCreate builds with this
	 * callback.
	 */
	private ResultCallback statusListener = new AirConditionerResultCallback(this);

	private View.OnClickListener clickListener = new AirConditionerClickListener(this);

	final void modifyDevModel(String devName, String locate,
			String devModel) {
		AppLogger.debug("AirConditionerControlActivity", "modifyDevModel() 发送 设备修改 信息   ");
		// The overlay is posted before the save thread starts, so it is up while the request runs.
		showLoading();
		new AirConditionerSaveThread(this, locate, devModel, devName)
				.start();
	}

	final void confirmDelete(Context context, final DumbDev dumbDev) {
		String msg = "是否确定删除设备[" + dumbDev.dev_name + "]?";
		new StyledDialogBuilder(context).setTitle("提示")
				.setMessage(msg)
				.setNegativeButton("取消", new AirConditionerCancelListener(this))
				.setPositiveButton("确定", new AirConditionerDeleteClickListener(this, dumbDev, context)).build()
				.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarLayouts.prepareActivity(this);
		setContentView(R.layout.activity_air_conditioner_control);

		context = this;

		Intent intent = getIntent();
		if (intent != null) {
			// A missing dev_id becomes the key "-1". If the device manager has no match, the
			// serialized device in the "dev" extra is used instead.
			String devId = String.valueOf(intent.getIntExtra("dev_id", -1));
			dev = DeviceManager.getDeviceByKey(devId);
			if (dev == null) {
				dev = (DumbDev) intent.getSerializableExtra("dev");
			}

			if (dev == null) {
				// With no device, the activity stays open with nothing wired; onResume checks
				// titleView for this case.
				return;
			}

			findViewById(R.id.rl_back).setOnClickListener(
					new AirConditionerFinishListener(this));
			titleView = (TextView) findViewById(R.id.tv_title);
			titleView.setText(dev.dev_name);
			findViewById(R.id.rl_menu).setOnClickListener(
					new AirConditionerActionListener(this));
			progressView = findViewById(R.id.progress);
			ViewUtil.disableTouch(progressView);

			bizRet = new BizRet();
			controller = new CommandSender(statusListener);

			// The initial state comes from the stored device and is drawn before the brand info
			// load starts.
			temperature = dev.ac_curr_temp;
			windSpeed = dev.ac_curr_wind_speed;
			acMode = dev.ac_mode;

			btnOpen = (ImageButton) findViewById(R.id.btn_air_open);
			btnClose = (ImageButton) findViewById(R.id.btn_air_close);
			btnOpen.setOnClickListener(clickListener);
			btnClose.setOnClickListener(clickListener);

			tvTemperature = (TextView) findViewById(R.id.tv_temperature);
			ivWindSpeed = (ImageView) findViewById(R.id.iv_wind_speed);
			findViewById(R.id.btn_temp_up).setOnClickListener(clickListener);
			findViewById(R.id.btn_temp_down).setOnClickListener(clickListener);
			findViewById(R.id.btn_wind_up).setOnClickListener(clickListener);
			findViewById(R.id.btn_wind_down).setOnClickListener(clickListener);

			findViewById(R.id.rdb_heat).setOnClickListener(clickListener);
			findViewById(R.id.rdb_cold).setOnClickListener(clickListener);
			findViewById(R.id.rdb_humidity).setOnClickListener(clickListener);
			findViewById(R.id.rdb_wind).setOnClickListener(clickListener);

			updateTemperature(temperature);
			updateWindSpeed(windSpeed);

			// The overlay goes up before the brand info request, and AirConditionerCallback
			// receives the result.
			showLoading();
			BrandInfoBiz.loadAcBrandInfo(
					new AirConditionerCallback(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (dev == null || titleView == null) {
			return;
		}
		// Reloads the device by id, so a name or location changed on another screen replaces the
		// held copy and the title.
		DumbDev dumbDev = DumpDevManager.getDeviceById(String
				.valueOf(dev.dev_id));
		if (dumbDev == null) {
			return;
		}
		dev = dumbDev;

		AppLogger.debug("AirConditionerControlActivity", "onResume dev="
				+ dumbDev + ", m_dumb_dev=" + dev + ", tvTitle=" + titleView);

		dev.dev_name = dumbDev.dev_name;
		dev.dev_locate = dumbDev.dev_locate;

		titleView.setText(dev.dev_name);
	}
}
