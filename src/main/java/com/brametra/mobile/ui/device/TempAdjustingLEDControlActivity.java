/*
 * Controls an LED lamp's power, brightness and colour temperature, and manages its saved lighting
 * modes. onCreate reads the device from the "dev" extra, derives the command type and binds the
 * switch and two seek bars, which share one listener. Modes come from LedModeCache when cached, or
 * else are loaded by LoadLedModeInfoThread, and are shown in a grid through LedModeAdapter. A
 * status query is sent through CommandSender, and a receiver listens for data refresh broadcasts.
 * Spinner changes and other messages pass through uiHandler, whose messages LedControlHandler
 * handles.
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
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.ViewUtil;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 色温可调的LED灯
 */
public class TempAdjustingLEDControlActivity extends Activity{
	
	Context context;
	View progressView;
	TextView titleView;
	private TextView switchStatusView;
	ImageView switchButton;
	SeekBar brightnessSeekBar;
	SeekBar colorTempSeekBar;
	
	DumbDev dumbDev;
	private LEDModeList modeList;
	LedModeAdapter modeAdapter;
	String cmdType;
	
	/**
	 * Created with a Callback on the thread that builds the activity, so LedControlHandler handles
	 * its messages on that looper.
	 */
	Handler uiHandler = new Handler(new LedControlHandler(this));
	boolean busy = false;
	/**
	 * Attached to both the brightness and the colour temperature seek bars.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new LedBrightnessSeekListener(this);

	/**
	 * 开关点击
	 */
	private View.OnClickListener switchClickListener = new LedSwitchClickListener(this);
	
	/**
	 * 更多
	 */
	final void showMoreMenu(){
		// Five fixed items; the last, delete, is drawn in translucent red, and
		// LedItemActionListener maps the chosen position to an action.
		final int themeColor = getResources().getColor(R.color.theme_main_blue);
		new com.brametra.sdk.ui.ActionSheet(this, 
				new String[]{
						"详细信息",
						"修改名称",
						"修改位置",
						"删除模式",
						"删除设备"
				}, 
				new int[]{
					themeColor,
					themeColor,
					themeColor,
					themeColor,
					Color.parseColor("#88ff0000")
				}, themeColor, new LedItemActionListener(this)).show();
	}
	
	/**
	 * 确认删除
	 */
	void confirmDelete(Context context, final DumbDev dev){
		// The device and context come in as arguments; the confirm listener receives both.
		String message = "是否确定删除设备["+dev.dev_name+"]?";
		new com.brametra.sdk.ui.StyledDialogBuilder(context)
				.setTitle("提示")
				.setMessage(message)
				.setNegativeButton("取消", new LedDialogDismissClick(this))
				.setPositiveButton("确定", new DeleteDeviceConfirmListener(this,
						dev, context)).build().show();
	}
	
	/**
	 * 更新开关状态
	 */
	void updatePowerState(ImageView switchButton, int switchStatus){
		// 0 means off and 1 means on. Any other value shows "unknown" with the off drawable.
		switch (switchStatus) {
		case 0://关灯
			switchStatusView.setText("已关闭");
			switchButton.setBackgroundResource(R.drawable.dev_power_off_btn_selector);
			break;
		case 1://开灯
			switchStatusView.setText("已打开");
			switchButton.setBackgroundResource(R.drawable.dev_power_open_btn_selector);
			break;
		default:
			switchStatusView.setText("未知");
			switchButton.setBackgroundResource(R.drawable.dev_power_off_btn_selector);
			break;
		}
	}
	
	private GridView modeGridView;
	/**
	 * 模式选择监听
	 */
	private LedModeAdapterListener modeSelectListener = new LedModeListListener(this);

	private void initModeView(LEDModeList list){
		// A null list is only logged, leaving the grid as it was.
		if (list == null) {
			AppLogger.warn("LEDColorControlActivity", "initModelView() LED彩灯，显示彩灯模式，列表为空！");
			return;
		}
		//设置模式列表
		//显示自动调整色温的模式列表
		int modeCount = list.led_mode_list.size();
		// Fewer than five modes get one extra column; for example, 3 modes give 4 columns. Five or
		// more get exactly one column per mode, so all modes fit on a single row.
		if (modeCount<5) {
			modeGridView.setNumColumns(modeCount+1);
		}else{
			modeGridView.setNumColumns(modeCount);
		}
		modeAdapter = new LedModeAdapter(context, dumbDev.dev_id, modeList.led_mode_list, modeSelectListener);
		modeGridView.setAdapter(modeAdapter);
		modeAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 存储当前情景模式
	 */
	void saveMode(String modeName){
		// Captures the current slider positions: led_w from brightness and led_temp from colour
		// temperature. It then saves them on a separate thread with the spinner shown.
		LEDMode mode = new LEDMode();
		mode.name = modeName;
		mode.led_w = brightnessSeekBar.getProgress();
		mode.led_temp = colorTempSeekBar.getProgress();
		showProgress();
		new LedModeSaveThread(this, mode).start();
	}
	
	/**
	 * 更新设备信息
	 */
	void refreshDevice(final String newName, final String newLocation){
		showProgress();
		ThreadUtil.runInThread(new UpdateLedDeviceInfoTask(this, newName, newLocation));
	}
	
	final void openDetail(){
		Intent intent = new Intent(this, DumbDevDetailActivity.class);
		intent.putExtra("dev", dumbDev);
		startActivity(intent);
	}
	
	/**
	 * 修改名称
	 */
	final void showRenameDialog(){
		InputDialog dialog = new InputDialog(this, "修改设备名称", dumbDev.dev_name, new LedDeviceNameInputListener(this));
		dialog.setMaxLength(20);
		dialog.show();
	}
	
	/**
	 * 修改位置
	 */
	final void showLocateDialog(){
		LocationSelectDialog dialog = new LocationSelectDialog(context, dumbDev.dev_locate, new LedDeviceLocateListener(this));
		dialog.show();
	}
	
	/**
	 * 编辑模式列表或删除模式
	 */
	final void deleteSelectedMode(){
		// Toggles the adapter's edit mode only when custom modes exist; otherwise it shows a toast
		// saying default modes cannot be deleted.
		if (modeAdapter.hasCustomModes()) {
			modeAdapter.setEditMode(!modeAdapter.isEditMode());
		}else{
			Toast.makeText(context, "默认模式不可删除", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void queryDeviceStatus(){
		showProgress();
		final CommandSender sender = new CommandSender(new QueryStatusCallback2(this));
		// Sends a "query" command with an empty parameter, using cmdType set in onCreate and the
		// device address, id and product code; QueryStatusCallback2 gets the reply.
		sender.sendCommand(cmdType, "query", "", dumbDev.addr_str, dumbDev.dev_id+"", dumbDev.product_code);
	}
	
	/**
	 * 添加情景模式
	 */
	final void showAddModeDialog(){
		InputDialog dialog = new InputDialog(context, "添加模式", null, new LedModeNameValidator(this));
		// Mode names are limited to 10 characters; LedModeNameValidator handles the entered name.
		dialog.setMaxLength(10);
		dialog.show();
	}

	final void showProgress() {
		uiHandler.post(new ShowLoadingTask(this));
	}
	
	final void hideProgress() {
		uiHandler.post(new HideLoadingTask(this));
	}
	
	/**
	 * 加载模式列表
	 */
	final void loadModeList(){
		// Re-reads the cache and rebuilds the grid, for use after the mode list changes.
		modeList = LedModeCache.getModeList(dumbDev.dev_id);
		initModeView(modeList);
	}
	
	private LedDataRefreshReceiver refreshReceiver;
	
	private void registerRefreshReceiver(){
		// The null check keeps the receiver from being registered twice.
		if (this.refreshReceiver == null) {
			this.refreshReceiver = new LedDataRefreshReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.brametra.data.refresh");
			context.registerReceiver(refreshReceiver, filter);
		}		
	}
	
	private void unregisterRefreshReceiver(){
		// Skipped when onCreate returned before registering.
		if (this.refreshReceiver != null) {
			context.unregisterReceiver(refreshReceiver);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarLayouts.prepareActivity(this);
		setContentView(R.layout.activity_led_temp_adjusting_control);
		context = this;
		Intent intent = getIntent();
		// Returns early with no views bound if the intent or the "dev" extra is missing.
		if (intent==null) {
			return;
		}
		dumbDev = (DumbDev)intent.getSerializableExtra("dev");
		if (dumbDev==null) {
			return;
		}
		//命令类型
		cmdType = DumbDevType.get_cmd_type(dumbDev.dev_type, dumbDev.product_code);

		//返回
		findViewById(R.id.rl_back).setOnClickListener(new FinishActivityClickListener(this));
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText(dumbDev.dev_name);
		//更多
		findViewById(R.id.rl_menu).setOnClickListener(new ButtonActionClickListener(this));
		progressView = findViewById(R.id.progress);
		ViewUtil.setVisibilityIfChanged(progressView, View.VISIBLE);
		
		switchButton = (ImageView)findViewById(R.id.btn_switch);
		switchButton.setOnClickListener(switchClickListener);
		switchStatusView = (TextView)findViewById(R.id.tv_switch_status);
		//亮度
		brightnessSeekBar = (SeekBar)findViewById(R.id.brightness_seekBar);
		brightnessSeekBar.setOnSeekBarChangeListener(seekBarListener);
		//色温
		colorTempSeekBar = (SeekBar)findViewById(R.id.color_temperature_seekBar);
		colorTempSeekBar.setOnSeekBarChangeListener(seekBarListener);
		modeGridView = (GridView)findViewById(R.id.led_model_gv);
		modeList = LedModeCache.getModeList(dumbDev.dev_id);
		if(modeList==null){//自动调整色温的模式列表
			new LoadLedModeInfoThread(this).start();
		}else{
			initModeView(modeList);
		}
		//开关
		updatePowerState(switchButton, dumbDev.switch_status);
		//查询状态
		queryDeviceStatus();
		registerRefreshReceiver();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterRefreshReceiver();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (dumbDev == null) {
			return;
		}
		// Copies the latest name and location from the manager's copy by id, so renames made
		// elsewhere show in the title.
		DumbDev dev = DumpDevManager.getDeviceById(String.valueOf(dumbDev.dev_id));
		if (dev != null) {
			dumbDev.dev_name = dev.dev_name;
			dumbDev.dev_locate = dev.dev_locate;
		}
		titleView.setText(dumbDev.dev_name);
	}

}
