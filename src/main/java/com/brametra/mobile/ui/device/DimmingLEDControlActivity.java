/*
 * Controls one dimmable LED, passed in the Intent extra "dev": a power switch, a brightness bar
 * and a grid of saved lighting modes. onCreate works out cmdType from dev_type and product_code
 * and reads the modes from LedModeCache. When the cache has no entry, it starts QueryModeThread
 * instead. It then shows the stored switch state, sends a "query" command and registers a receiver
 * for "com.brametra.data.refresh". Adding a mode, renaming and deleting go through dialogs and
 * worker threads built with this activity. Progress is shown and hidden by posting tasks to a
 * handler whose messages go to DimmingMessageHandler.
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
 * 调光LED控制
 */
public class DimmingLEDControlActivity extends Activity {
	Context context;
	DumbDev device;

	View progressView;

	/** 标题 */
	TextView titleView;
	ImageView switchButton;
	private TextView switchStatusText;
	SeekBar brightnessSeekBar;
	private GridView modeGrid;
	LedModeAdapter modeAdapter;
	private LEDModeList modeList;
	private RefreshReceiver receiver;
	/**
	 * Derived once in onCreate and sent as the first argument of every status query.
	 */
	String cmdType;

	/**
	 * Created while the activity is constructed, so it uses the main thread's looper.
	 */
	Handler handler = new Handler(new DimmingMessageHandler(this));

	boolean editing = false;

	/** True while the user drags the brightness bar. */
	boolean seeking;

	/************************************************************
	 * 回调
	 ************************************************************/
	private SeekBar.OnSeekBarChangeListener brightnessListener = new BrightnessSeekListener(this);

	/** 开关事件 */
	private View.OnClickListener switchClickListener = new SwitchClickListener2(
			this);


	/** 模式列表事件 */
	private LedModeAdapterListener modeListener = new ModeListListener(this);
	
	/**
	 * 显示Action Sheet
	 * 
	 */
	final void showActionSheet() {

		int colorMainBlue = getResources().getColor(R.color.theme_main_blue);
		ActionSheet actionSheet = new ActionSheet(this,
				new String[] { "详细信息", "修改名称", "修改位置", "删除模式", "删除设备" }, // items
				new int[] { colorMainBlue, colorMainBlue, colorMainBlue, colorMainBlue,
						Color.parseColor("#88ff0000") }, // 改变颜色的item
				colorMainBlue, // 默认颜色
				new MenuItemListener(this));
		actionSheet.show();
	}

	/**
	 * 删除窗
	 */
	void showDeleteConfirm(final Context context, final DumbDev device) {

		String msg = "是否确定删除设备[" + device.dev_name + "]?";

		StyledDialogBuilder builder = new StyledDialogBuilder(context);
		builder.setTitle("提示").setMessage(msg)
				.setNegativeButton("取消", new DismissClickListener2(this))
				.setPositiveButton("确定", new DeleteDeviceClickListener2(this, device, context))
				.build().show();
	}

	/**
	 * 初始化灯开关状态
	 */
	void setSwitchState(ImageView switchButton, int status) {
		// 0 means off and 1 means on; any other value shows "未知" with the off drawable.
		switch (status) {
		case 0:
			switchStatusText.setText("已关闭");
			switchButton
					.setBackgroundResource(R.drawable.dev_power_off_btn_selector);
			break;
		case 1:
			switchStatusText.setText("已打开");
			switchButton
					.setBackgroundResource(R.drawable.dev_power_open_btn_selector);
			break;
		default:
			switchStatusText.setText("未知");
			switchButton
					.setBackgroundResource(R.drawable.dev_power_off_btn_selector);
			break;
		}
	}

	/**
	 * 初始化模式列表
	 */
	private void showModes(LEDModeList modeList) {
		if (modeList == null) {
			AppLogger
					.error("DimmingLEDControlActivity",
							"initModelView() LED彩灯，显示彩灯模式，列表为空！");
		} else {
			int count = modeList.led_mode_list.size();
			// Fewer than five modes get one spare column, so 3 modes give 4 columns; five or more
			// give one column per mode, so 7 give 7.
			modeGrid.setNumColumns(count < 5 ? count + 1 : count);

			// Reads the field rather than the parameter; both callers assign the field first, so
			// they are the same list.
			modeAdapter = new LedModeAdapter(context, device.dev_id,
					this.modeList.led_mode_list, modeListener);
			modeGrid.setAdapter(modeAdapter);
			modeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 新增模式
	 */
	void addMode(String modeName) {
		LEDMode mode = new LEDMode();
		mode.name = modeName;
		// The new mode stores the bar's current position as its brightness; AddModeThread runs the
		// save off the UI thread.
		mode.led_w = brightnessSeekBar.getProgress();
		showProgress();
		AddModeThread thread = new AddModeThread(this,mode);
		thread.start();
	}

	/**
	 * 修改名称，位置 
	 */
	void modifyDevice(String devName, String devLocate) {

		showProgress();

		ThreadUtil.runInThread(new ModifyDeviceRunnable(this, devName, devLocate));
		
	}

	/**
	 * 查看详细信息
	 */
	final void openDetail() {
		Intent intent = new Intent(this, DumbDevDetailActivity.class);
		intent.putExtra("dev", device);
		startActivity(intent);
	}

	/**
	 * 显示重命名输入窗
	 */
	final void showRenameDialog() {
		InputDialog dialog = new InputDialog(this, "修改设备名称", device.dev_name, 
				new DeviceNameValidator3(this));
		// Device names are capped at 20 characters, mode names at 10.
		dialog.setMaxLength(20);
		dialog.show();
	}
	
	/**
	 * 显示位置信息窗
	 */
	final void showLocationDialog(){

		LocationSelectDialog dialog = new LocationSelectDialog(
				context, device.dev_locate, new LocateChangeListener(this));
		dialog.show();

	}
	
	/**
	 * 切换编辑模式
	 */
	final void toggleEditMode(){
		
		// The adapter is null until the modes have loaded, so the call is ignored until then.
		if (modeAdapter == null) {
			return;
		}
		// When only the default modes exist, edit mode is not entered and a toast is shown.
		if(!modeAdapter.hasCustomModes()){
			Toast.makeText(context, "默认模式不可删除",	Toast.LENGTH_SHORT).show();
		} else {
			modeAdapter.setEditMode(!modeAdapter.isEditMode());
		}
	}
	

	/**
	 * 查询状态
	 */
	void queryStatus() {
		// 数据
		String cmd = "query";
		String params = "";
		String callerId = device.addr_str;
		String targetId = device.dev_id + "";
		int operCode = device.product_code;

		// 发送命令
		CommandSender commandSender = new CommandSender(new QueryStatusCallback(this));
		// Uses the device's address as caller and its dev_id as target, with empty params; the
		// reply goes to QueryStatusCallback.
		commandSender.sendCommand(cmdType, cmd, params, callerId, targetId,
				operCode);

		// 显示
		showProgress();
	}
	
	/** 显示新增模式输入窗 */
	final void showAddModeDialog() {

		InputDialog dialog = new InputDialog(context, "添加模式", null, new ModeNameValidator(this));

		dialog.setMaxLength(10);
		dialog.show();
	}

	/**
	 * 显示等待框
	 */
	final void showProgress() {
		handler.post(new ShowProgressTask2(this));
	}

	/**
	 * 隐藏等待框
	 */
	final void hideProgress() {
		handler.post(new HideProgressTask(this));
	}

	/**
	 * 刷新彩灯模式
	 */
	final void refreshModes() {

		// Re-reads the cache, so a null entry here only logs an error and leaves the old grid.
		modeList = LedModeCache.getModeList(device.dev_id);
		showModes(modeList);
	}

	private void registerRefreshReceiver() {
		// The null check stops a second registration of the same receiver.
		if (receiver == null) {
			receiver = new RefreshReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.brametra.data.refresh");
			context.registerReceiver(receiver, intentFilter);
		}
	}

	private void unregisterRefreshReceiver() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

	/************************************************************
	 * Activity 生命周期
	 ************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarLayouts.prepareActivity(this);

		setContentView(R.layout.activity_led_dimming_control);
		context = this;

		Intent intent = getIntent();
		if (intent != null) {
			device = (DumbDev) intent.getSerializableExtra("dev");
			if (device != null) {

				cmdType = DumbDevType.get_cmd_type(device.dev_type,
						device.product_code);

				// 关闭
				View closeImage = findViewById(R.id.rl_back);
				closeImage.setOnClickListener(new CloseClickListener(this));
				// 标题
				titleView = (TextView) findViewById(R.id.tv_title);
				titleView.setText(device.dev_name);
				// 菜单
				View savePanel = findViewById(R.id.rl_menu);
				savePanel.setOnClickListener(new SaveClickListener(this));

				// 进度条
				progressView = findViewById(R.id.progress);
				ViewUtil.disableTouch(progressView);

				switchButton = (ImageView) findViewById(R.id.btn_switch);
				switchButton.setOnClickListener(switchClickListener);

				// 开关状态文本
				switchStatusText = (TextView) findViewById(R.id.tv_switch_status);

				brightnessSeekBar = (SeekBar) findViewById(R.id.brightness_seekBar);
				brightnessSeekBar.setOnSeekBarChangeListener(brightnessListener);

				// 模式列表区域
				modeGrid = (GridView) findViewById(R.id.led_model_gv);

				// The cache decides the path: cached modes are shown at once, otherwise a thread
				// queries them.
				modeList = LedModeCache.getModeList(device.dev_id);
				if (modeList == null) {
					// 查询
					new QueryModeThread(this).start();
				} else {
					showModes(modeList);
				}
				setSwitchState(switchButton, device.switch_status);

				// The switch first shows the stored state; the query started here runs after that.
				queryStatus();

				registerRefreshReceiver();
			}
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
		// No device means onCreate bound nothing, including titleView.
		if (device == null) {
			return;
		}
		// 修改后值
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
