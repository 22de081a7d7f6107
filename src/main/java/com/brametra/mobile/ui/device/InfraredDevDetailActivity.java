/*
 * Shows and edits one infrared-forwarded device. onCreate resolves a DumbDev from the intent, then
 * loadBrandInfo either starts a TV or air-conditioner brand load behind the progress overlay or
 * calls initView directly. initView fills the type, name, location, brand and model rows and wires
 * their click listeners. Edits go out through modifyDevModel on a background DevDetailSaveThread,
 * with showProgress and hideProgress posted through the shared handler. Every method reads
 * deviceInfo, so none of them is usable until onCreate has set it.
 */
package com.brametra.mobile.ui.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.BrandInfoBiz;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.view.BrandModelDialog;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.util.TitleBarLayouts;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 红外转发设备，编辑详情页面。
 */
public class InfraredDevDetailActivity extends Activity {

    /**
     * Set only in onCreate. When it stays null, onCreate returns early, initView never runs and
     * the text view fields below stay null.
     */
    DumbDev deviceInfo;
    static String TAG = "InfraredDevDetailActivity";
    TextView tvDevName;
    TextView tvCtlFactory;
    TextView tvCtlModel;

    View progressView;

    Context context;
    private TextView txtCtlType;
    @SuppressLint("HandlerLeak")
    Handler handler = new InfraredDevDetailHandler(this);
    /**
     * Passed as the type argument to BrandModelDialog. It stays 0 here, while the TV control
     * screen passes 2 to the same dialog.
     */
    int dialogType = 0;


    /**
     * 保存修改后的 设备信息
     */
    final void modifyDevModel(String factory, String model, String devName) {

        AppLogger.info(TAG, "modifyDevModel() " + "发送 设备修改 信息   ");
        showProgress();
        // The thread takes model, name and factory in that order, unlike this method's factory,
        // model, name order, so keep the two argument lists in step when changing either.
        new DevDetailSaveThread(this, model, devName, factory).start();

    }

    /**
     * 获取品牌库
     */
    final void loadBrandInfo() {
        DevDetailRefreshListener l = new DevDetailRefreshListener(this);

        // Only the TV and air-conditioner type values start a brand load, each behind the progress
        // overlay and reporting to the same listener l. Any other type skips loading and builds
        // the view at once.
        if (deviceInfo.ctl_type.equals("电视")) {
            showProgress();
            // 电视
            BrandInfoBiz.loadTvBrandInfo(l);
        }
        else if (deviceInfo.ctl_type.equals("空调")) {
            showProgress();
            BrandInfoBiz.loadAcBrandInfo(l);
        }
        else {
            initView();
        }
    }

    private View.OnClickListener modelClickListener = new CtlTypeClickListener2(this);

    final void showModifyNameDialog() {
        InputDialog dialog = new InputDialog(this, "修改设备名称", deviceInfo.dev_name,
                new DevNameValidator(this));
        dialog.setMaxLength(20);
        dialog.show();
    }

    /**
     * 选择设备位置信息
     */
    final void showAddressDialog() {
        new BrandModelDialog(context, dialogType, handler, deviceInfo.dev_id, deviceInfo.addr_str);
    }

    private void showProgress() {
        // Both toggles go through handler.post instead of touching progressView directly, so they
        // run on the handler's thread in the order they were posted.
        handler.post(new ShowProgressRunnable3(this));
    }

    final void hideProgress() {
        handler.post(new HideProgressRunnable3(this));
    }

    public void initView() {

        AppLogger.info(TAG, "initView() m_device_info = " + deviceInfo);

        txtCtlType = (TextView) findViewById(R.id.txt_ctl_type_chosen);
        txtCtlType.setText(deviceInfo.ctl_type);

        View nameView = findViewById(R.id.rl_dev_name);
        nameView.setOnClickListener(new DevDetailClickListener(this));

        tvDevName = (TextView) findViewById(R.id.tv_dev_name);
        tvDevName.setText(deviceInfo.dev_name);

        TextView tvDevLocate = (TextView) findViewById(R.id.tv_dev_locate);
        tvDevLocate.setText(deviceInfo.dev_locate);


        tvCtlFactory = (TextView) findViewById(R.id.txt_ctl_factory);

        // When ctl_factory is empty, the brand row keeps whatever the layout gives it. Otherwise
        // the stored value is shown through getBrandCnName for this device type.
        if (!TextUtils.isEmpty(deviceInfo.ctl_factory)) {
            String cn_factory = BrandInfoBiz.getBrandCnName(deviceInfo.ctl_factory, deviceInfo.ctl_type);
            tvCtlFactory.setText(cn_factory);
        }


        /*
        1、之前的设备ctl_model为空,ctl_rc_model有值,此时Model显示为ctl_rc_model的值
        2 、之前设备ctl_model为空，ctl_rc_model为空 ，此时Model 显示为空
        3、之前的设备的ctl_model有值，ctl_rc_model为空，此时Model显示为ctl_model的值
        4、之前的设备的ctl_model有值，ctl_rc_model有值，此时Model显示为ctl_model的值

                显示Model为ctl_model的值 ctl_model  . 否则 显示为ctl_rc_model的值
         */

        tvCtlModel = (TextView) findViewById(R.id.txt_ctl_model);
        // For example, ctl_model "" with ctl_rc_model "X1" shows X1. If both are empty, neither
        // branch calls setText, so the layout's default text stays.
        if (!TextUtils.isEmpty(deviceInfo.ctl_model)) {
            tvCtlModel.setText(deviceInfo.ctl_model);
        }
        else if (!TextUtils.isEmpty(deviceInfo.ctl_rc_model)) {
            tvCtlModel.setText(deviceInfo.ctl_rc_model);
        }

        AppLogger.info(TAG, "initView() 型号ctl_model=" + deviceInfo.ctl_model + ", ctl_rc_model="
                + deviceInfo.ctl_rc_model);


        View infoView = findViewById(R.id.layout_ctl_factory_model);
        infoView.setOnClickListener(modelClickListener);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置标题作为整体 内容和底部导航容器
        TitleBarLayouts.setTitledContentFromLayout(this, "设备信息",
                R.layout.activity_infrared_dev_detail);

        // 输入法弹出时平移窗口内容
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        context = this;
        progressView = findViewById(R.id.progress);

        // 获取资源
        Intent intent = this.getIntent();

        if (intent == null) {
            AppLogger.error(TAG, "onCreate() intent is null !");
            return;
        }

        // A missing devId extra gives -1, which is looked up as "-1". The TV control screen opens
        // this page with only the dev extra, so it takes this path and then falls back to the
        // serialized device below.
        int dev_id = intent.getIntExtra("devId", -1);
        deviceInfo = DumpDevManager.getDeviceById(String.valueOf(dev_id));

        if (deviceInfo == null) {
            deviceInfo = (DumbDev) intent.getSerializableExtra("dev");
        }

        if (deviceInfo == null) {
            AppLogger.error(TAG, "onCreate() m_device_info is null !");
            return;
        }
        loadBrandInfo();

        AppLogger.info(TAG, "onCreate() end ");
    }

}
