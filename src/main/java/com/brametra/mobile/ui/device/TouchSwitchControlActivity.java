/*
 * Shows the control screen for a three-channel touch switch whose device record arrives as the
 * serializable "dev" intent extra. onCreate wires views and listeners only when that extra is
 * present, then fills the channel labels and sends a "general"/"query" command whose reply goes to
 * SwitchStatusQueryCallback. The three switchNOn flags hold the switch states that
 * updateSwitchImages draws. The loading overlay is shown and hidden by posting runnables to the
 * handler, and rename, location, delete and channel-name edits start from dialogs that hand this
 * activity to their listener classes.
 */
package com.brametra.mobile.ui.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.ActionSheet;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

/**
 * 触摸开关控制界面
 */
public class TouchSwitchControlActivity extends Activity {
	private Button openAllButton;
	private Button closeAllButton;
	private ImageView switch1View;
	private ImageView switch2View;
	private ImageView switch3View;
	/**
	 * Set to this in onCreate; editChannelName and changeLocation build their dialogs from it.
	 */
	Context context;
	DumbDev device;
	View progressView;
	TextView titleView;
	private TextView channel1NameView;
	private TextView channel2NameView;
	private TextView channel3NameView;

	/**
	 * All three start false and are only drawn when updateSwitchImages runs; until then the switch
	 * images keep the layout's backgrounds.
	 */
	boolean switch1On = false;
	boolean switch2On = false;
	boolean switch3On = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarLayouts.prepareActivity(this);
		setContentView(R.layout.activity_touch_switch_control);
		this.context = this;
		Intent intent = getIntent();
		if (intent != null) {
			// When the extra is missing, nothing below runs, every view field stays null and
			// onResume returns early.
			device = (DumbDev) intent.getSerializableExtra("dev");
			if (device != null) {
				findViewById(R.id.rl_back).setOnClickListener(new CloseActivityClickListener(this));
				titleView = (TextView) findViewById(R.id.tv_title);
				titleView.setText(device.dev_name);
				findViewById(R.id.rl_menu).setOnClickListener(new ToolbarActionClickListener(this));
				progressView = findViewById(R.id.progress);
				ViewUtil.disableTouch(progressView);
				openAllButton = (Button) findViewById(R.id.btn_open_all_switch);
				closeAllButton = (Button) findViewById(R.id.btn_close_all_switch);
				switch1View = (ImageView) findViewById(R.id.btn_reverse_switch1);
				switch2View = (ImageView) findViewById(R.id.btn_reverse_switch2);
				switch3View = (ImageView) findViewById(R.id.btn_reverse_switch3);
				// clickListener is assigned by a field initializer, which runs during construction
				// before onCreate, so it is non-null here; the same instance serves all five
				// switch controls and the three channel labels.
				openAllButton.setOnClickListener(clickListener);
				closeAllButton.setOnClickListener(clickListener);
				switch1View.setOnClickListener(clickListener);
				switch2View.setOnClickListener(clickListener);
				switch3View.setOnClickListener(clickListener);
				channel1NameView = (TextView) findViewById(R.id.tv_channel_1_name);
				channel1NameView.setOnClickListener(clickListener);
				channel2NameView = (TextView) findViewById(R.id.tv_channel_2_name);
				channel2NameView.setOnClickListener(clickListener);
				channel3NameView = (TextView) findViewById(R.id.tv_channel_3_name);
				channel3NameView.setOnClickListener(clickListener);
				// Labels are filled from stored names first, and the status query is sent after
				// them.
				refreshChannelNames();
				queryDeviceStatus();
			}
		}
	}

    @Override
    protected void onResume() {
    	super.onResume();
        // Skipped when onCreate found no device; the intent copy is kept when DumpDevManager no
        // longer returns it. Only the name
        // and location are copied back, so edits made on other screens show in the title; all
        // other fields keep the intent copy.
        if (device == null) {
            return;
        }
        DumbDev newest = DumpDevManager.getDeviceById(String.valueOf(device.dev_id));
        if (newest != null) {
            device.dev_name = newest.dev_name;
            device.dev_locate = newest.dev_locate;
        }
    	this.titleView.setText(device.dev_name);
    }
    

	/**
	 * A Handler built without a Looper argument binds to the constructing thread's looper, which
	 * for an activity is the main thread.
	 */
	Handler handler = new Handler(new MessageHandlerCallback(this));

	/*
	 * 显示/隐藏操作浮层
	 */
	final void showLoading() {
		// Posting queues the runnable on the handler's looper rather than touching the overlay on
		// the calling thread.
		handler.post(new ShowViewRunnable(this));
	}

	final void hideLoading() {
		handler.post(new HideViewRunnable2(this));
	}
	
	final void showMenu() {
        int color = getResources().getColor(R.color.theme_main_blue);
        // The colours array runs parallel to the item labels, so the fourth entry is what gives
        // the delete item its translucent red.
        new ActionSheet(this, new String[] { "详细信息", "修改名称", "修改位置", "删除设备" },
                new int[] { color, color, color, Color.parseColor("#88ff0000") }, color,
                new SwitchItemActionListener(this)).show();
	}


	final void reloadDevice() {
		ThreadUtil.runInThread(new LoadSwitchNameTask(this));
	}
	
	/*
	 * 打开设备详细信息界面
	 */
	final void openDetail() {
		Intent intent = new Intent(this, DumbDevDetailActivity.class);
		// The device object is put into the intent as a Serializable extra; onResume later copies
		// the name and location back from DumpDevManager.
		intent.putExtra("dev", device);
		startActivity(intent);
	}
	

	/*
	 * 弹出对话框让用户输入设备新的名称
	 */
	final void showRenameDialog() {
		InputDialog dialog = new InputDialog(this, "修改设备名称", device.dev_name,
                new SwitchDeviceNameInputListener(this));
		// Device names are capped at 20 characters, while channel names in editChannelName are
		// capped at 10.
		dialog.setMaxLength(20);
		dialog.show();
	}
	

	final void refreshChannelNames() {
		// Channel names come from DeviceManager, not the DumpDevManager used in onResume; when it
		// has no record, the names already in the intent copy are shown unchanged.
		DumbDev dev = DeviceManager.findDeviceById(device.dev_id);
		if (dev != null) {
			device.setChannelName(1, dev.getChannelName(1));
			device.setChannelName(2, dev.getChannelName(2));
			device.setChannelName(3, dev.getChannelName(3));
		}
		channel1NameView.setText(device.getChannelName(1));
		channel2NameView.setText(device.getChannelName(2));
		channel3NameView.setText(device.getChannelName(3));
	}


	final void updateSwitchImages() {
		if (switch1On) {
			switch1View.setBackgroundResource(R.drawable.img_switch_reverse_on);
		} else {
			switch1View.setBackgroundResource(R.drawable.img_switch_reverse_off);
		}
		if (switch2On) {
			switch2View.setBackgroundResource(R.drawable.img_switch_reverse_on);
		} else {
			switch2View.setBackgroundResource(R.drawable.img_switch_reverse_off);
		}
		if (switch3On) {
			switch3View.setBackgroundResource(R.drawable.img_switch_reverse_on);
		} else {
			switch3View.setBackgroundResource(R.drawable.img_switch_reverse_off);
		}
	}

	/**
	 * 弹出对话框让用户输入指定按键的新名称
	 */
    final void editChannelName(int channel) {
		// The channel number, 1 to 3 as used in refreshChannelNames, goes to both the prefilled
		// text and the listener that receives the new name.
		InputDialog dialog = new InputDialog(context, "修改触摸按键名称",
                device.getChannelName(channel), new ChannelNameInputListener(this, channel));
		dialog.setMaxLength(10);
		dialog.show();
    }
    

	// 用户选中设置位置
	final void changeLocation() {
		LocationSelectDialog dialog = new LocationSelectDialog(context, device.dev_locate, new SwitchDeviceLocateListener(this));
		dialog.show();
	}
	

	private View.OnClickListener clickListener = new SwitchClickListener4(this);

	private void queryDeviceStatus() {
		BizRet ret = new BizRet();
		ret.m_biz_code = -1;
		CommandSender request = new CommandSender(
                new SwitchStatusQueryCallback(this, device));
		// The arguments are command type "general", action "query", an empty third argument, the
		// address string, the id turned into a string, and the product code; the overlay is shown
		// right after sending.
		request.sendCommand("general", "query", "", device.addr_str, "" + device.dev_id, device.product_code);
		showLoading();
	}

	void renameChannel(int channel, String name) {
        showLoading();
		// The overlay goes up before the worker task starts, so it is already queued when the task
		// begins.
		ThreadUtil.runInThread(new UpdateChannelNameTask(this, channel, name));
	}

	void showDeleteConfirm(Context context, final DumbDev dev) {
		// The confirmation text embeds the name of the dev argument, which may differ from the
		// device field.
		String tips = "是否确定删除设备[" + dev.dev_name + "]?";
		StyledDialogBuilder builder = new StyledDialogBuilder(context);
		builder.setTitle("提示").setMessage(tips).setNegativeButton("取消", new CancelDialogClickListener(this))
				.setPositiveButton("确定", new DeleteDeviceClickListener4(this, dev, context));
		builder.build().show();
	}

	void updateDeviceInfo(String name, String locate) {
		showLoading();
		ThreadUtil.runInThread(new UpdateSwitchDeviceInfoTask(this, name, locate));
	}


}
