/*
 * Shows one constant temperature and humidity device, passed in the Intent extra "dev", together
 * with the TVs and air conditioners that share its addr_str. The screen shows the device's icon,
 * abnormal marker, name, location and battery level, and a list of those related devices. onCreate
 * builds the views only when that extra is present, then registers a receiver for
 * "com.brametra.data.refresh" and fills the related list. onResume copies the name and location
 * back from DumpDevManager. Beep, rename and delete are handed to listener, callback and runnable
 * classes built with this activity. Progress is shown and hidden by posting to a main-looper
 * handler.
 */
package com.brametra.mobile.ui.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;
import com.brametra.mobile.device.DeviceCommands;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.DumbDevType;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.ActionSheet;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 恒温恒湿控制
 */
public class ConstantTempHumiControlActivity extends Activity {
	Context context;
	/**
	 * Set from the Intent in onCreate; when it is null no view is bound, and onResume returns
	 * early.
	 */
	DumbDev device;

	/** 提示 */
	ImageView tipImage;
	/** 标题 */
	TextView titleView;
	TextView nameText;

	private RelativeLayout tipLayout;

	private TextView invalidStatusText;// 状态
	private ImageView errorImage;// 状态图

	private LinearLayout batteryLayout;
	private ImageView deviceTypeImage;// 设备类型图标
	private TextView locationText;// 位置
	private ImageView batteryLevelImage;// 电池电量图标
	private TextView batteryLevelText;// 电池电量值

	private ListView deviceList;// 设备列表
	private DeviceListAdapter deviceAdapter;
	private ActivityRefreshReceiver receiver;

	private CommandSender commandSender;

	BizRet bizRet = new BizRet();
	View progressView;
	/**
	 * Bound to the main looper, so showProgress and hideProgress can be called from any thread and
	 * still touch the progress view on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	/** 回调 */
	private final ResultCallback resultCallback = new ControlResultCallback(this);
	
	/** 加载关联的电视、空调 */
	final void loadRelatedDevices(){
		List<DumbDev> devices = DeviceManager.getDumpDeviceList();
		List<DumbDev> list = new ArrayList<DumbDev>();
		for (DumbDev item : devices) {
			// Keeps only entries at the same address with a different dev_id whose ctl_type is
			// exactly "电视" or "空调"; the device itself is never listed.
			if (item.addr_str.equals(device.addr_str) && item.dev_id != device.dev_id  //同设备
				&&(item.ctl_type.equals("电视") || item.ctl_type.equals("空调"))
				) {
				list.add(item);
			}
		}
		
		// deviceAdapter is created in onCreate before the first call here, so onCreate must keep
		// that order.
		deviceAdapter.setDevices(list);
		
		// Converts 50dp to pixels for the current screen; at density 3.0 this gives 150 px.
		int _50dpInto_pix = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
						.getDisplayMetrics());
		ViewGroup.LayoutParams layoutParams = deviceList.getLayoutParams();
		// Sizes the list to one row more than it holds; two related devices at 150 px per row give
		// 150 × 3 = 450 px, and an empty list still gets one row, 150 px.
		layoutParams.height = (_50dpInto_pix * (list.size() + 1));
		
		deviceList.setLayoutParams(layoutParams);
	}

	/**
	 * 删除设备确认提示框
	 */
	void showDeleteConfirm(Context context, final DumbDev device) {

		// Adds a second line warning that the related TVs and air conditioners are deleted too,
		// which the single-argument overload below leaves out.
		String msg = "是否确定删除设备[" + device.dev_name + "]?";
		msg = msg + "\n该设备关联的电视、空调设备也将被删除。";

		StyledDialogBuilder builder = new StyledDialogBuilder(context);
		builder.setTitle("提示").setMessage(msg)
				.setNegativeButton("取消", new DismissDialogListener(this))
				.setPositiveButton("确定", new DeleteDeviceClickListener(this, device))
				.build().show();
	}

	final void showDeleteConfirm(final DumbDev device) {

		String msg = "是否确定删除设备[" + device.dev_name + "]?";

		StyledDialogBuilder builder = new StyledDialogBuilder(context);
		builder.setTitle("提示").setMessage(msg)
				.setNegativeButton("取消", new CancelDialogListener(this))
				.setPositiveButton("确定", new DeleteDeviceDialogListener(this, device)).build().show();
	}
	
	/** Re-reads the related TVs and ACs and redraws the status. */
	final void refresh() {
		loadRelatedDevices();
		refreshStatus();
	}

	/** A related TV or AC was deleted; the list is read again without it. */
	final void onDeleteSuccess() {
		loadRelatedDevices();
	}

	/** 修改名称，位置 */
	void renameDevice(String name, String locate) {
		// The progress view is posted before the rename starts on a worker thread.
		showProgress();
		ThreadUtil.runInThread(new RenameDeviceRunnable(this, name, locate));
	}

	/** 初始化提示 */
	private void initTipBar() {
		tipLayout = (RelativeLayout) findViewById(R.id.rl_tip);
		tipImage = (ImageView) findViewById(R.id.iv_tip);

		// The tip bar is always shown on this screen, with the fixed constant temperature and
		// humidity text.
		ViewUtil.setVisibilityIfChanged(tipLayout, View.VISIBLE);
		String tipStr = getString(R.string.tip_constant_temp_hum);
		ViewUtil.setPressBackground(tipLayout, tipImage, R.drawable.tip_normal,
					R.drawable.tip_pressed, new ShowPickerClickListener(this, tipStr));
	}
	
	/** 删除设备 */
	final void deleteDevice(DumbDev device){

		// The outcome of the delete reaches this activity through DeviceDataLoadCallback.
		DeviceCommands.deleteDumbDev(device, new DeviceDataLoadCallback(this));
		
	}
	
	private void initViews() {

		// 设备信息
		deviceTypeImage = (ImageView) findViewById(R.id.iv_dev_type);
		errorImage = (ImageView) findViewById(R.id.iv_dev_error);
		invalidStatusText = (TextView) findViewById(R.id.tv_dev_invalid_status);
		nameText = (TextView) findViewById(R.id.tv_dev_name);
		locationText = (TextView) findViewById(R.id.tv_location);
		batteryLayout = (LinearLayout) findViewById(R.id.ll_dev_battery);
		batteryLevelImage = (ImageView) findViewById(R.id.iv_dev_battery_level);
		batteryLevelText = (TextView) findViewById(R.id.tv_battery_level);

		// 蜂鸣器响
		View beepButton = findViewById(R.id.btn_device_beep);
		beepButton.setOnClickListener(new ConfirmClickListener(this));

		// refreshStatus needs every view found above, so it must stay after the findViewById
		// calls.
		refreshStatus();
	}
	
	final void refreshStatus() {

		// 0=离线，1=正常，2=异常
		int connectStatus = 1;
		int switchStatus = device.switch_status;

		// Virtual key devices always count as switched on, before the availability checks.
		if (DeviceManager.isVirtualTypeByName(device.dev_type, device.ctl_type)) {
			// 虚拟的按键设备
			switchStatus = 1;
		}

		// For supported types, an unavailable device forces status 2. Otherwise the switch state
		// is used unless switch_status is 2. For example, an available device with switch_status 0
		// gives 0 (offline), while one with switch_status 2 stays 1.
		if (DeviceCommands.isSupportedType(device)) {
			// 有无效状态时，提示'异常'
			if (!device.b_available) {
				switchStatus = 2;
			}
			if (!device.b_available || device.switch_status != 2) {
				connectStatus = switchStatus;
			}
		} else {
			// Other types are marked abnormal only when unavailable; their switch state is
			// ignored.
			if (!device.b_available) {
				connectStatus = 2;
			}
		}

		// 中控未连接
		if (!UserSession.isLoggedIn() || !WiseDevMgr.isCenterOnline()) {
			connectStatus = 0;
		}

		// 设备ICON
		int iconId = DeviceManager.getIconRes(device.dev_type, device.ctl_type, connectStatus);
		ImageLoader.setImageResource(deviceTypeImage, iconId);
		// Only status 2 shows the error overlay and the "异常" text; 0 and 1 differ only in the icon
		// chosen above.
		if (connectStatus == 2) {
			ViewUtil.setVisibilityIfChanged(errorImage, View.VISIBLE);
			ImageLoader.setImageResource(errorImage, R.drawable.icon_dev_error);
			ViewUtil.setVisibilityIfChanged(invalidStatusText, View.VISIBLE);
			invalidStatusText.setText("异常");
		} else {
			ViewUtil.setVisibilityIfChanged(errorImage, View.GONE);
			ViewUtil.setVisibilityIfChanged(invalidStatusText, View.GONE);
		}

		// 名字
		if (!TextUtils.isEmpty(device.dev_name)) {
			nameText.setText(device.dev_name);
		} else {
			nameText.setText("未知设备");
		}

		// 位置
		locationText.setText(device.dev_locate);

		// 电池电量百分比
		if (device.vol_info != null
				&& !DeviceManager.isTvOrAcType(device.dev_type, device.ctl_type)) {
			if (DeviceManager.isHealthType(device.dev_type)) {
				batteryLayout.setVisibility(View.GONE);
			} else {
				if (DumbDevType.isLowPower(device.dev_type)) {
					batteryLayout.setVisibility(View.VISIBLE);

					int imageId;
					// Buckets of 20 points with exclusive lower bounds: 81–100 gives icon5, 55
					// gives icon3, 20 gives icon1, and 0 or below gives icon0.
					if (device.vol_info.percent > 80) {
						imageId = R.drawable.new_battery_icon5;
					} else if (device.vol_info.percent > 60) {
						imageId = R.drawable.new_battery_icon4;
					} else if (device.vol_info.percent > 40) {
						imageId = R.drawable.new_battery_icon3;
					} else if (device.vol_info.percent > 20) {
						imageId = R.drawable.new_battery_icon2;
					} else if (device.vol_info.percent > 0) {
						imageId = R.drawable.new_battery_icon1;
					} else {
						imageId = R.drawable.new_battery_icon0;
					}
					batteryLevelImage.setImageResource(imageId);
					batteryLevelText.setText(device.vol_info.percent + "%");
				}
			}
		}
	}
	
	/** 调用接口发蜂鸣命令 */
	final void sendBeep() {
		showProgress();

		try {
			// A new sender is made for each beep; the result comes back through resultCallback. A
			// failure while sending is only logged.
			commandSender = new CommandSender(resultCallback);
			commandSender.sendCommand("conf", "beep", null, device.addr_str,
					device.dev_id + "", device.product_code);
		} catch (Exception e) {
			AppLogger.errorException("ConstantTempHumiControlActivity", e);
		}
	}
	
	/** 显示Action Sheet */
	final void showActionSheet() {
		int colorMainBlue = getResources().getColor(R.color.theme_main_blue);
		// The second item, delete, is drawn in translucent red; the choice is handled by
		// ActionSelectListener.
		ActionSheet actionSheet = new ActionSheet(this,
				new String[]{"修改名称", "删除设备"},  //items
				new int[] {colorMainBlue, Color.parseColor("#88ff0000")},  //改变颜色的item
				colorMainBlue, //默认颜色
				new ActionSelectListener(this));
		actionSheet.show();
	}
	
	final void showRenameDialog() {
		InputDialog dialog = new InputDialog(this, "修改设备名称", device.dev_name, 
				new DeviceNameValidator(this));

		// Names are capped at 20 characters; DeviceNameValidator receives the input.
		dialog.setMaxLength(20);
		dialog.show();
	}

	
	
	final void showProgress() {
		handler.post(new ShowProgressRunnable2(this));
	}
	
	final void hideProgress() {
		handler.post(new HideProgressRunnable2(this));
	}

	/************************************************************
	 * Activity 生命周期
	 ************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarLayouts.prepareActivity(this);

		setContentView(R.layout.activity_const_temp_humi_control);
		context = this;

		// 参数
		Intent intent = getIntent();
		// Without an Intent or a "dev" extra nothing is bound, and the layout stays empty.
		if (intent != null) {
			device = (DumbDev) intent.getSerializableExtra("dev");
			if (device != null) {
				// 关闭
				View closeImage = findViewById(R.id.rl_back);
				closeImage.setOnClickListener(new FinishClickListener(this));
				// 标题
				titleView = (TextView) findViewById(R.id.tv_title);
				titleView.setText(device.dev_name);
				// 菜单
				View savePanel = findViewById(R.id.rl_menu);
				savePanel.setOnClickListener(new RefreshClickListener(this));

				// 进度条
				progressView = findViewById(R.id.progress);
				ViewUtil.disableTouch(progressView);

				// 提示
				initTipBar();

				// 设备信息等
				initViews();

				// The adapter must exist before loadRelatedDevices runs at the end of this block.
				deviceList = (ListView) findViewById(R.id.lv_dev_list);
				deviceAdapter = new DeviceListAdapter(this);
				deviceList.setAdapter(deviceAdapter);

				// 注册广播接收者
				receiver = new ActivityRefreshReceiver(this);
				IntentFilter intentFilter1 = new IntentFilter(
						"com.brametra.data.refresh");
				registerReceiver(receiver, intentFilter1);

				// 加载关联的电视、空调
				loadRelatedDevices();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is only registered when a device was found, so the null check covers the
		// empty case.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 修改后值
		if (device == null) {
			return;
		}
		// Looks the device up by its dev_id as a string; when it is not found, the values shown
		// are kept.
		DumbDev device1 = DumpDevManager.getDeviceById(String
				.valueOf(device.dev_id));
		if (device1 == null) {
			return;
		}
		device.dev_name = device1.dev_name;
		device.dev_locate = device1.dev_locate;
		// 更新设备信息
		titleView.setText(device.dev_name);
	}
}
