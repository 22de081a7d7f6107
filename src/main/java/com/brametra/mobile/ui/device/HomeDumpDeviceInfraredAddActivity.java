/*
 * Collects the details for a new infrared-controlled appliance (name, control type, brand and
 * model, location) and saves it through AddDeviceThread. onCreate takes the device from the
 * device_info extra, sets ctl_type from the intent, and blanks the name, model and factory fields.
 * initByCtlType then either loads TV or AC brand data through InfraredAddCallback or goes straight
 * to initViews. Brand and model results from loadBrandInfo and from BrandModelDialog travel as
 * messages to the shared InfraredAddHandler. validateInput requires non-empty name, model and
 * location text.
 */
package com.brametra.mobile.ui.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.BrandInfoBiz;
import com.brametra.mobile.device.UltraDevLastInfo;
import com.brametra.mobile.device.UltraDevLastInfoDao;
import com.brametra.mobile.view.BrandModelDialog;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.util.TitleBarLayouts;
import org.ixvarex.env.app.log.AppLogger;

public class HomeDumpDeviceInfraredAddActivity extends Activity implements View.OnClickListener {

    public AppRuntime appRuntime;

    /**
     * Mode passed to BrandModelDialog; it starts at 0.
     */
    int infraredMode = 0;

    DumbDev dev;

    static String logTag = "HomeDumpDeviceInfraredAddActivity";
    Context context;
    TextView deviceNameView;
    private TextView ctlTypeView;
    TextView factoryView;
    TextView modelView;
    TextView locationView;
    RelativeLayout progressLayout;
    
    /**
     * Receives the what 1003 brand/model message from loadBrandInfo and is also handed to
     * BrandModelDialog.
     */
    @SuppressLint("HandlerLeak")
	Handler handler = new InfraredAddHandler(this);

    private View.OnClickListener clickListener = new CtlTypeClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_infrared_dev);
        TitleBarLayouts.prepareActivity(this);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        context = this;
        appRuntime = AppRuntime.getInstance();

        findViewById(R.id.rl_back).setOnClickListener(new CloseClickListener2(this));
        ((TextView) findViewById(R.id.tv_ok)).setOnClickListener(new SaveClickListener2(this));

        progressLayout = (RelativeLayout) findViewById(R.id.progress);
        // Shown before the extras are read, so it is also visible when onCreate returns early.
        progressLayout.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent == null) {
            AppLogger.error(logTag, "onCreate() intent is null !");
            return;
        }

        dev = (DumbDev) intent.getSerializableExtra("device_info");

        if (null == dev) {
            AppLogger.error(logTag, "onCreate() m_device_info is null !");
            return;
        }
        // ctl_type is read as a String extra. The descriptive fields are cleared so the form
        // starts blank instead of showing the passed device's values.
        dev.ctl_type = (String) intent.getSerializableExtra("ctl_type");
        dev.dev_name = "";
        dev.ctl_model = "";
        dev.ctl_rc_model = "";
        dev.ctl_factory = "";

        initByCtlType();
    }
    
    private void loadBrandInfo(String ctlType) {
        // Reuses the last brand and model recorded for this location and control type. With no
        // record, both bundle values are empty strings.
        UltraDevLastInfo lastInfo = UltraDevLastInfoDao.findLastInfo(dev.dev_locate, ctlType);

        Bundle bundle = new Bundle();

        if (lastInfo != null) {
            bundle.putString("dev_brand_cn_name", lastInfo.devFactory);
        } else {
            bundle.putString("dev_brand_cn_name", "");
        }
        if (lastInfo != null) {
            bundle.putString("dev_model", lastInfo.devModel);
        } else {
            bundle.putString("dev_model", "");
        }
        Message msg = new Message();
        msg.setData(bundle);
        msg.what = 1003;
        // Queued to handler, not handled inline.
        handler.sendMessage(msg);
    }

	private void initByCtlType() {
		// ctl_type must be non-null, because equals is called on it. TV and air-conditioner types
		// show progress and load brand data through InfraredAddCallback; any other type builds the
		// form at once.
		String akuTypeStr = dev.ctl_type;
		InfraredAddCallback callback = new InfraredAddCallback(this);
        if (akuTypeStr.equals("电视")) {// 设置电视方式
        	progressLayout.setVisibility(View.VISIBLE);
            BrandInfoBiz.loadTvBrandInfo(callback);
        } else if (akuTypeStr.equals("空调")) {// 设置空调方式
        	progressLayout.setVisibility(View.VISIBLE);
            BrandInfoBiz.loadAcBrandInfo(callback);
        } else {
            initViews();
        }
    }

	public void initViews() {
		ctlTypeView = (TextView) findViewById(R.id.txt_ctl_type_chosen);
		ctlTypeView.setText(dev.ctl_type);

		findViewById(R.id.rl_dev_name).setOnClickListener(new NextStepClickListener(this));

		deviceNameView = (TextView) findViewById(R.id.tv_dev_name);
		// onCreate cleared dev_name, so the placeholder shows unless dev_name was set since.
		if (!TextUtils.isEmpty(dev.dev_name)) {
			deviceNameView.setText(dev.dev_name);
		} else {
			deviceNameView.setText("新家电");
		}

		// The brand lookup message is queued before factoryView and modelView are found below.
		loadBrandInfo(dev.ctl_type);

		locationView = (TextView) findViewById(R.id.tv_dev_locate);
		locationView.setText(dev.dev_locate);

		findViewById(R.id.layout_ctl_factory_model).setOnClickListener(clickListener);

		factoryView = (TextView) findViewById(R.id.txt_ctl_factory);
		modelView = (TextView) findViewById(R.id.txt_ctl_model);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onClick(View view) {
        AppLogger.debug(logTag, "onClick() ");
        view.getId();
    }

    final void showRenameDialog() {
        // Prefilled with the label's current text, which may be the placeholder, and limited to 20
        // characters.
        InputDialog inputDialog = new InputDialog(this, "修改设备名", deviceNameView.getText(), new InfraredNameInputListener(this));
        inputDialog.setMaxLength(20);
        inputDialog.show();
    }
    
    final void showModelPicker() {
    	// The dialog receives the shared handler, the mode, and the device id and address.
    	new BrandModelDialog(context, infraredMode, handler, dev.dev_id, dev.addr_str);
    }
    
    final boolean validateInput() {
		// Fields are checked in the order name, model, location, and the first empty one shows a
		// toast and returns false. For example, an empty name and model shows only the name
		// message.
		String devName = deviceNameView.getText().toString();
		String ctl_model = modelView.getText().toString();
		String dev_locate = locationView.getText().toString();
		if (TextUtils.isEmpty(devName)) {
			Toast.makeText(context, "设备名不能为空 ", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(ctl_model)) {
			Toast.makeText(context, "设备型号不能为空 ", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(dev_locate)) {
			Toast.makeText(context, "设备所在位置不能为空 ", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
    
	final void startSaveTask() {
		// Each call starts a new thread for the save.
		new AddDeviceThread(this).start();
    }
    
    final void finishActivity() {
    	finish();
    }
}
