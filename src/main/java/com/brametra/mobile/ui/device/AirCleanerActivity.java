/*
 * Drives the air cleaner's control screen, which has a power row, a lock row and a six-cell grid
 * whose cells call the toggle methods. Every command starts from buildStatusJson, a snapshot of
 * the fields in dumbDev. It changes one key and goes through sendControl, which refuses anything
 * but a power command while the device is off and otherwise hands the JSON to ThreadUtil.
 * refreshItems maps the same fields back into grid labels and highlight flags and posts them to
 * the UI thread. setupContent must run first, because it creates the adapter the rest use.
 */
package com.brametra.mobile.ui.device;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.util.ThreadUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 空气净化器控制界面
 */
public class AirCleanerActivity extends DeviceDetailBaseActivity implements
		View.OnClickListener {

	/**
	 * Created in setupContent; refreshItems reads and edits its item list, so it must exist before
	 * any refresh.
	 */
	AirCleanerFuncAdapter adapter;

	TextView tv_aircleaner_switch;// 开关状态显示；
	ImageView iv_aircleaner_switch;// 开关；
	ImageView iv_aircleaner_lock;// 锁；
	TextView tv_pmValue;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_air_cleaner_activity;
	}

	@Override
	public void setupContent() {
		GridView gv = (GridView) this.findViewById(R.id.gridView);
		tv_aircleaner_switch = (TextView) this
				.findViewById(R.id.tv_aircleaner_switch);
		tv_pmValue = (TextView) this.findViewById(R.id.tv_pmValue);
		iv_aircleaner_lock = (ImageView) this
				.findViewById(R.id.iv_aircleaner_lock);
		iv_aircleaner_switch = (ImageView) this
				.findViewById(R.id.iv_aircleaner_switch);

		// 分别处理开关键和锁键的响应事件；
		this.findViewById(R.id.ll_click_power).setOnClickListener(this);
		this.findViewById(R.id.ll_click_lock).setOnClickListener(this);

		adapter = new AirCleanerFuncAdapter(this, context);
		gv.setAdapter(adapter);

		// Starts the remote status load before the grid is filled, so the grid first shows the
		// all-off defaults from initItems.
		refreshTitle();
		adapter.setItems(initItems());
	}

	// 点击空气净化器开关和锁时的响应事件；
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_click_power:
			// 开关；
			togglePower();
			break;
		case R.id.ll_click_lock:
			// 锁；
			toggleLock();
			break;
		}
	}

	/**
	 * 同步远程数据状态到本地
	 */
	private void refreshTitle() {
		// The loader runs through ThreadUtil.runInThread, so this returns before any status has
		// arrived.
		ThreadUtil.runInThread(new AirCleanerStatusLoader(this));
	}

	// 设备未打开时只允许发送开关命令；
	private void sendControl(JSONObject json) {
		// Only togglePower sets isOpenAction, so while switch_status is anything other than 1,
		// every other command is dropped with a toast; the power command passes in either state.
		if (!json.optBoolean("isOpenAction", false)
				&& dumbDev.switch_status != 1) {
			ToastUtil.show("空气净化器没有打开");
		} else {
			ThreadUtil.runInThread(new AirCleanerSwitchRunnable(this, json));
		}
	}

	/**
	 * 将对象属性的数据转换成一个JSONObject，以进行控制；
	 */
	private JSONObject buildStatusJson() {
		// All fields go in, so each command carries the full current state and the caller
		// overwrites only the key it changes.
		JSONObject json = new JSONObject();
		try {
			json.put("status", dumbDev.switch_status);
			json.put("mode", dumbDev.air_cleaner_mode);
			json.put("lock", dumbDev.air_cleaner_lock);
			json.put("uv", dumbDev.air_cleaner_uv);
			json.put("anion", dumbDev.air_cleaner_anion);
			json.put("ozone", dumbDev.air_cleaner_ozone);
			json.put("speed", dumbDev.air_cleaner_speed);
			json.put("shut_time", dumbDev.air_cleaner_shut_time);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	// 点击开关时发送命令；
	private void togglePower() {
		JSONObject json = buildStatusJson();

		try {
			// Marks this as a power action so sendControl lets it through while the device is off;
			// status flips 0 to 1 and any non-zero value to 0.
			json.put("isOpenAction", true);
			json.put("status", dumbDev.switch_status == 0 ? 1 : 0);
		} catch (JSONException e) {
		}
		sendControl(json);
	}

	// 响应用户脚锁按键操作并发送锁状态命令；
	private void toggleLock() {
		JSONObject json = buildStatusJson();
		try {
			json.put("lock", dumbDev.air_cleaner_lock == 0 ? 1 : 0);
		} catch (JSONException e) {
		}
		sendControl(json);
	}

	// 模式切换键响应；
	final void toggleMode() {
		JSONObject json = buildStatusJson();
		try {
			// Cycles 1, 2, 3 and then back to 1; any value of 3 or more wraps to 1.
			json.put("mode", dumbDev.air_cleaner_mode >= 3 ? 1
					: (dumbDev.air_cleaner_mode + 1));
		} catch (JSONException e) {
		}
		sendControl(json);
	}

	// 时间按键响应；
	final void toggleShutTime() {
		JSONObject json = buildStatusJson();
		try {
			// Doubles the hours, so 1 becomes 2, then 4, then 8, and 8 or more wraps to 1.
			json.put("shut_time",
					dumbDev.air_cleaner_shut_time >= 8 ? 1
							: (dumbDev.air_cleaner_shut_time * 2));
		} catch (JSONException e) {
		}
		sendControl(json);
	}

	// 风速按键响应；
	final void toggleSpeed() {
		JSONObject json = buildStatusJson();
		try {
			// Cycles 1 to 4, then wraps to 1.
			json.put("speed", dumbDev.air_cleaner_speed >= 4 ? 1
					: (dumbDev.air_cleaner_speed + 1));
		} catch (JSONException e) {
		}
		sendControl(json);
	}

	// 负氧离子按键响应；
	final void toggleAnion() {
		JSONObject json = buildStatusJson();
		try {
			json.put("anion", dumbDev.air_cleaner_anion == 0 ? 1 : 0);
		} catch (JSONException e) {
		}
		sendControl(json);
	}

	// 臭氧响应；
	final void toggleOzone() {
		JSONObject json = buildStatusJson();
		try {
			json.put("ozone", dumbDev.air_cleaner_ozone == 0 ? 1 : 0);
		} catch (JSONException e) {
		}
		sendControl(json);
	}

	// 紫外线响应；
	final void toggleUv() {
		JSONObject json = buildStatusJson();
		try {
			json.put("uv", dumbDev.air_cleaner_uv == 0 ? 1 : 0);
		} catch (JSONException e) {
		}
		sendControl(json);
	}

	/**
	 * Entries 0 to 5 follow the grid order from initItems: mode, speed, timer, anion, ozone and
	 * UV. Mode 1 reads auto, 2 manual and any other value sleep. Speed 1 to 3 read low to high and
	 * any other value super high. A shut time of 4 reads "4小时".
	 */
	private String[] buildStatusTexts() {// 构建数据显示的字符串；
		String[] statusTexts = new String[6];
		String model = dumbDev.air_cleaner_mode == 1 ? "自动模式"
				: dumbDev.air_cleaner_mode == 2 ? "手动模式" : "睡眠模式";
		statusTexts[0] = model;
		String speed = dumbDev.air_cleaner_speed == 1 ? "低风速"
				: (dumbDev.air_cleaner_speed == 2 ? "中风速"
						: dumbDev.air_cleaner_speed == 3 ? "高风速" : "超高风速");
		statusTexts[1] = speed;
		statusTexts[2] = dumbDev.air_cleaner_shut_time + "小时";

		statusTexts[3] = "负离子"
				+ ((dumbDev.air_cleaner_anion == 0) ? "关" : "开");
		statusTexts[4] = "臭氧" + ((dumbDev.air_cleaner_ozone == 0) ? "关" : "开");
		statusTexts[5] = "紫外线"
				+ ((dumbDev.air_cleaner_uv == 0) ? "关" : "开");
		return statusTexts;
	}

	// 刷新空气净化器各按键状态；
	final void refreshItems() {
		List<AirCleanerFunc> items;

		// When the device is off, the grid is replaced by fresh defaults with nothing selected;
		// otherwise the adapter's current items are edited in place.
		if (dumbDev.switch_status == 0) {
			items = initItems();
		} else {
			items = adapter.getItems();
			String[] labels = buildStatusTexts();

			items.get(0).label = labels[0];
			// While the device is on, the mode and timer cells always show as selected, and the
			// speed cell only in mode 2 (the manual-mode label).
			items.get(0).selected = true;

			items.get(1).label = labels[1];
			items.get(1).selected = (dumbDev.air_cleaner_mode == 2) ? true
					: false;

			items.get(2).label = labels[2];
			items.get(2).selected = true;

			items.get(3).label = labels[3];
			items.get(3).selected = ((dumbDev.air_cleaner_anion == 1) ? true
					: false);

			items.get(4).label = labels[4];
			items.get(4).selected = (dumbDev.air_cleaner_ozone == 1) ? true
					: false;

			items.get(5).label = labels[5];
			items.get(5).selected = (dumbDev.air_cleaner_uv == 1) ? true : false;
		}

		// runOnUiThread lets refreshItems be called from a worker thread while the adapter update
		// still happens on the UI thread.
		runOnUiThread(new AirCleanerRefreshTask(this, items));
	}

	// 初始化各图标；
	private List<AirCleanerFunc> initItems() {
		// Arrays.asList gives a fixed-size list; its order sets the cell indexes that refreshItems
		// and buildStatusTexts rely on.
		return Arrays.asList(
				new AirCleanerFunc(this, "自动模式", false,
						R.drawable.aircleaner_model_on,
						R.drawable.aircleaner_model_off),
				new AirCleanerFunc(this, "风速", false,
						R.drawable.aircleaner_windspeed_on,
						R.drawable.aircleaner_windspeed_off),
				new AirCleanerFunc(this, "1小时", false,
						R.drawable.aircleaner_timing_on,
						R.drawable.aircleaner_timing_off),
				new AirCleanerFunc(this, "负离子", false,
						R.drawable.aircleaner_anion_on,
						R.drawable.aircleaner_anion_off),
				new AirCleanerFunc(this, "臭氧", false,
						R.drawable.aircleaner_ozone_on,
						R.drawable.aircleaner_ozone_off),
				new AirCleanerFunc(this, "紫外线", false,
						R.drawable.aircleaner_ultraviolet_on,
						R.drawable.aircleaner_ultraviolet_off));
	}
}
