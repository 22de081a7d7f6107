/*
 * Abstract base screen for a device that is either a dumb device or a wise device, resolved in
 * onCreate from the dev_id extra. onCreate builds a shared frame, inflates the subclass layout
 * from getContentLayoutId into it, then calls setupContent, so subclasses can rely on titleView,
 * progressView and the device fields being set. The name, location, detail and delete helpers
 * check dumbDev first and fall back to wiseDev. Dialogs report back through small listener
 * classes, and the progress overlay is toggled through runOnUiThread so worker threads can call
 * it.
 */
package com.brametra.mobile.ui.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.DeviceCommands;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.ui.ActionSheet;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

public abstract class DeviceDetailBaseActivity extends Activity {

	/**
	 * Set to this in onCreate before any dialog or picker is built.
	 */
	protected Context context;
	protected WiseDev wiseDev;
	/**
	 * Where both fields are set, every helper below prefers dumbDev.
	 */
	protected DumbDev dumbDev;
	protected View progressView;
	protected TextView titleView;

	/**
	 * Layout inflated into show_content during onCreate.
	 */
	public abstract int getContentLayoutId();

	/**
	 * Called once at the end of onCreate, after the layout is inflated and the header wired, and
	 * only when a device was found.
	 */
	public abstract void setupContent();

	void deleteDevice(StyledDialog dialog) {
		// The confirmation dialog is handed to DeviceDataLoadCallback2 together with this screen;
		// with neither device set, no request is made.
		DeviceDataLoadCallback2 loadCallback = new DeviceDataLoadCallback2(this,
				dialog);
		if (this.dumbDev != null) {
			DeviceCommands.deleteDumbDev(this.dumbDev, loadCallback);
		} else if (wiseDev != null) {
			WiseDevMgr.refreshDevice(this.wiseDev, loadCallback);
		}
	}

	/**
	 * Changes only the in-memory device object; no request is sent here.
	 */
	void setDeviceName(String deviceName) {
		if (this.dumbDev != null) {
			this.dumbDev.dev_name = deviceName;
		} else if (this.wiseDev != null) {
			this.wiseDev.dev_name = deviceName;
		}
	}

	final void updateDeviceInfo(String name, String locate) {
		// The overlay is queued before the worker thread starts, so it is requested before
		// SendCommandTask runs.
		showProgress();
		ThreadUtil.runInThread(new SendCommandTask(this, name, locate));
	}

	void confirmRemoval(boolean isWiseDev) {
		String deviceName = getDeviceName();
		String title = "提示";
		final String message;
		// The flag picks the wording (unbind host versus delete device), and the same flag goes to
		// DialogClickListener so the positive button can tell the two cases apart; for a device
		// named Lamp the message ends with [Lamp]?.
		if (isWiseDev) {
			message = ("是否确定解绑主机" + '[' + deviceName + "]?");
		} else {
			message = ("是否确定删除设备" + '[' + deviceName + "]?");
		}
		StyledDialogBuilder builder = new StyledDialogBuilder(context);
		builder.setTitle(title).setMessage(message)
				.setNegativeButton("取消", new ChooseWindowDismissListener(this))
				.setPositiveButton("确定", new DialogClickListener(this, isWiseDev));
		StyledDialog dialog = builder.build();
		dialog.show();
	}
	
	void unbindChip(StyledDialog dialog) {
		// Sends a membership update for the wise device's chip id and product code as a string, so
		// wiseDev must be non-null here.
		WiseDevMgr.updateDevMember(wiseDev.chip_id_str, 
				String.valueOf(wiseDev.product_code), 
				new ActivityDataLoadCallback(this));
	}

	void setDeviceLocate(String locate) {
		if (this.dumbDev != null) {
			this.dumbDev.dev_locate = locate;
		} else if (this.wiseDev != null) {
			this.wiseDev.dev_locate = locate;
		}
	}

	/**
	 * The base screen registers no refresh receiver, so there is nothing to unregister.
	 */
	void unregisterRefreshReceiver() {
	}

	/**
	 * Needs titleView, which exists only after onCreate found a device.
	 */
	private void refreshTitle() {
		titleView.setText(getDeviceName());
	}

	private void bindHeaderActions() {
		// rl_back closes the screen and rl_menu goes to ControlClickListener.
		findViewById(R.id.rl_back).setOnClickListener(new ActivityFinishListener(this));
		findViewById(R.id.rl_menu).setOnClickListener(new ControlClickListener(this));
	}

	void showMoreMenu() {
		int color = getResources().getColor(R.color.theme_main_blue);
		// The four labels are detail, rename, location and delete; the last is drawn in
		// translucent red, and DeviceActionListener receives the picked index.
		ActionSheet as = new ActionSheet(this, new String[] { "详细信息", "修改名称",
				"修改位置", "删除设备" }, new int[] { color, color, color,
				Color.parseColor("#88ff0000") }, color, new DeviceActionListener(this));
		as.show();
	}

	/**
	 * Picks the detail screen by device kind and passes that device's dev_id; with no device
	 * nothing is started.
	 */
	void openDetailPage() {
		Intent intent = null;
		if (this.dumbDev != null) {
			intent = new Intent(this, DumbDevDetailActivity.class);
			intent.putExtra("dev_id", this.dumbDev.dev_id);
		} else if (this.wiseDev != null) {
			intent = new Intent(this, WiseDevDetailActivity.class);
			intent.putExtra("dev_id", this.wiseDev.dev_id);
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	void renameDevice() {
		String deviceName = getDeviceName();
		// Prefills the current name, limits input to 20 characters and also gives the validator
		// the old name.
		InputDialog dialog = new InputDialog(this, "修改设备名称", deviceName,
				new DeviceNameValidator2(this, deviceName));
		dialog.setMaxLength(20);
		dialog.show();
	}

	String getDeviceName() {
		if (this.dumbDev != null) {
			return this.dumbDev.dev_name;
		} else if (this.wiseDev != null) {
			return this.wiseDev.dev_name;
		} else {
			// Null when neither device is set; a TextView shows null as empty text.
			return null;
		}
	}

	/**
	 * 获取设备所在位置名称
	 */
	String getDeviceLocate() {
		if (this.dumbDev != null) {
			return this.dumbDev.dev_locate;
		} else if (this.wiseDev != null) {
			return this.wiseDev.dev_locate;
		} else {
			return null;
		}
	}

	void locateDevice() {
		// Opens the location picker at the current location, and AliasChangeListener receives the
		// choice.
		new LocationSelectDialog(context, getDeviceLocate(),
				new AliasChangeListener(this)).show();
	}

	protected void showProgress() {
		// runOnUiThread lets worker threads call this, and on the UI thread it runs at once.
		this.runOnUiThread(new ShowProgressTask(this));
	}

	protected void hideProgress() {

		this.runOnUiThread(new HideViewRunnable(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarLayouts.prepareActivity(this);
		setContentView(R.layout.activity_abs_device_activity);
		this.context = this;
		Intent intent = getIntent();
		if (intent != null) {
			// The same dev_id key is read both as an int and as a String, so an int extra fills
			// dumbDev and a String extra fills wiseDev.
			int devId = intent.getIntExtra("dev_id", -1);
			String devKey = intent.getStringExtra("dev_id");
			if (devId != -1) {
				this.dumbDev = DeviceManager.getDeviceByKey(String
						.valueOf(devId));
			}
			if (!TextUtils.isEmpty(devKey)) {
				this.wiseDev = WiseDevMgr.findDevById(devKey);
			}
			// Without a device the screen keeps only the bare frame: no content and no title, and
			// titleView stays null, which onResume checks.
			if (this.dumbDev != null || this.wiseDev != null) {
				LayoutInflater.from(this.context).inflate(
						this.getContentLayoutId(),
						(ViewGroup) this.findViewById(R.id.show_content));
				this.titleView = (TextView) this.findViewById(R.id.tv_title);
				this.progressView = this.findViewById(R.id.progress);
				ViewUtil.disableTouch(progressView);
				refreshTitle();
				bindHeaderActions();
				setupContent();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the title on return so a name changed elsewhere shows; the null check covers
		// screens opened without a device.
		if (titleView != null) {
			refreshTitle();
		}
	}
}
