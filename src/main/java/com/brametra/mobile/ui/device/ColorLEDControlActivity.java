/*
 * Controls a colour LED device through red, green, blue and brightness seek bars, a power button
 * and a grid of saved light modes. The mode list comes from LedModeCache when cached; otherwise a
 * query thread is started, and a "query" command is sent to the device in both cases. Replies,
 * button presses, seek changes and grid taps are handled by listener classes that hold this
 * activity. A data-refresh broadcast receiver is registered in onCreate and unregistered in
 * onDestroy. Saving a mode or updating the device runs on other threads behind a loading overlay
 * posted through the handler.
 */
package com.brametra.mobile.ui.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.model.constant.DumbDevType;
import com.brametra.sdk.model.dumb_dev.LEDMode;
import com.brametra.sdk.model.dumb_dev.LEDModeList;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.ActionSheet;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 彩灯控制界面
 * 
 */
public class ColorLEDControlActivity extends Activity {

	Context context;

	TextView titleView;

	View progressView;

	ImageView btnPower;

	SeekBar sbRed;
	SeekBar sbGreen;
	SeekBar sbBlue;
	SeekBar sbBrightness;

	DumbDev dev;

	/**
	 * Handler(Callback) binds to the looper of the thread that builds the activity, which is the
	 * main thread, so posted show and hide runnables run on the UI thread.
	 */
	Handler handler = new Handler(new ColorLEDMessageHandler(this));

	void deleteDialog(Context context, final DumbDev dumbDev) {
		String msg = "是否确定删除设备[" + dumbDev.dev_name + "]?";
		new StyledDialogBuilder(context).setTitle("提示")
				.setMessage(msg)
				.setNegativeButton("取消", new ColorLEDDialogCloseListener(this))
				.setPositiveButton("确定", new ColorLEDDeleteClickListener(this, dumbDev, context)).build()
				.show();
	}

	final void showDeviceMenu() {

		int color = getResources().getColor(R.color.theme_main_blue);
		// Five entries; delete device is drawn in translucent red and the rest in the theme blue.
		new ActionSheet(this, new String[] { "详细信息", "修改名称", "修改位置", "删除模式",
				"删除设备" }, new int[] { color, color, color, color,
				Color.parseColor("#88ff0000") }, color,
				new ColorLEDMenuListener(this)).show();
	}

	final void openDetail() {
		Intent intent = new Intent(this, DumbDevDetailActivity.class);
		intent.putExtra("dev", dev);
		startActivity(intent);
	}

	// ================================数据处理 GridView======================
	private GridView modeView;
	private LEDModeList modeList;
	LedModeAdapter adapter;
	boolean busy = false;

	private void showModes(LEDModeList data) {
		if (data == null) {
			AppLogger.error("LEDColorControlActivity",
					"initModelView() LED彩灯，显示彩灯模式，列表为空！");
		} else {
			int count = data.led_mode_list.size();
			// Fewer than five modes get one extra column, so 3 modes give 4 columns while 6 modes
			// give 6.
			int spanCount = count < 5 ? count + 1 : count;
			GridView gv = modeView;
			gv.setNumColumns(spanCount);

			// The adapter is built from the modeList field, not the data argument. Both callers
			// pass modeList, so the two match.
			adapter = new LedModeAdapter(context, dev.dev_id,
					modeList.led_mode_list, modeClickListener);
			gv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	final void loadModeList() {
		modeList = LedModeCache.getModeList(dev.dev_id);
		showModes(modeList);
	}

	private void queryModes() {
		CommandSender cc = new CommandSender(new LedColorCallback(this));
		// Asks the device for its modes using the command type from onCreate. The reply goes to
		// LedColorCallback, and the overlay is posted after the send call returns.
		cc.sendCommand(cmdType, "query", "", dev.addr_str,
				"" + dev.dev_id, dev.product_code);
		showLoading();
	}

	void saveMode(final String name) {
		// The new mode takes the current slider values for red, green, blue and brightness, and
		// the add thread then stores it off the UI thread.
		final LEDMode led_model = new LEDMode();
		led_model.name = name;
		led_model.led_r = sbRed.getProgress();
		led_model.led_g = sbGreen.getProgress();
		led_model.led_b = sbBlue.getProgress();
		led_model.led_w = sbBrightness.getProgress();

		showLoading();
		new ColorLEDAddModeThread(this, led_model).start();
	}

	void updateModeName(String newModelName, String newModelLocate) {

		showLoading();

		ThreadUtil.runInThread(new ColorLEDUpdateDeviceRunnable(this,
				newModelName, newModelLocate));
	}

	private SeekBar.OnSeekBarChangeListener seekListener = new ColorLEDBrightnessListener(this);

	private View.OnClickListener clickListener = new ColorLEDSwitchClickListener(this);

	private LedDataRefreshReceiver refreshRecevier;

	// 注册动态广播：
	private void registerRefreshReceiver() {
		// The null check keeps a second call from registering the receiver twice.
		if (refreshRecevier == null) {
			refreshRecevier = new LedDataRefreshReceiver(this);

			IntentFilter filter = new IntentFilter();
			filter.addAction("com.brametra.data.refresh");
			context.registerReceiver(refreshRecevier, filter);
		}
	}

	private void unregisterRefreshReceiver() {
		if (refreshRecevier != null) {
			context.unregisterReceiver(refreshRecevier);
		}
	}

	String cmdType;

	private LedModeAdapterListener modeClickListener = new ColorLEDModeCallback(this);

	private TextView switchStatusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TitleBarLayouts.prepareActivity(this);
		setContentView(R.layout.activity_led_color_control);
		context = this;

		Intent intent = getIntent();
		if (intent != null) {
			dev = (DumbDev) intent.getSerializableExtra("dev");
			if (dev != null) {
				// The command type depends on both the device type and the product code, and every
				// mode query reuses it.
				cmdType = DumbDevType.get_cmd_type(dev.dev_type,
						dev.product_code);

				findViewById(R.id.rl_back).setOnClickListener(
						new ColorLEDFinishListener(this));
				titleView = (TextView) findViewById(R.id.tv_title);
				titleView.setText(dev.dev_name);
				findViewById(R.id.rl_menu).setOnClickListener(
						new ColorLEDActionClickListener(this));
				progressView = findViewById(R.id.progress);
				ViewUtil.disableTouch(progressView);

				btnPower = (ImageView) findViewById(R.id.btn_switch);
				btnPower.setOnClickListener(clickListener);
				switchStatusText = (TextView) this
						.findViewById(R.id.tv_switch_status);
				sbRed = (SeekBar) findViewById(R.id.red_brightness_seekBar);
				sbRed.setOnSeekBarChangeListener(seekListener);

				sbGreen = (SeekBar) findViewById(R.id.green_brightness_seekBar);
				sbGreen.setOnSeekBarChangeListener(seekListener);

				sbBlue = (SeekBar) findViewById(R.id.blue_brightness_seekBar);
				sbBlue.setOnSeekBarChangeListener(seekListener);

				// Product codes 1553, 1560 and 1562 hide the brightness row; its seek bar is still
				// wired below.
				if (dev.product_code == 1553 || dev.product_code == 1560
						|| dev.product_code == 1562) {
					ViewUtil.setVisibilityIfChanged(
							findViewById(R.id.ll_bright), View.GONE);
				}

				sbBrightness = (SeekBar) findViewById(R.id.brightness_seekBar);
				sbBrightness.setOnSeekBarChangeListener(seekListener);

				modeView = (GridView) findViewById(R.id.led_model_gv);
				// 处理彩灯模式：读取模式命令；
				modeList = LedModeCache.getModeList(dev.dev_id);
				// A cache miss starts a query thread, and a hit shows the cached modes at once.
				if (modeList == null) {
					new ColorLEDModeQueryThread(this).start();
				} else {
					showModes(modeList);
				}

				// The listeners are already attached, so these setProgress calls reach
				// seekListener with fromUser false whenever a value changes.
				sbRed.setProgress(dev.led_r);
				sbGreen.setProgress(dev.led_g);
				sbBlue.setProgress(dev.led_b);
				sbBrightness.setProgress(dev.led_w);

				updatePowerButton(btnPower, dev.switch_status);

				// Sent whether or not the cache held modes.
				queryModes();

				registerRefreshReceiver();
			}
		}
	}

	void updatePowerButton(ImageView imageView, int status) {
		// 1 shows on and 0 shows off; any other status shows unknown with the off background.
		switch (status) {
		case 1:
			switchStatusText.setText("已打开");
			imageView.setBackgroundResource(R.drawable.dev_power_open_btn_selector);
			break;
		case 0:
			switchStatusText.setText("已关闭");
			imageView.setBackgroundResource(R.drawable.dev_power_off_btn_selector);
			break;
		default:
			switchStatusText.setText("未知");
			imageView.setBackgroundResource(R.drawable.dev_power_off_btn_selector);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterRefreshReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();

		DumbDev dumbDev = DumpDevManager.getDeviceById(String
				.valueOf(dev.dev_id));

		// Copies only the name and location from the manager's copy, keeping the slider and power
		// state of the held device.
		dev.dev_name = dumbDev.dev_name;
		dev.dev_locate = dumbDev.dev_locate;

		titleView.setText(dev.dev_name);
	}

	final void showModelAdd() {
		InputDialog dialog = new InputDialog(context, "添加模式", null,
				new ColorLEDAddModeInputListener(this));
		// Mode names are capped at 10 characters.
		dialog.setMaxLength(10);
		dialog.show();
	}

	final void showLoading() {
		handler.post(new ColorLEDShowViewRunnable(this));
	}

	final void hideLoading() {
		handler.post(new ColorLEDHideViewRunnable(this));
	}

	final void showLocationDialog() {
		LocationSelectDialog dialog = new LocationSelectDialog(context,
				dev.dev_locate, new ColorLEDLocateListener(this));
		dialog.show();
	}

	final void showRenameDialog() {
		InputDialog dialog = new InputDialog(this, "修改设备名称", dev.dev_name,
				new ColorLEDDeviceNameInput(this));
		dialog.setMaxLength(20);
		dialog.show();
	}

	final void toggleModeDelete() {
		// Nothing happens until showModes has built an adapter. With only default modes, edit mode
		// stays off and a toast says default modes cannot be deleted.
		if (adapter == null) {
			return;
		}
		if (adapter.hasCustomModes()) {
			adapter.setEditMode(!adapter.isEditMode());
		} else {
			Toast.makeText(context, "默认模式不可删除", Toast.LENGTH_SHORT).show();
		}
	}
}
