/*
 * Remote-control screen for one wise TV. onCreate resolves the device the same way
 * WiseDevDetailActivity does, by dev_id first and then the serialized dev extra, and then wires
 * the title bar and every key. Seven plain keys share one WiseTVKeyClickListener; the four arrows
 * get their own listeners plus pressed-state backgrounds, and OK has its own listener. A
 * CommandSender is built with WiseTVPowerCallback. The menu leads to detail, rename, location and
 * unbind flows, and edits show the progress overlay through a main-looper handler.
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
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.ui.ActionSheet;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

public class WiseTVControlActivity extends Activity {

	@SuppressWarnings("unused")
	private final String tag = "WiseTVControlActivity";
	Context context;
	/**
	 * Main-looper handler used by showProgress and hideProgress.
	 */
	Handler uiHandler = new Handler(Looper.getMainLooper());
	WiseDev device;
	TextView titleView;
	private ImageButton upButton;
	private ImageButton backButton;
	private ImageButton voiceDownButton;
	private ImageButton rightButton;
	private ImageButton openButton;
	private ImageButton closeButton;
	private ImageButton voiceUpButton;
	private ImageButton downButton;
	private ImageButton leftButton;
	private ImageButton menuButton;
	private ImageButton muteButton;
	View progressView;
	int state;

	/**
	 * Handler(Callback) binds to the looper of the thread that creates the activity, which is the
	 * main thread, so WiseTVHandlerCallback runs there.
	 */
	Handler callbackHandler = new Handler(new WiseTVHandlerCallback(this));

	/**
	 * Null until onCreate finds a device.
	 */
	CommandSender remoteController;

	/**
	 * One listener instance is shared by the seven plain key buttons set up in onCreate.
	 */
	private View.OnClickListener clickListener = new WiseTVKeyClickListener(this);

	final void showMoreMenu() {
		int color = getResources().getColor(R.color.theme_main_blue);
		// The last item reads as unbind, drawn in translucent red; WiseTVCommandListener receives
		// the picked index.
		ActionSheet as = new ActionSheet(this,
				new String[] { "详细信息", "修改名称", "修改位置", "解除绑定" }, new int[] { color,
						color, color, Color.parseColor("#88ff0000") }, color,
				new WiseTVCommandListener(this));
		as.show();
	}

	final void updateDeviceInfo(String name, String locate) {
		// The overlay is queued before the worker thread starts WiseTVModifyInfoRunnable.
		showProgress();
		ThreadUtil.runInThread(new WiseTVModifyInfoRunnable(this, name, locate));
	}

	final void unbindChip() {
		// Sends the chip id and the product code as a string, and DeviceDeleteLoadCallback
		// receives the result.
		WiseDevMgr.updateDevMember(device.chip_id_str, 
				String.valueOf(device.product_code), 
				new DeviceDeleteLoadCallback(this));
	}

	final void openDetail() {
		Intent intent = new Intent(WiseTVControlActivity.this,
				WiseDevDetailActivity.class);
		// The whole device goes in the dev extra, which WiseDevDetailActivity reads when its
		// dev_id lookup yields no device.
		intent.putExtra("dev", device);
		startActivity(intent);
	}

	final void renameDevice() {
		// Prefills the current name and limits input to 20 characters.
		InputDialog dialog = new InputDialog(this, "修改设备名称", device.dev_name,
				new WiseTVNameInputListener(this));
		dialog.setMaxLength(20);
		dialog.show();
	}

	final void editLocation() {
		// Opens the location picker at the device's current location, and WiseTVLocateListener
		// receives the choice.
		new LocationSelectDialog(context, device.dev_locate,
				new WiseTVLocateListener(this)).show();
	}

	final void showProgress() {
		uiHandler.post(new WiseTVShowViewRunnable(this));
	}

	final void hideProgress() {
		uiHandler.post(new WiseTVHideViewRunnable(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarLayouts.prepareActivity(this);
		setContentView(R.layout.activity_wise_tv_control);
		context = this;
		Intent intent = getIntent();
		if (intent != null) {
			// Looked up by dev_id first, falling back to the serialized dev extra.
			device = WiseDevMgr.findDevById(intent.getStringExtra("dev_id"));
			if (device == null) {
				device = (WiseDev) intent.getSerializableExtra("dev");
			}
			// Without a device none of the views are wired, titleView stays null and
			// remoteController is never created.
			if (device != null) {
				findViewById(R.id.rl_back).setOnClickListener(
						new WiseTVCloseClickListener(this));
				titleView = (TextView) findViewById(R.id.tv_title);
				titleView.setText(device.dev_name);
				findViewById(R.id.rl_menu).setOnClickListener(
						new WiseTVRefreshClickListener(this));
				progressView = findViewById(R.id.progress);
				ViewUtil.disableTouch(progressView);
				this.remoteController = new CommandSender(
						new WiseTVPowerCallback(this));
				this.openButton = (ImageButton) findViewById(R.id.btn_tv_open);
				openButton.setOnClickListener(clickListener);
				this.closeButton = (ImageButton) findViewById(R.id.btn_tv_close);
				closeButton.setOnClickListener(clickListener);
				this.muteButton = (ImageButton) findViewById(R.id.btn_tv_mute);
				muteButton.setOnClickListener(clickListener);
				this.menuButton = (ImageButton) findViewById(R.id.btn_tv_menu);
				menuButton.setOnClickListener(clickListener);
				this.backButton = (ImageButton) findViewById(R.id.btn_tv_back);
				backButton.setOnClickListener(clickListener);
				this.voiceUpButton = (ImageButton) findViewById(R.id.btn_tv_voice_up);
				voiceUpButton.setOnClickListener(clickListener);
				this.voiceDownButton = (ImageButton) findViewById(R.id.btn_tv_voice_down);
				voiceDownButton.setOnClickListener(clickListener);
				this.upButton = (ImageButton) findViewById(R.id.btn_tv_up);
				// The arrow keys attach their listeners through setPressBackground on the
				// surrounding frame layouts, each with a normal and a pressed drawable.
				ViewUtil.setPressBackground(findViewById(R.id.fl_tv_up),
						upButton, R.drawable.dev_navigation_btn_up_normal,
						R.drawable.dev_navigation_btn_up_pressed,
						new WiseTVUpClickListener(this));
				this.downButton = (ImageButton) findViewById(R.id.btn_tv_down);
				ViewUtil.setPressBackground(findViewById(R.id.fl_tv_down),
						downButton,
						R.drawable.dev_navigation_btn_down_normal,
						R.drawable.dev_navigation_btn_down_pressed,
						new WiseTVDownClickListener(this));
				this.leftButton = (ImageButton) findViewById(R.id.btn_tv_left);
				ViewUtil.setPressBackground(findViewById(R.id.fl_tv_left),
						leftButton,
						R.drawable.dev_navigation_btn_left_normal,
						R.drawable.dev_navigation_btn_left_pressed,
						new WiseTVLeftClickListener(this));
				this.rightButton = (ImageButton) findViewById(R.id.btn_tv_right);
				ViewUtil.setPressBackground(findViewById(R.id.fl_tv_right),
						rightButton,
						R.drawable.dev_navigation_btn_right_normal,
						R.drawable.dev_navigation_btn_right_pressed,
						new WiseTVRightClickListener(this));
				// OK is wired on its frame layout rather than on a button.
				findViewById(R.id.fl_tv_ok).setOnClickListener(new WiseTVOkClickListener(this));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checking device is enough because onCreate sets titleView whenever it sets device.
		if (device != null) {
			titleView.setText(device.dev_name);
		}
	}

}
