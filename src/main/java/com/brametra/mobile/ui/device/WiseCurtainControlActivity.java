/*
 * Shows the control screen for a curtain device passed as the "dev" intent extra. The close, pause
 * and open buttons share one click listener, and a seek bar shows the opening proportion, which
 * setProportion sets. onCreate ends by sending a "general"/"query" command whose reply goes to
 * CurtainQueryCallback with the device. The menu offers details, rename, location, curtain
 * settings and delete, and the settings item opens WiseCurtainSettingsActivity with the same
 * device.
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
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.ActionSheet;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

/*
 * 智能窗帘控制界面
 */
public class WiseCurtainControlActivity extends Activity {
	Context context;
	DumbDev device;
	View progressView;
	TextView titleView;
	private Button closeButton;
	private ImageButton pauseButton;
	private Button openButton;
    SeekBar proportionSeekBar;

    /**
     * Built during construction, so it posts to the main thread's looper.
     */
    Handler handler = new Handler(new CurtainMessageHandler(this));
    /**
     * Start at 0 and false, and nothing in this class changes them; they are package-private so
     * the helper classes given this activity can use them.
     */
    int position = 0;
    boolean running = false;

    /**
     * Both listeners come from field initializers, so they already exist when onCreate assigns
     * them to views.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SpeedSeekBarListener(this);
	private View.OnClickListener clickListener = new CurtainControlClickListener(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarLayouts.prepareActivity(this);
		setContentView(R.layout.activity_wise_curtain_control);
		this.context = this;
		Intent intent = getIntent();
		if (intent != null) {
			device = (DumbDev) intent.getSerializableExtra("dev");
			if (device != null) {
				findViewById(R.id.rl_back).setOnClickListener(new FinishClickListener4(this));
				titleView = (TextView) findViewById(R.id.tv_title);
				titleView.setText(device.dev_name);
				findViewById(R.id.rl_menu).setOnClickListener(new BackClickListener(this));
				progressView = findViewById(R.id.progress);
				ViewUtil.disableTouch(progressView);
				closeButton = (Button) findViewById(R.id.btn_close_curtain);
				pauseButton = (ImageButton) findViewById(R.id.btn_pause_curtain);
				openButton = (Button) findViewById(R.id.btn_open_curtain);
				closeButton.setOnClickListener(clickListener);
				pauseButton.setOnClickListener(clickListener);
				openButton.setOnClickListener(clickListener);
                proportionSeekBar = (SeekBar) findViewById(R.id.proportion_seekBar);
                proportionSeekBar.setOnSeekBarChangeListener(seekBarListener);

				// Sent only when a device was found, and after every view field above has been
				// assigned.
				queryStatus();
			}
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when onCreate found no device; the intent copy is kept when DumpDevManager no
        // longer returns it. Only the name and location are refreshed.
        if (device == null) {
            return;
        }
        DumbDev newest = DumpDevManager.getDeviceById(String.valueOf(device.dev_id));
        if (newest != null) {
            device.dev_name = newest.dev_name;
            device.dev_locate = newest.dev_locate;
        }
        // Requires titleView, which exists only when onCreate found a device; the early return
        // above covers the other case.
        this.titleView.setText(device.dev_name);
    }

    /*
     * 显示/隐藏操作浮层
     */

    final void showLoading() {
        handler.post(new ShowLoadingRunnable2(this));
    }

    final void hideLoading() {
        handler.post(new HideLoadingRunnable2(this));
    }

	/*
	 * 用户点击设置
	 */
	final void showMenu() {
		int color = getResources().getColor(R.color.theme_main_blue);
		String[] items = { "详细信息", "修改名称", "修改位置", "窗帘设置", "删除设备" };
		// The colours line up with the five items, and the last one, device deletion, is red.
		int[] colors = { color, color, color, color, Color.parseColor("#88ff0000") };
		new ActionSheet(this, items, colors, color, new CurtainActionListener(this)).show();
	}

    // 刷新
    final void queryStatus() {
        CommandSender request = new CommandSender(
                new CurtainQueryCallback(this, device));
        request.sendCommand("general", "query", "", device.addr_str, "" + device.dev_id, device.product_code);
        showLoading();
    }

	void showDeleteConfirm(Context context, final DumbDev dev) {
		String tips = "是否确定删除设备[" + dev.dev_name + "]?";
		StyledDialogBuilder builder = new StyledDialogBuilder(context);
		builder.setTitle("提示").setMessage(tips).setNegativeButton("取消", new CancelDialogListener2(this))
				.setPositiveButton("确定", new DeleteDeviceClickListener5(this, dev, context));
		builder.build().show();
	}

	void setProportion(SeekBar seekBar, int proportion) {
		// SeekBar.setProgress clamps the value to the range 0 to max, so out-of-range proportions
		// show at an end of the bar.
		seekBar.setProgress(proportion);
	}

	void updateDeviceInfo(String name, String locate) {
        showLoading();
		ThreadUtil.runInThread(new RenameRunnable(this, name, locate));
	}


	/*
	 * 打开设备详细信息界面
	 */
	final void openDetail() {
		Intent intent = new Intent(this, DumbDevDetailActivity.class);
		intent.putExtra("dev", device);
		startActivity(intent);
	}

	/*
	 * 弹出对话框让用户输入设备新的名称
	 */
	final void showRenameDialog() {
		InputDialog dialog = new InputDialog(this, "修改设备名称", device.dev_name,
                new DevNameInputListener(this));
		dialog.setMaxLength(20);
		dialog.show();
	}

	// 用于修改设备位置
	final void changeLocation() {
		LocationSelectDialog dialog = new LocationSelectDialog(context, device.dev_locate, new DevLocateInputListener(this));
		dialog.show();
	}

	// 用于打开窗帘设置界面
	final void openSettings() {
		Intent intent = new Intent(context, WiseCurtainSettingsActivity.class);
		// The device is passed as a Serializable extra; the settings screen keeps it in a static
		// field.
		intent.putExtra("dev", device);
		startActivity(intent);
	}
}
