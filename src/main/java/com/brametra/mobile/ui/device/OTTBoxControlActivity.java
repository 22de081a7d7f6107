/*
 * Remote-control screen for a WiseDev smart box. onCreate finds the device first by the dev_id
 * string extra through WiseDevMgr, then falls back to the serialized dev extra. It binds the menu,
 * home, back, volume, arrow and OK keys and creates a CommandSender whose results go to
 * OttBoxControlResult. showMenu offers detail, rename, location and unbind actions, and
 * modifyDevInfo saves name and location edits on a ThreadUtil thread behind the progress overlay.
 * Progress toggles are posted through a handler built on the creating thread's looper.
 */
package com.brametra.mobile.ui.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.ui.ActionSheet;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

/**
 * 智能盒子控制界面
 */
public class OTTBoxControlActivity extends Activity {
    WiseDev wiseDev;
    Context context;
    /**
     * A Handler built from only a Callback binds to the looper of the thread that constructs the
     * activity, which for an Activity is the main thread. OttBoxHandlerCallback handles its
     * messages.
     */
    Handler handler = new Handler(new OttBoxHandlerCallback(this));
    TextView titleView;

    // 导航键
    private ImageButton upButton;
    private ImageButton downButton;
    private ImageButton leftButton;
    private ImageButton rightButton;
    // 音量+
    private ImageButton voiceUpButton;
    // 音量-
    private ImageButton voiceDownButton;
    // 盒子菜单
    private ImageButton menuButton;
    private ImageButton homeButton;
    private ImageButton backButton;

    CommandSender remoteControl;
    View progressView;


    private View.OnClickListener keyClickListener = new OttBoxKeyClickListener(this);

    final void showMenu() {
        int c_open = getResources().getColor(R.color.theme_main_blue);
        // The labels and colors arrays run in parallel: the fourth entry, unbind, is drawn in
        // half-transparent red and the others in theme blue.
        ActionSheet d = new ActionSheet(this, new String[]{"详细信息", "修改名称",
                        "修改位置", "解除绑定"},
                new int[]{c_open, c_open, c_open, Color.parseColor("#88ff0000")}, c_open,
                new OttBoxMenuSelectListener(this));
        d.show();

    }

    /**
     * 修改设备名称，设备位置信息。
     * 
     * @param name 设备名称
     * @param locate 设备位置
     */
    final void modifyDevInfo(final String name, final String locate) {
        // The overlay is posted before the work starts. The name and locate values are handed to
        // OttBoxModifyRunnable, which runs through ThreadUtil.runInThread.
        showProgress();
        ThreadUtil.runInThread(new OttBoxModifyRunnable(this, name, locate));
    }

    /**
     * 获取 设备绑定 用户列表
     */
    final void loadDevMember() {
        // 根据 chipid 获取设备关联的用户
        WiseDevMgr.updateDevMember(wiseDev.chip_id_str, String.valueOf(wiseDev.product_code),
                new OttBoxDataLoadCallback(this));
    }


    /**
     * 跳转到设备详情 界面
     */
    final void openDevDetail() {
        Intent intent = new Intent(this, WiseDevDetailActivity.class);
        intent.putExtra("dev", wiseDev);
        startActivity(intent);
    }

    final void showModifyNameDialog() {

        // The dialog starts with the current name and limits input with setMaxLength(20).
        // OttBoxNameInputCallback gets the entry.
        InputDialog dialog = new InputDialog(this, "修改设备名称", wiseDev.dev_name,
                new OttBoxNameInputCallback(this));
        dialog.setMaxLength(20);
        dialog.show();

    }

    final void showLocationDialog() {
        // The dialog starts from the device's current dev_locate, and the choice is reported to
        // OttBoxLocateCallback.
        new LocationSelectDialog(context, wiseDev.dev_locate,
                new OttBoxLocateCallback(this)).show();
    }

    final void showProgress() {
        handler.post(new OttBoxShowProgressRunnable(this));
    }

    final void hideProgress() {
        handler.post(new OttBoxHideProgressRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarLayouts.prepareActivity(this);
        setContentView(R.layout.activity_ott_box_control);


        context = this;

        Intent intent = this.getIntent();

        if (intent == null) {
            return;
        }

        // 接收参数
        String chipIdstr = intent.getStringExtra("dev_id");
        // Unlike the TV screen, the device is looked up first by the dev_id string extra. When
        // that lookup returns null, the serialized dev extra is used instead; if both miss, the
        // screen stays unbound.
        wiseDev = WiseDevMgr.findDevById(chipIdstr);
        if (wiseDev == null) {
            wiseDev = (WiseDev) intent.getSerializableExtra("dev");
        }
        if (wiseDev == null) {
            return;
        }

        findViewById(R.id.rl_back).setOnClickListener(new OttBoxCloseListener(this));

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(wiseDev.dev_name);

        findViewById(R.id.rl_menu).setOnClickListener(new OttBoxHeaderClickListener(this));

        // 进度界面
        progressView = findViewById(R.id.progress);
        ViewUtil.disableTouch(progressView);
        remoteControl = new CommandSender(new OttBoxControlResult(this));


        // The menu, home, back and both volume keys share keyClickListener. The arrows use their
        // own direction listeners on their frames.
        menuButton = (ImageButton) findViewById(R.id.btn_tv_menu);
        menuButton.setOnClickListener(keyClickListener);

        homeButton = (ImageButton) findViewById(R.id.btn_tv_home_key);
        homeButton.setOnClickListener(keyClickListener);

        backButton = (ImageButton) findViewById(R.id.btn_tv_back);
        backButton.setOnClickListener(keyClickListener);

        // 音量 增加
        voiceUpButton = (ImageButton) findViewById(R.id.btn_tv_voice_up);
        voiceUpButton.setOnClickListener(keyClickListener);

        voiceDownButton = (ImageButton) findViewById(R.id.btn_tv_voice_down);
        voiceDownButton.setOnClickListener(keyClickListener);

        upButton = (ImageButton) findViewById(R.id.btn_tv_up);
        ViewUtil.setPressBackground(findViewById(R.id.fl_tv_up), upButton,
                R.drawable.dev_navigation_btn_up_normal,
                R.drawable.dev_navigation_btn_up_pressed, new OttBoxUpListener(this));

        downButton = (ImageButton) findViewById(R.id.btn_tv_down);
        ViewUtil.setPressBackground(findViewById(R.id.fl_tv_down), downButton,
                R.drawable.dev_navigation_btn_down_normal,
                R.drawable.dev_navigation_btn_down_pressed, new OttBoxDownListener(this));

        leftButton = (ImageButton) findViewById(R.id.btn_tv_left);
        ViewUtil.setPressBackground(findViewById(R.id.fl_tv_left), leftButton,
                R.drawable.dev_navigation_btn_left_normal,
                R.drawable.dev_navigation_btn_left_pressed, new OttBoxLeftListener(this));

        rightButton = (ImageButton) findViewById(R.id.btn_tv_right);
        ViewUtil.setPressBackground(findViewById(R.id.fl_tv_right), rightButton,
                R.drawable.dev_navigation_btn_right_normal,
                R.drawable.dev_navigation_btn_right_pressed, new OttBoxRightListener(this));

        findViewById(R.id.fl_tv_ok).setOnClickListener(new OttBoxOkListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title comes from the held object only; unlike the TV screen, nothing is re-fetched
        // from WiseDevMgr, so the title shows whatever name that object now carries. The null
        // check covers the early returns in onCreate, which also leave titleView unbound.
        if (null != wiseDev) {
            titleView.setText(wiseDev.dev_name);

        }

    }
}
