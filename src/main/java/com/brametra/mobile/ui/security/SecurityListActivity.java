/*
 * Home security screen. It shows the master on/off switch with its status text, three device grids
 * split by device type, and a camera grid. onCreate builds the views, registers receivers for
 * package changes and for camera add, delete and modify broadcasts, adds a SecurityMgr listener,
 * and starts a pool of dependent queries. Progress changes are posted through a main-looper
 * handler. onDestroy marks the screen destroyed, drops pending posts, removes the listener and
 * receivers, and cancels unfinished queries.
 */
package com.brametra.mobile.ui.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.service.AppNotification;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.newmain.TipManager;
import com.brametra.mobile.ui.newmain.customview.SwitchButton;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;
import com.brametra.threadtaskpool.TaskPool;
import com.brametra.threadtaskpool.ThreadTaskPool;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class SecurityListActivity extends BaseActivity implements
		View.OnClickListener {

	// 安保主控制按钮
	private SwitchButton switchButton;
	private TextView statusText;
	/**
	 * Registered in onCreate for package added and removed broadcasts, and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver packageReceiver;
	private BroadcastReceiver cameraReceiver;

	// 安保摄像头表格显示
	CameraListAdapter cameraAdapter;
	// 安保设备信息列表
	List<SecurityDevInfo> securityDevs = new ArrayList<SecurityDevInfo>();
	// 感应设备安保界面
	SecurityDevListAdapter inductionAdapter;
	// 门磁安保界面
	private SecurityDevListAdapter doorLockAdapter;
	// 燃气烟雾安保界面
	SecurityDevListAdapter gasFogAdapter;
	protected Context context;
	volatile boolean refreshing = false;
	List<SecurityDevInfo> pendingDevs = new ArrayList<SecurityDevInfo>();
	/**
	 * Guards the swap and scan of securityDevs in updateSecurityDevs.
	 */
	Object lock = new Object();
	View progressView;

	/**
	 * Set true in onDestroy and never reset.
	 */
	boolean destroyed;
	/**
	 * 数据更新通知处理
	 */
	private SecurityListener deviceChangeListener;

	List<CameraItem> cameraItems;
	private TaskPool taskQueue;
	ArrayList<LejiaCamera> cameras = new ArrayList<LejiaCamera>();

	/**
	 * Bound to the main looper, so posts from any thread run on the UI thread. onDestroy clears
	 * its queue.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	private ThreadTaskPool queryTaskPool;

	/**
	 * The query pool, refresh runnable and SecurityMgr listener are built at construction, so they
	 * exist even when onCreate finishes early on a restored state.
	 */
	public SecurityListActivity() {
		queryTaskPool = new ThreadTaskPool();
		refreshRunnable = new ListRefreshRunnable(this);
		deviceChangeListener = new SecurityEventListener(this);
	}

	/**
	 * 执行界面刷新
	 * <code>refreshRunnable</code>
	 */
	Runnable refreshRunnable;

	/**
	 * 设置安保设备的集合对象，并按设备类型分到感应、门磁、燃气烟雾三个列表
	 */
	void updateSecurityDevs(List<SecurityDevInfo> securityDevs) {
		// A null argument becomes an empty list, which empties all three grids.
		if (securityDevs == null) {
			securityDevs = new ArrayList<SecurityDevInfo>();
		}
		// Fresh lists are built on each call, so the adapters never receive the list held in
		// securityDevs.
		List<SecurityDevInfo> inductionDevs = new ArrayList<SecurityDevInfo>();
		List<SecurityDevInfo> doorLockDevs = new ArrayList<SecurityDevInfo>();
		List<SecurityDevInfo> gasFogDevs = new ArrayList<SecurityDevInfo>();
		synchronized (lock) {
			// Passing the list already held keeps it; a different list replaces it.
			if (this.securityDevs != securityDevs) {
				this.securityDevs = securityDevs;
			}
			AppLogger.debug("SecurityListActivity",
					"updateSecurityDevs() mSecurityDevs="
							+ this.securityDevs.toString());
			for (SecurityDevInfo dev : this.securityDevs) {
				// Example: types 46, 35 and 12 go to the door-lock, gas/fog and induction lists
				// respectively; 36 also goes to gas/fog.
				if (dev.dev_type == 46) {
					doorLockDevs.add(dev);
				} else if (dev.dev_type == 35
						|| dev.dev_type == 36) {
					gasFogDevs.add(dev);
				} else {
					inductionDevs.add(dev);
				}
			}
		}
		// The adapters are updated after the lock is released, using the sorted copies.
		inductionAdapter.setDevices(inductionDevs);
		doorLockAdapter.setDevices(doorLockDevs);
		gasFogAdapter.setDevices(gasFogDevs);
	}

	private void startQueryTasks() {
		showProgress();

		// A new pool is created on each call. This reference is what onDestroy checks and cancels.
		taskQueue = new TaskPool(this);
		taskQueue.setListener(new PeriodicRefreshCallback(this));
		// 查询安保服务状态
		taskQueue.addTask("query_security_service",
				new QuerySecurityServiceTask(this), null, true);
		// 查询安保设备状态
		taskQueue.addTask("query_security_devs", new QueryDeviceTask(this),
				null, true);
		// 消除所有的安保设备告警
		taskQueue
				.addTask(
						"clear_all_dev_alarms",
						new ClearAllAlarmTask(this),
						new String[] { "query_security_service",
								"query_security_devs" }, true);
		// 查询摄像头列表信息
		taskQueue.addTask("query_camera_app_infos", new CameraAppListLoader(
				this), null, true);
		taskQueue.addTask("query_lejia_camera_infos", new LejiaCameraListLoader(
				this), null, true);
		// 查询完成后，显示摄像头
		taskQueue.addTask("show_camera_list",
				new AdapterRefreshTask(this),
				new String[] { "query_camera_app_infos",
						"query_lejia_camera_infos" }, false);
		taskQueue.start();
	}

	/**
	 * 开启安保系统
	 */
	private void enableSecurity() {
		// Enabling and disabling share the same checks: the user must be logged in and the center
		// host online, and an offline host is first passed to WiseDevMgr.handleHostOffline.
		if (!UserSession.isLoggedIn()) {
			Toast.makeText(this, "您还没有登录，请先登录 ！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!WiseDevMgr.isCenterOnline()) {
			WiseDevMgr.handleHostOffline();
			Toast.makeText(this, "主机已经离线！", Toast.LENGTH_SHORT).show();
			return;
		}
		showProgress();
		// switchButton is not flipped here; refreshSwitchState sets it from
		// SecurityMgr.isActive().
		ThreadUtil.runInThread(new FetchStatusRunnable(this));
	}

	/**
	 * 关闭安保系统
	 */
	private void disableSecurity() {
		if (!UserSession.isLoggedIn()) {
			Toast.makeText(this, "您还没有登录，请先登录 ！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!WiseDevMgr.isCenterOnline()) {
			WiseDevMgr.handleHostOffline();
			Toast.makeText(this, "主机已经离线！", Toast.LENGTH_SHORT).show();
			return;
		}
		showProgress();
		// Same checks as enableSecurity, but the worker runs ClearAlarmRunnable.
		ThreadUtil.runInThread(new ClearAlarmRunnable(this));
	}

	/**
	 * Posting rather than changing the view directly lets this be called from any thread. It runs
	 * after posts already queued.
	 */
	final void showProgress() {
		handler.post(new ShowViewRunnable(this));
	}

	final void hideProgress() {
		handler.post(new HideViewRunnable(this));
	}

	/**
	 * 刷新安保开关状态
	 */
	final void refreshSwitchState() {
		// The text and switch follow SecurityMgr.isActive(), not the switch's previous state. The
		// induction and gas/fog grids are also redrawn.
		if (SecurityMgr.isActive()) {
			statusText.setText("安保已打开");
			switchButton.setSwitchOn(true);
		} else {
			statusText.setText("安保已关闭");
			switchButton.setSwitchOn(false);
		}
		inductionAdapter.notifyDataSetChanged();
		gasFogAdapter.notifyDataSetChanged();
	}

	/**
	 * Runs QueryDeviceInfoTask on queryTaskPool under the name query_security_dev_infos.
	 */
	final void queryDevInfos() {
		queryTaskPool.execute("query_security_dev_infos",
				new QueryDeviceInfoTask(this), null);
	}

	/**
	 * Only the all-devices refresh notice is handled. The grids redraw with the data they already
	 * hold.
	 */
	@Override
	protected void onNoticeReceived(String notice, Object data) {
		// 收到设备变更通知则马上刷新页面
		if (notice.equals("data_refresh_device_all")) {
			AppLogger.debug("SecurityListActivity",
					"base_data_refresh() 收到设备变更通知，刷新界面");
			inductionAdapter.notifyDataSetChanged();
			gasFogAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_setting:
			startActivity(new Intent(this, SecuritySetActivity.class));
			break;
		case R.id.sbtn_security_on_off:
			// The current switch state picks the action: a switch that is on requests disabling,
			// and one that is off requests enabling.
			if (switchButton.isSwitchOn()) {
				disableSecurity();
			} else {
				enableSecurity();
			}
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super gets null instead of the saved state, and a restored instance finishes at once.
		// The screen therefore never rebuilds from saved state.
		super.onCreate(null);
		if (savedInstanceState != null) {
			finish();
			return;
		}
		setContentView(R.layout.security_list);
		TitleBarLayouts.prepareActivity(this);
		this.context = this;
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("家庭安全");

		findViewById(R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.rl_setting).setOnClickListener(this);

		progressView = findViewById(R.id.progress);
		ViewUtil.disableTouch(progressView);

		statusText = (TextView) findViewById(R.id.securty_set_title);
		switchButton = (SwitchButton) findViewById(R.id.sbtn_security_on_off);
		switchButton.setOnClickListener(this);

		// 管理安保设备信息
		inductionAdapter = new SecurityDevListAdapter(SecurityListActivity.this);
		GridView inductionDevList = (GridView) findViewById(R.id.gv_induction_dev_list);
		inductionDevList.setAdapter(inductionAdapter);
		inductionAdapter.setEmptyListener(new SecurityPanelToggle(this));

		doorLockAdapter = new SecurityDevListAdapter(this);
		GridView doorLockDevList = (GridView) findViewById(R.id.gv_door_lock_dev_list);
		doorLockDevList.setAdapter(doorLockAdapter);
		doorLockAdapter.setEmptyListener(new DoorlockPanelToggle(this));

		gasFogAdapter = new SecurityDevListAdapter(this);
		GridView gasFogDetectList = (GridView) findViewById(R.id.gv_gas_fog_detect_dev_list);
		gasFogDetectList.setAdapter(gasFogAdapter);
		gasFogAdapter.setEmptyListener(new SmokePanelToggle(this));

		// 管理安保摄像头信息
		cameraAdapter = new CameraListAdapter(SecurityListActivity.this);
		GridView cameraGrid = (GridView) findViewById(R.id.gv_camera_list);
		cameraGrid.setAdapter(cameraAdapter);

		// Cancels notification 125 and disables and clears tip 3 while the screen is open.
		// onDestroy re-enables tip 3.
		AppNotification.cancelNotification(context, 125);
		TipManager.getInstance().disableTip(3);
		TipManager.getInstance().cleanTip(3);

		packageReceiver = new RefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package added and removed broadcasts carry package: data, so the filter needs this
		// scheme to match them.
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);

		cameraReceiver = new SecurityListReceiver(this);
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("action.lejia_camera_add");
		filter1.addAction("action.lejia_camera_del");
		filter1.addAction("action.lejia_camera_mod");
		// The add and modify actions are the ones AddCameraRunnable and EditCameraResultTask
		// broadcast.
		registerReceiver(cameraReceiver, filter1);

		SecurityMgr.addListener(deviceChangeListener);
		// The SecurityMgr listener is added before the queries start.
		startQueryTasks();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Drops pending show and hide posts so none run on the destroyed views.
		handler.removeCallbacksAndMessages(null);
		SecurityMgr.removeListener(deviceChangeListener);
		// When onCreate finished early on a restored state, no receiver was registered. The
		// exception from unregisterReceiver is then logged here.
		try {
			unregisterReceiver(packageReceiver);
			unregisterReceiver(cameraReceiver);
		} catch (Exception e) {
			AppLogger.errorException("SecurityListActivity", e);
		}
		// taskQueue is null when onCreate returned early.
		if (taskQueue != null && !taskQueue.isFinished()) {
			taskQueue.cancel();
		}
		TipManager.getInstance().enableTip(3);
	}
}
