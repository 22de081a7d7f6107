/*
 * Controls a metering socket: a power button with status text, four value fields, and a menu for
 * details, rename, location and delete. onCreate takes the device from the dev extra and binds the
 * views. It paints the initial state from switch_status, then sends a general/query command whose
 * result goes to ControlPowerCallback. Work from background tasks returns to the UI through
 * handler k_2: messages go to ElectricityMessageCallback, and ShowProgressTask3 and
 * HideProgressTask2 runnables are posted to it. onResume refreshes name and location from
 * DumpDevManager.
 */
package com.brametra.mobile.ui.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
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

/**
 * 电量显示插座控制界面
 */
public class ElectricitySocketControlActivity extends Activity {

    Context a;

    /**
     * Taken only from the serialized dev extra; onResume updates its name and location in place.
     */
    DumbDev b;

    View c;

    TextView d;

    ImageView e;

    private TextView f;

    TextView g;

    TextView h;

    TextView i;

    TextView j;

    /**
     * Created with no Looper argument while the activity is constructed, so it is tied to the main
     * thread's looper. Its messages go to ElectricityMessageCallback.
     */
    Handler k_2 = new Handler(new ElectricityMessageCallback(this));
    /**
     * Click listener shared by the power button e.
     */
    private View.OnClickListener l = new SwitchClickListener3(this);
    Runnable m_2 = new ElectricityRefreshTask(this);

    // ---------------------------------------------------------------------------------
    // Method - Click Process
    // ---------------------------------------------------------------------------------
    final void showMenu() {
        int buleColor = getResources().getColor(R.color.theme_main_blue);
        // Four entries, with the last one (delete) drawn in translucent red; selections go to
        // ElectricityUiCallback.
        new ActionSheet(
                this,
                new String[]{"详细信息", "修改名称", "修改位置", "删除设备"},
                new int[]{buleColor, buleColor, buleColor,
                        Color.parseColor("#88ff0000")},
                buleColor, new ElectricityUiCallback(this)).show();
    }

    void showDeleteConfirm(final Context context, final DumbDev device) {
        String msg = "是否确定删除设备[" + device.dev_name + "]?";
        // Only the positive button passes the device and context on to DeleteDeviceClickListener3.
        new StyledDialogBuilder(context).setTitle("提示").setMessage(msg)
                .setNegativeButton("取消", new DialogDismissListener(this))
                .setPositiveButton("确定", new DeleteDeviceClickListener3(this, device, context)).build()
                .show();
    }
    
    // ---------------------------------------------------------------------------------
    // Method - UI
    // ---------------------------------------------------------------------------------
	void updateSwitchState(final ImageView button, int s) {
		// Only 1 counts as on. 0 and any other value, for example 2, show the closed text and the
		// off selector.
		switch (s) {
		case 1:
			f.setText("已打开");
			button.setBackgroundResource(R.drawable.dev_power_open_btn_selector);
			break;
		case 0:
		default:
			f.setText("已关闭");
			button.setBackgroundResource(R.drawable.dev_power_off_btn_selector);
			break;
		}
	}
    
    // ---------------------------------------------------------------------------------
    // Method - Device General Action
    // ---------------------------------------------------------------------------------
    void sendCommand(String passwd, String rate) {
        // The progress runnable is queued to the main thread before the worker task starts with
        // the password and rate.
        postRefresh();
        ThreadUtil.runInThread(new UpdateDeviceInfoTask(this, passwd, rate));
    }
    
    // ---------------------------------------------------------------------------------
    // Method - Device Specific Action
    // ---------------------------------------------------------------------------------
    final void openDetail() {
    	Intent intent = new Intent(this, DumbDevDetailActivity.class);
		// Passes the whole device object to the detail page as the dev extra.
		intent.putExtra("dev", b);
		startActivity(intent);
    }

    final void showRenameDialog() {
        // Prefilled with the current name and limited to 20 characters.
        InputDialog inputDialog = new InputDialog(this, "修改设备名称", b.dev_name, new DeviceNameInputListener(this));
        inputDialog.setMaxLength(20);
        inputDialog.show();
    }

    final void showLocationDialog() {
        new LocationSelectDialog(a, b.dev_locate, new DeviceLocateListener(this)).show();
    }
    
    private void queryStatus() {
		// false marks this as the non-quiet query, in contrast to queryStatusQuietly's true.
		// Progress is posted after the command is sent.
		CommandSender sender = new CommandSender(new ControlPowerCallback(this, false));
		sender.sendCommand("general", "query", "", b.addr_str, ""
				+ b.dev_id, b.product_code);
		postRefresh();
	}

    /**
     * 不显示等待ＵＩ
     */
	final void queryStatusQuietly() {
		// Same general/query command as queryStatus, but with the quiet flag and without posting
		// ShowProgressTask3.
		CommandSender sender = new CommandSender(new ControlPowerCallback(this, true));
		sender.sendCommand("general", "query", "", b.addr_str, ""
				+ b.dev_id, b.product_code);
	}
	
    final void postRefresh() {
        // Both post methods enqueue on k_2, so worker threads can call them.
        k_2.post(new ShowProgressTask3(this));
    }

    final void postStatusUpdate() {
        k_2.post(new HideProgressTask2(this));
    }
    
    // ---------------------------------------------------------------------------------
    // Activity - onXxx Method
    // ---------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarLayouts.prepareActivity(this);
        setContentView(R.layout.activity_electricity_socket_control);
        a = this;

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // There is no DeviceManager lookup here; a missing extra leaves the page unbound.
        b = (DumbDev) intent.getSerializableExtra("dev");
        if (b == null) {
            return;
        }

        findViewById(R.id.rl_back).setOnClickListener(new FinishClickListener2(this));
        d = (TextView) findViewById(R.id.tv_title);
        d.setText(b.dev_name);

        findViewById(R.id.rl_menu).setOnClickListener(new ActionClickListener(this));

        c = findViewById(R.id.progress);
        ViewUtil.disableTouch(c);

        e = (ImageView) findViewById(R.id.btn_switch);
        e.setOnClickListener(l);

        f = (TextView) findViewById(R.id.tv_status);
        g = (TextView) findViewById(R.id.text1);
        h = (TextView) findViewById(R.id.text2);
        i = (TextView) findViewById(R.id.text3);
        j = (TextView) findViewById(R.id.text4);
        
        // 产品码 770 不显示开关区域
        if(b.product_code == 770) {
        	ViewUtil.setVisibilityIfChanged(findViewById(R.id.rl_power), View.GONE);
        }

        // Shows the last known state at once, then asks the device for the current one.
        updateSwitchState(e, b.switch_status);
        queryStatus();
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		if (b == null) {
			return;
		}
		// The local d shadows the title field, hence this.d below.
		DumbDev d = DumpDevManager.getDeviceById(String.valueOf(b.dev_id));
		if (d != null) {
			b.dev_name = d.dev_name;
			b.dev_locate = d.dev_locate;
		}
		this.d.setText(b.dev_name);
	}

}
