/*
 * Shows the control screen for a white LED: a power button, a brightness seek bar and a grid of
 * saved modes. onCreate derives cmdType from the device type and product code and sends a query
 * with it. It takes the mode list from LedModeCache when cached, or otherwise starts
 * QueryLEDModeThread, and loadModeList re-reads the cache and rebuilds the grid. A broadcast
 * receiver for "com.brametra.data.refresh" is registered once in onCreate and removed in
 * onDestroy. Overlay changes are posted through the handler, and saving a mode records the current
 * slider value.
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

/*白光LED控制界面*/
public class WhiteLEDControlActivity extends Activity {
    Context context;
    DumbDev device;
    View progressView;
    TextView titleView;
    ImageView switchButton;
    private TextView switchStatusView;
    SeekBar brightnessSeekBar;
    private GridView modeGridView;

    /**
     * Null until populateModes runs with a non-null list; toggleEditMode checks for that.
     */
    LedModeAdapter modeAdapter;
    // LED模式列表
    private LEDModeList modeList;

    /**
     * Stays null when onCreate found no device, so both register and unregister test it before
     * acting.
     */
    private RefreshReceiver refreshReceiver;

    // 控制指令类型
    String cmdType;
    Handler handler = new Handler(new LEDControlMessageHandler(this));
    boolean busy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarLayouts.prepareActivity(this);
        setContentView(R.layout.activity_led_color_control);
        this.context = this;
        Intent intent = getIntent();
        if (intent != null) {
            device = (DumbDev) intent.getSerializableExtra("dev");
            if (device != null) {
                cmdType = DumbDevType.get_cmd_type(device.dev_type, device.product_code);
                findViewById(R.id.rl_back).setOnClickListener(new CloseClickListener3(this));
                titleView = (TextView) findViewById(R.id.tv_title);
                titleView.setText(device.dev_name);
                findViewById(R.id.rl_menu).setOnClickListener(new RefreshClickListener3(this));
                progressView = findViewById(R.id.progress);
                ViewUtil.disableTouch(progressView);
                switchButton = (ImageView) findViewById(R.id.btn_switch);
                switchButton.setOnClickListener(clickListener);
                switchStatusView = (TextView) findViewById(R.id.tv_switch_status);
                brightnessSeekBar = (SeekBar) findViewById(R.id.brightness_seekBar);
                brightnessSeekBar.setOnSeekBarChangeListener(seekBarListener);
                modeGridView = (GridView) findViewById(R.id.led_model_gv);
                // A cached list fills the grid at once, and a cache miss starts a separate thread
                // instead.
                modeList = LedModeCache.getModeList(device.dev_id);
                if (modeList == null) {
                    new QueryLEDModeThread(this).start();
                } else {
                    populateModes(modeList);
                }

                // The slider and power button show the intent copy's led_w and switch_status until
                // the query reply arrives.
                brightnessSeekBar.setProgress(device.led_w);
                updateSwitchState(switchButton, device.switch_status);
                queryLedState();
                registerRefreshReceiver();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; when no receiver was registered, the null check makes this a
        // no-op.
        unregisterRefreshReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when onCreate found no device; the intent copy is kept when DumpDevManager no
        // longer returns it. Only the name and location are copied back.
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

    /*
     * 显示/隐藏操作浮层
     */

    final void showLoading() {
        handler.post(new ShowViewRunnable2(this));
    }

    final void hideLoading() {
        handler.post(new HideViewRunnable3(this));
    }

    /*
     * 用户选择操作
     */
    final void showMenu() {
        int color = getResources().getColor(R.color.theme_main_blue);
        String[] items = { "详细信息", "修改名称", "修改位置", "删除模式", "删除设备" };
        // One colour per item, in the same order; only the last item, device deletion, is drawn
        // red.
        int[] colors = { color, color, color, color, Color.parseColor("#88ff0000") };
        new ActionSheet(this, items, colors, color, new ModeSelectListener(this))
                .show();
    }

    // 刷新
    private void queryLedState() {
        CommandSender request = new CommandSender(
                new WhiteLedQueryCallback(this));
        // The query travels with the cmdType chosen for this device type and product code, and the
        // overlay is shown after the command is sent.
        request.sendCommand(cmdType, "query", "", device.addr_str, "" + device.dev_id, device.product_code);
        showLoading();
    }

    void showDeleteConfirm(Context context, final DumbDev dev) {
        String tips = "是否确定删除设备[" + dev.dev_name + "]?";
        StyledDialogBuilder builder = new StyledDialogBuilder(context);
        builder.setTitle("提示").setMessage(tips).setNegativeButton("取消", new WhiteLEDCancelClickListener(this))
                .setPositiveButton("确定", new WhiteLEDDeleteDeviceClickListener(this, dev, context));
        builder.build().show();
    }

    void updateDeviceInfo(String name, String locate) {
        showLoading();
        ThreadUtil.runInThread(new RenameDeviceThread(this, name, locate));
    }

    final void loadModeList() {
        modeList = LedModeCache.getModeList(device.dev_id);
        populateModes(modeList);
    }

    // 更新开关按钮
    void updateSwitchState(ImageView buttonView, int switchStatus) {
        // 0 maps to closed and 1 to open; any other value shows the unknown text but uses the
        // closed-power drawable.
        switch (switchStatus) {
            case 0:
                this.switchStatusView.setText("已关闭");
                buttonView.setBackgroundResource(R.drawable.dev_power_off_btn_selector);
                break;

            case 1:
                this.switchStatusView.setText("已打开");
                buttonView.setBackgroundResource(R.drawable.dev_power_open_btn_selector);
                break;

            default:
                this.switchStatusView.setText("未知");
                buttonView.setBackgroundResource(R.drawable.dev_power_off_btn_selector);
                break;
        }
    }


    // 显示LED模式列表
    private void populateModes(LEDModeList newModeList) {
        // A null list is only logged; the grid keeps whatever adapter it already had.
        if (newModeList == null) {
            AppLogger.debug("LEDColorControlActivity", "initModelView() LED彩灯，显示彩灯模式，列表为空！");
            return;
        }
        int size = newModeList.led_mode_list.size();
        // Fewer than five modes get one extra column, so 3 modes give 4 columns and 0 modes give
        // 1; five or more get one column each, so 7 modes give 7.
        int gridWidth = size < 5 ? size + 1 : size;
        modeGridView.setNumColumns(gridWidth);
        // The adapter is built from the modeList field rather than the parameter; both callers in
        // this class pass that field.
        this.modeAdapter = new LedModeAdapter(context, device.dev_id, modeList.led_mode_list, modeClickListener);
        modeGridView.setAdapter(this.modeAdapter);
        this.modeAdapter.notifyDataSetChanged();
    }

    // 开关按钮点击
    private View.OnClickListener clickListener = new SwitchButtonClickListener(this);

    // 保存模式
    void saveMode(String name) {
        LEDMode mode = new LEDMode();
        mode.name = name;
        // The new mode stores only the name and the slider's current position as its led_w.
        mode.led_w = brightnessSeekBar.getProgress();
        showLoading();
        new AddLEDModeThread(this, mode).start();
    }

    // 监听滑块变化
    private SeekBar.OnSeekBarChangeListener seekBarListener = new BrightnessSeekBarListener(this);
    // LED模式列表回调
    private LedModeAdapterListener modeClickListener = new LEDModeListCallback(this);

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
                new DeviceNameInputCallback(this));
        dialog.setMaxLength(20);
        dialog.show();
    }

    // 用户选中设置位置
    final void changeLocation() {
        LocationSelectDialog dialog = new LocationSelectDialog(context, device.dev_locate, new DeviceLocateCallback(this));
        dialog.show();
    }

    // 添加模式（弹出对话框获取用户输入的名称）
    final void showAddModeDialog() {
        InputDialog dialog = new InputDialog(context, "添加模式", null,
                new ModeNameInputCallback(this));
        dialog.setMaxLength(10);
        dialog.show();
    }

    // 打开/关闭删除模式操作
    final void toggleEditMode() {
        // With no adapter yet, or no custom modes in it, only a toast appears; otherwise each call
        // flips the adapter between edit and normal mode.
        if (this.modeAdapter == null || !this.modeAdapter.hasCustomModes()) {
            Toast.makeText(context, "默认模式不可删除", Toast.LENGTH_SHORT).show();
        } else {
            this.modeAdapter.setEditMode(!this.modeAdapter.isEditMode());
        }
    }

    private void unregisterRefreshReceiver() {
        if (refreshReceiver != null) {
            // The field is not reset afterwards, so a second call would unregister the same
            // receiver again.
            context.unregisterReceiver(refreshReceiver);
        }
    }

    private void registerRefreshReceiver() {
        // The null check makes repeated calls register the receiver only once.
        if (refreshReceiver == null) {
            refreshReceiver = new RefreshReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.brametra.data.refresh");
            context.registerReceiver(refreshReceiver, filter);
        }
    }
}
