/*
 * Remote-control screen for an infrared TV device held as a DumbDev. onCreate reads the device
 * from the dev extra and binds the power, mute, menu, volume, arrow and OK keys to listeners. It
 * also creates a CommandSender whose results go to InfraredTvControlResult, then starts the TV
 * brand load behind the progress overlay. showMenu offers detail, rename, model and delete
 * actions, and model changes are saved by modifyDevModel on a background TvDevSaveThread. onResume
 * re-reads the device from DumpDevManager so a changed name reaches the title.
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
import com.brametra.mobile.device.BrandInfoBiz;
import com.brametra.mobile.device.CommandSender;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.view.BrandModelDialog;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.ui.ActionSheet;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 红外转发设备的 电视设备控制界面。
 */
public class InfraredTVControlActivity extends Activity {
    DumbDev dumbDev;
    Context context;
    /**
     * Given the main looper explicitly. showProgress and hideProgress post their view changes
     * through it.
     */
    Handler handler = new InfraredTVHandler(this, Looper.getMainLooper());
    TextView titleView;

    // 主控键
    private ImageButton openButton;
    private ImageButton muteButton;
    private ImageButton menuButton;
    private ImageButton voiceUpButton;
    private ImageButton voiceDownButton;

    // 导航键
    private ImageButton upButton;
    private ImageButton downButton;
    private ImageButton leftButton;
    private ImageButton rightButton;
    CommandSender remoteControl;
    View progressView;


    private View.OnClickListener keyClickListener = new TvControlClickListener(this);

    final void showMenu() {
        int c_open = getResources().getColor(R.color.theme_main_blue);
        // The labels and colors arrays run in parallel: the first three entries use the theme blue
        // and the fourth, delete, uses a half-transparent red. TvMenuActionListener receives the
        // choice.
        ActionSheet d = new ActionSheet(this, new String[]{"详细信息", "修改名称",
                        "修改型号", "删除设备"},
                new int[]{c_open, c_open, c_open, Color.parseColor("#88ff0000")},
                c_open, new TvMenuActionListener(this));
        d.show();
    }

    final void showDeleteDialog(Context context, final DumbDev dumbDev) {
        String text = "是否确定删除设备[" + dumbDev.dev_name + "]?";
        StyledDialogBuilder dBuilder = new StyledDialogBuilder(context);
        // The device and context passed in here are handed to the confirm listener, so the device
        // it acts on is the one named in the message.
        dBuilder.setTitle("提示").setMessage(text)
                .setNegativeButton("取消", new TvDismissListener(this))
                .setPositiveButton("确定", new DeleteDevConfirmListener(this, dumbDev, context))
                .build().show();
    }

    /**
     * 保存修改后的 设备信息
     * @param comset
     * @param ctl_model
     * @param dev_name
     */
    final void modifyDevModel(String comset, String ctl_model, String dev_name) {
        AppLogger.info("AirConditionerControlActivity", "modifyDevModel() " + "发送 设备修改 信息   ");
        showProgress();
        // The arguments reach the thread as model, name, comset, not in this method's order.
        new TvDevSaveThread(this, ctl_model, dev_name, comset).start();
    }


    /**
     * 跳转到 设备详情 页面
     */
    final void openDevDetail() {
        Intent intent = new Intent(this, InfraredDevDetailActivity.class);
        // Only the serialized dev extra is sent. InfraredDevDetailActivity finds no devId, looks
        // up "-1" and then falls back to this object.
        intent.putExtra("dev", dumbDev);
        startActivity(intent);
    }

    /**
     * 更改 设备名称
     */
    final void showModifyNameDialog() {
        InputDialog dialog = new InputDialog(this, "修改设备名称", dumbDev.dev_name,
                new TvNameValidator(this));
        dialog.setMaxLength(20);
        dialog.show();
    }

    /**
     * 修改设备位置信息。通过地址 修改。
     */
    final void showAddressDialog() {
        // Passes 2 as the dialog type, where the detail screen passes its dialogType field of 0.
        new BrandModelDialog(context, 2, handler, dumbDev.dev_id,
                dumbDev.addr_str);
    }

    final void showProgress() {
        handler.post(new TvShowProgressRunnable(this));
    }

    final void hideProgress() {
        handler.post(new TvHideProgressRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarLayouts.prepareActivity(this);
        setContentView(R.layout.activity_infrared_tv_control);
        context = this;

        Intent i = this.getIntent();
        // Both early returns leave dumbDev null and no views bound, which is why onResume checks
        // dumbDev before touching titleView.
        if (i == null) {
            return;
        }

        dumbDev = (DumbDev) i.getSerializableExtra("dev");
        if (dumbDev == null) {
            return;
        }

        findViewById(R.id.rl_back).setOnClickListener(new TvCloseClickListener(this));

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(dumbDev.dev_name);

        findViewById(R.id.rl_menu).setOnClickListener(new TvRefreshClickListener(this));

        // 进度界面
        progressView = findViewById(R.id.progress);
        ViewUtil.disableTouch(progressView);
        remoteControl = new CommandSender(new InfraredTvControlResult(this));

        openButton = (ImageButton) findViewById(R.id.btn_tv_open);
        openButton.setOnClickListener(keyClickListener);

        muteButton = (ImageButton) findViewById(R.id.btn_tv_mute);
        muteButton.setOnClickListener(keyClickListener);

        menuButton = (ImageButton) findViewById(R.id.btn_tv_menu);
        menuButton.setOnClickListener(keyClickListener);

        voiceUpButton = (ImageButton) findViewById(R.id.btn_tv_voice_up);
        voiceUpButton.setOnClickListener(keyClickListener);

        voiceDownButton = (ImageButton) findViewById(R.id.btn_tv_voice_down);
        voiceDownButton.setOnClickListener(keyClickListener);

        upButton = (ImageButton) findViewById(R.id.btn_tv_up);
        // The arrow keys are wired through their enclosing frames, each with normal and pressed
        // drawables and its own direction listener, instead of sharing keyClickListener. OK uses a
        // plain click listener on its frame.
        ViewUtil.setPressBackground(findViewById(R.id.fl_tv_up), upButton,
                R.drawable.dev_navigation_btn_up_normal,
                R.drawable.dev_navigation_btn_up_pressed, new InfraredTvUpListener(this));

        downButton = (ImageButton) findViewById(R.id.btn_tv_down);
        ViewUtil.setPressBackground(findViewById(R.id.fl_tv_down), downButton,
                R.drawable.dev_navigation_btn_down_normal,
                R.drawable.dev_navigation_btn_down_pressed, new InfraredTvDownListener(this));

        leftButton = (ImageButton) findViewById(R.id.btn_tv_left);
        ViewUtil.setPressBackground(findViewById(R.id.fl_tv_left), leftButton,
                R.drawable.dev_navigation_btn_left_normal,
                R.drawable.dev_navigation_btn_left_pressed, new InfraredTvLeftListener(this));

        rightButton = (ImageButton) findViewById(R.id.btn_tv_right);
        ViewUtil.setPressBackground(findViewById(R.id.fl_tv_right), rightButton,
                R.drawable.dev_navigation_btn_right_normal,
                R.drawable.dev_navigation_btn_right_pressed, new InfraredTvRightListener(this));

        findViewById(R.id.fl_tv_ok).setOnClickListener(new InfraredTvOkListener(this));

        // The overlay is requested before the load starts, and InfraredTvFinishCallback receives
        // the load result.
        showProgress();
        BrandInfoBiz.loadTvBrandInfo(new InfraredTvFinishCallback(this));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // 未取得设备时界面未初始化
        if (dumbDev == null) {
            return;
        }

        // Re-reading by dev_id picks up the object DumpDevManager now holds, such as one renamed
        // on another screen. When the manager has none, the current object is kept and the title
        // is left as it is.
        DumbDev dumbDev2 = DumpDevManager.getDeviceById(String
                .valueOf(dumbDev.dev_id));
        if (dumbDev2 == null) {
            return;
        }

        dumbDev = dumbDev2;

        AppLogger.info("AirConditionerControlActivity", "onResume dev="+dumbDev2+", m_dumb_dev="+ dumbDev +", tvTitle="+titleView);

        dumbDev.dev_name = dumbDev2.dev_name;
        dumbDev.dev_locate = dumbDev2.dev_locate;

        // titleView is set here, because a non-null dumbDev means onCreate ran past the binding of
        // tv_title.
        titleView.setText(dumbDev.dev_name);

    }

}
