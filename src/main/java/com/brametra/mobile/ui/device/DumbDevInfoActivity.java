/*
 * Shows one device's detail page: status icon, error badge, name, location, battery level, a tip
 * button, a settings fragment chosen by type, and a beep, curtain or door-lock control chosen by
 * dev_type. onCreate resolves the device into b. initViews then binds the views and wires the
 * control, updateView works out the displayed status, loadSettingFragment fills the settings area,
 * and the refresh receiver is registered last. Menu actions go from showMenu into the rename,
 * location and delete dialogs. Device work runs on worker threads through ThreadUtil or
 * CommandSender, and UI steps come back to the main thread through handler q. b is shared mutable
 * state that onResume patches from DumpDevManager.
 */
package com.brametra.mobile.ui.device;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.CommandSender;
import com.brametra.mobile.device.DeviceCommands;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.service.CountdownManager;
import com.brametra.sdk.callback.Callback;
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

/* A generic detail-of-device page for smart devices. */
public class DumbDevInfoActivity extends Activity {

	/**
	 * Set to this activity in onCreate; used as the Context for receiver registration and the
	 * location dialog.
	 */
	Context a;

	/**
	 * Device shown on this page. It stays null when onCreate returns early, and onResume and
	 * onDestroy check for that. The view methods dereference it without a check, so they must run
	 * only after it is set.
	 */
	DumbDev b;

	View c_3;

	TextView d;
	private ImageView e;

	private ImageView f;
	private TextView g_3;

	TextView h;
	TextView i;
	private LinearLayout j;
	private ImageView k_2;
	private TextView l;

	private RelativeLayout m_2;
	ImageView n;
	ImageView r_2;

	CommandSender o;
	/**
	 * Result callback for the beep command sent in sendBeepCommand.
	 */
	private ResultCallback u = new InfoSwitchResultCallback(this);
	/**
	 * Created lazily and stays null unless onCreate reached registerRefreshReceiver, which lets
	 * unregisterRefreshReceiver skip the unregister call.
	 */
	private DevRefreshReceiver s;

	Fragment t;
	/**
	 * Bound to the main looper, so postUpdate and postRefresh can be called from worker threads
	 * and their runnables still run on the UI thread.
	 */
	Handler q = new Handler(Looper.getMainLooper());
	BizRet p = new BizRet();

	/**
	 * The message includes the device name. Only the positive button reaches
	 * DeleteDevConfirmListener, which receives the device and the context.
	 */
	void showDeleteConfirm(final Context context, final DumbDev d) {
		String msg = "是否确定删除设备[" + d.dev_name + "]?";
		new StyledDialogBuilder(context).setTitle("提示").setMessage(msg)
				.setNegativeButton("取消", new InfoDialogDismissListener(this))
				.setPositiveButton("确定", new DeleteDevConfirmListener(this, d, context)).build().show();
	}

	final void showPasswordDialog(final Callback callback) {
		// The typed password goes to InfoPasswordCallback together with the caller's callback.
		// Input is capped at 20 characters.
		InputDialog inputDialog = new InputDialog(this, "输入密码", "", new InfoPasswordCallback(this, callback));
		inputDialog.setMaxLength(20);
		inputDialog.show();
	}

	void sendCommand(String passwd, String rate) {
		// The main-thread step is queued before the worker starts, and the save itself runs off
		// the UI thread with the password and rate.
		postUpdate();
		ThreadUtil.runInThread(new InfoNameSaveRunnable(this, passwd, rate));
	}

	final void loadData(final Callback callback) {
		// OpenDevTask runs on a worker thread and receives the caller's callback.
		ThreadUtil.runInThread(new OpenDevTask(this, callback));
	}

	private void registerRefreshReceiver() {
		// The null guard stops a second call from registering a second receiver.
		if(s == null) {
			s = new DevRefreshReceiver(this);
			IntentFilter filter = new IntentFilter();
			// Same action that sendRefreshBroadcast uses.
			filter.addAction("com.brametra.data.refresh");
			a.registerReceiver(s, filter);
		}
	}

	private void unregisterRefreshReceiver() {
		// s is non-null only when onCreate got past its early returns, so a page that never
		// registered skips unregistering.
		if(s != null) {
			a.unregisterReceiver(s);
		}
	}

	final void loadSettingFragment() {
		// Checks run in order and the first match wins. For example, dev_type 34 gets
		// DistanceSensorConfigureFragment, and dev_type 18 with product_code 514 gets
		// BloodPressureConfigureFragment. A type that matches nothing gets an empty Fragment, so
		// the settings area is still replaced.
		if (b.dev_type == 33 || b.dev_type == 34) {
			t = DistanceSensorConfigureFragment.newInstance(b);
		} else if (b.dev_type == 29) {
			t = ConfigureGestureFragment.newInstance(b);
		} else if (b.dev_type == 30 || b.dev_type == 31) {
			t = ConfigureSensorSwitchFragment.newInstance(b);
		} else if (DeviceManager.isSuperKeyType(b.dev_type)) {
			t = ConfigureSuperkeyFragment.newInstance(b);
		} else if ((b.product_code == 514 || b.product_code == 1583)&&b.dev_type == 18) {
			// Blood pressure with real-time measurement
			t = BloodPressureConfigureFragment.newInstance(b);
		} else if (b.dev_type == 40 || b.dev_type == 41) {
			t = ConfigureSmartRcFragment.newInstance(b);
		} else if (b.dev_type == 45) {
			t = ConfigureSuperkeyFragment.newInstance(b);
		} else if (b.dev_type == 50) {
			t = ConfigureWisePanelFragment.newInstance(b);
	   } else if (b.dev_type == 46) {
		   t = ConfigureDoorLockFragment.newInstance(b);
	   } else {
			t = new Fragment();
		}
		// replace swaps out whatever fragment sits in fl_setting_area, so calling this again
		// rebuilds the area from the current b.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.replace(R.id.fl_setting_area, t);
		transaction.commit();
	}

	private void initViews() {
		e = (ImageView) findViewById(R.id.iv_dev_type);
		f = (ImageView) findViewById(R.id.iv_dev_error);
		g_3 = (TextView) findViewById(R.id.tv_dev_invalid_status);
		h = (TextView) findViewById(R.id.tv_dev_name);
		i = (TextView) findViewById(R.id.tv_location);
		j = (LinearLayout) findViewById(R.id.ll_dev_battery);
		k_2 = (ImageView) findViewById(R.id.iv_dev_battery_level);
		l = (TextView) findViewById(R.id.tv_battery_level);
		r_2 = (ImageView) findViewById(R.id.btn_device_beep);

		// Type 47 turns the button into a 50dp toggle. It is zero-sized first, a refresh is
		// triggered, and then it is resized and given SwitchToggleClickListener.
		if (b.dev_type == 47) {
			ViewUtil.setZeroSize(r_2);
			refreshDevice();
			ViewUtil.setSizeDp(r_2, 50, 50);
			r_2.setOnClickListener(new SwitchToggleClickListener(this));
		}  else if (b.dev_type == 46) {
			ViewUtil.setZeroSize(r_2);
			// Type 46 hides the beep button and shows the door lock area instead.
			ViewUtil.setVisibilityIfChanged(findViewById(R.id.rl_door_lock_area), View.VISIBLE);
			
			ImageView actionBtn = (ImageView)findViewById(R.id.iv_door_lock_action);
			TextView timerBtn = (TextView)findViewById(R.id.iv_door_lock_timer);
			
			// switch_status 1 shows the open-lock icon; any other value shows the closed one.
			int srcId = b.switch_status == 1 ? R.drawable.icon_dev_door_lock_open : R.drawable.icon_dev_door_lock_close;
			ImageLoader.setImageResource(actionBtn, srcId);
			// Registered under dev_id and this tag. onDestroy unregisters with the same pair, so
			// the two calls must change together.
			CountdownManager.registerCallback(b.dev_id, "ConstantTempHumiControlActivity", new LockStatusCallback(this, actionBtn, timerBtn));
			
			actionBtn.setOnClickListener(new LockClickListener(this));
		} else if (DumbDevType.supportBeep(b.dev_type)) {
			r_2.setOnClickListener(new InfoRefreshClickListener2(this));
		} else {
			ViewUtil.setZeroSize(r_2);
		}
		// Status and tip are filled only after the button branch above.
		updateView();
		showTip();
	}

	final void refreshDevice() {
		// Sends the refresh broadcast through the application context, then runs
		// WindowImageRunnable on the UI thread.
		sendRefreshBroadcast();
		runOnUiThread(new WindowImageRunnable(this));
	}

	private void sendRefreshBroadcast() {
		// The action matches the filter in registerRefreshReceiver, and data_type is set to
		// data_refresh_device_all.
		Intent intent = new Intent("com.brametra.data.refresh");
		intent.putExtra("data_type", "data_refresh_device_all");
		AppRuntime.getInstance().appContext.sendBroadcast(intent);
	}

	private void showTip() {
		m_2 = (RelativeLayout) findViewById(R.id.rl_tip);
		n = (ImageView) findViewById(R.id.iv_tip);
		String tipStr = null;
		// The first matching type wins. dev_type 18 picks the 514 tip only for product_code 514;
		// other codes get the generic blood pressure tip. Types with no entry leave tipStr null.
		if (DumbDevType.isSuperKey(b.dev_type)) {
			tipStr = getString(R.string.tip_super_key);
		} else if (b.dev_type == 30 || b.dev_type == 31) {
			tipStr = getString(R.string.tip_sensor_switch);
		} else if (b.dev_type == 29) {
			tipStr = getString(R.string.tip_gesture_panel);
		} else if (b.dev_type == 34) {
			tipStr = getString(R.string.tip_distance_sensor);
		} else if (b.dev_type == 11 || b.dev_type == 13) {
			tipStr = getString(R.string.tip_constant_temp_hum);
		} else if (b.dev_type == 41) {
			tipStr = getString(R.string.tip_smart_remote_control);
		} else if (b.dev_type == 15) {
			tipStr = getString(R.string.tip_body_sensor);
		} else if (b.dev_type == 37) {
			tipStr = getString(R.string.tip_door_sensor);
		} else if (b.dev_type == 35) {
			tipStr = getString(R.string.tip_gas_sensor);
		} else if (b.dev_type == 36) {
			tipStr = getString(R.string.tip_smoke_sensor);
		} else if (b.dev_type == 19) {
			tipStr = getString(R.string.tip_health_scale);
		} else if (b.dev_type == 20) {
			tipStr = getString(R.string.tip_ear_thermometer);
		} else if (b.dev_type == 18) {
			if (b.product_code == 514) {
				tipStr = getString(R.string.tip_blood_pressure_monitor_514);
			} else {
				tipStr = getString(R.string.tip_blood_pressure_monitor);
			}
		} else if (b.dev_type == 45) { // 场景面板提示文字
			tipStr = getString(R.string.tip_scene_panel);
		}  else if (b.dev_type == 47) { // 开合帘提示文字
			tipStr = getString(R.string.tip_window_sliding);
		}

		// With no tip, rl_tip keeps its layout visibility and gets no press handler.
		if (tipStr != null) {
			final String finalTipStr=tipStr;
			ViewUtil.setVisibilityIfChanged(m_2, View.VISIBLE);
			ViewUtil.setPressBackground(m_2, n, R.drawable.tip_normal, R.drawable.tip_pressed,
					new InfoDialogClickListener(this, finalTipStr));
		}
	}

	final void updateView() {
		// devStatus picks the icon: 0 when logged out or the center is offline, 2 when the device
		// is unavailable (this also shows the error badge and text), and otherwise usually 1.
		int devStatus = b.switch_status;

		// For types DeviceCommands supports, this value survives unless a check below overrides
		// it; for unsupported types it is always overwritten.
		if (DeviceManager.isVirtualTypeByName(b.dev_type, b.ctl_type)) {
			devStatus = 1;
		}

		// Traces for a supported type: available with switch_status 2 gives 1; unavailable gives
		// 2; available with switch_status 0 stays 0 unless the virtual check set 1.
		if (DeviceCommands.isSupportedType(b)) {
			if (!b.b_available) {
				devStatus = 2;
			}

			if (b.b_available && b.switch_status == 2) {
				devStatus = 1;
			}
		} else {
			if (!b.b_available) {
				devStatus = 2;
			} else {
				devStatus = 1;
			}
		}

		// Overrides every earlier result, so even an unavailable device shows status 0 and no
		// error badge while logged out or offline.
		if (!UserSession.isLoggedIn() || !WiseDevMgr.isCenterOnline()) {
			devStatus = 0;
		}

		int icon = DeviceManager.getIconRes(b.dev_type, b.ctl_type, devStatus);

		ImageLoader.setImageResource(e, icon);

		if (devStatus == 2) {
			ViewUtil.setVisibilityIfChanged(f, View.VISIBLE);
			ImageLoader.setImageResource(f, R.drawable.icon_dev_error);

			ViewUtil.setVisibilityIfChanged(g_3, View.VISIBLE);
			g_3.setText("异常");
		} else {
			ViewUtil.setVisibilityIfChanged(f, View.GONE);
			ViewUtil.setVisibilityIfChanged(g_3, View.GONE);
		}

		// A null or empty name falls back to a fixed placeholder.
		if (!TextUtils.isEmpty(b.dev_name)) {
			h.setText(b.dev_name);
		} else {
			h.setText("未知设备");
		}

		i.setText(b.dev_locate);
		// Applies only when vol_info exists and the type is not TV or AC. Health and scene types
		// hide the battery row, and types that are not low-power leave it as laid out.
		if (b.vol_info != null && !DeviceManager.isTvOrAcType(b.dev_type, b.ctl_type)) {
			if (DeviceManager.isHealthOrScene(b.dev_type)) {
				j.setVisibility(View.GONE);
			} else {
				if (DumbDevType.isLowPower(b.dev_type)) {
					j.setVisibility(View.VISIBLE);
					int batteryIcon;
					// Buckets use strict greater-than: 81 to 100 gives icon5, 80 gives icon4, 21
					// gives icon2, 1 gives icon1, and 0 or below gives icon0.
					if (b.vol_info.percent > 80) {
						batteryIcon = R.drawable.new_battery_icon5;
					} else if (b.vol_info.percent > 60) {
						batteryIcon = R.drawable.new_battery_icon4;
					} else if (b.vol_info.percent > 40) {
						batteryIcon = R.drawable.new_battery_icon3;
					} else if (b.vol_info.percent > 20) {
						batteryIcon = R.drawable.new_battery_icon2;
					} else if (b.vol_info.percent > 0) {
						batteryIcon = R.drawable.new_battery_icon1;
					} else {
						batteryIcon = R.drawable.new_battery_icon0;
					}
					k_2.setImageResource(batteryIcon);
					l.setText(b.vol_info.percent + "%");
				}
			}
		}
	}

	final void sendBeepCommand() {
		// Queued before the sender is built, so the main-thread step happens even if sending
		// throws.
		postUpdate();
		try {
			// The sender is kept in o and reports to u. Any exception from building or sending is
			// only logged, never rethrown.
			o = new CommandSender(u);
			// Sends conf/beep with no parameters, addressed by addr_str, the dev_id as a string,
			// and product_code.
			o.sendCommand("conf", "beep", null, b.addr_str, "" + b.dev_id, b.product_code);
		} catch (Exception e1) {
			AppLogger.errorException("ConstantTempHumiControlActivity", e1);
		}
	}

	final void showMenu() {
		int buleColor = getResources().getColor(R.color.theme_main_blue);
		// Three entries with matching colors; the delete entry is drawn in translucent red.
		// Selections are handled by InfoMenuItemCallback.
		new ActionSheet(this, new String[] { "修改名称", "修改位置", "删除设备"}, new int[] {
				buleColor, buleColor, Color.parseColor("#88ff0000")}, buleColor,
				new InfoMenuItemCallback(this)).show();
	}

	final void showRenameDialog() {
		// Prefilled with the current name and limited to 20 characters.
		InputDialog inputDialog = new InputDialog(this, "修改设备名称", b.dev_name, new InfoNameInputCallback(this));
		inputDialog.setMaxLength(20);
		inputDialog.show();
	}

	final void showLocationDialog() {
		// Starts from the current location; the choice goes to InfoLocateInputCallback.
		new LocationSelectDialog(a, b.dev_locate, new InfoLocateInputCallback(this)).show();
	}

	public void postUpdate() {
		// Both post methods may be called from any thread, since q dispatches on the main looper.
		q.post(new InfoHideRunnable(this));
	}

	public void postRefresh() {
		q.post(new InfoShowRunnable(this));
	}

	// ---------------------------------------------------------------------------------
	// Activity - onXxx Method
	// ---------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarLayouts.prepareActivity(this);
		setContentView(R.layout.activity_dumb_dev_info);
		a = this;

		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		// Looks up the live device by the dev_id extra; a missing extra gives the key "-1". If
		// that finds nothing, the serialized dev extra is used.
		b = DeviceManager.getDeviceByKey(String.valueOf(intent.getIntExtra("dev_id", -1)));

		if (b == null) {
			b = (DumbDev) intent.getSerializableExtra("dev");
		}
		// Without a device the page stops here, with no views bound and no receiver registered.
		if (b == null) {
			return;
		}
		
		findViewById(R.id.rl_back).setOnClickListener(new InfoFinishClickListener(this));
		d = (TextView) findViewById(R.id.tv_title);
		d.setText(b.dev_name);

		findViewById(R.id.rl_menu).setOnClickListener(new InfoRefreshClickListener(this));

		c_3 = findViewById(R.id.progress);
		ViewUtil.disableTouch(c_3);

		// Order matters: views and status first, then the settings fragment, then the refresh
		// receiver.
		initViews();
		loadSettingFragment();
		registerRefreshReceiver();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is removed only if it was registered, and the countdown callback only when
		// a device was loaded.
		unregisterRefreshReceiver();
		if (b != null) {
			CountdownManager.unregisterCallback(b.dev_id, "ConstantTempHumiControlActivity");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (b == null) {
			return;
		}
		// Name and location may have changed elsewhere, so they are copied from DumpDevManager
		// into b. The local d shadows the title field, hence this.d.
		DumbDev d = DumpDevManager.getDeviceById(String.valueOf(b.dev_id));
		if (d != null) {
			b.dev_name = d.dev_name;
			b.dev_locate = d.dev_locate;
		}
		this.d.setText(b.dev_name);
	}	

}
