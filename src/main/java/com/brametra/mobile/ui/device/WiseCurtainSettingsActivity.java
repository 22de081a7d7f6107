/*
 * Shows the curtain settings screen, titled "窗帘设置", for the device passed as the "dev" extra.
 * onCreate hides the progress layout and gives each of the four buttons its own listener class,
 * each built with this activity. The device is held in a static field, and the callback and
 * handler are created at construction for use by those helpers.
 */
package com.brametra.mobile.ui.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.util.TitleBarLayouts;

/*
 * 智能窗帘设置界面
 */
public class WiseCurtainSettingsActivity extends Activity {
	/**
	 * Static, so each onCreate that finds a device replaces the value for every instance, and the
	 * value outlives the activity.
	 */
	static DumbDev device;
	static String logTag = "WiseCurtainSettingsActivity";
    Context context;
    RelativeLayout progressLayout;
	CommandSender queryRequest;
	BizRet bizRet;

	// 用于接收消息
    Handler handler = new Handler(new SettingsMessageHandler(this));


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarLayouts.setTitledContentFromLayout(this, "窗帘设置", R.layout.activity_wise_curtain_settings);
		Intent intent = getIntent();
		if (intent != null) {
			device = (DumbDev) intent.getSerializableExtra("dev");
			if (device != null) {
                context = this;
                progressLayout = (RelativeLayout) findViewById(R.id.progress);
                // The layout starts hidden and is only wired when a device is present.
                progressLayout.setVisibility(View.GONE);
				Button bt_wise_curtain_reverse = (Button) findViewById(R.id.btn_reverse_curtain);
				Button bt_wise_curtain_init = (Button) findViewById(R.id.btn_init_curtain);
				Button bt_wise_curtain_manu = (Button) findViewById(R.id.btn_manual_on_curtain);
				Button bt_wise_curtain_auto = (Button) findViewById(R.id.btn_manual_off_curtain);
				bt_wise_curtain_reverse.setOnClickListener(new OppositeClickListener(this));
				bt_wise_curtain_init.setOnClickListener(new InitClickListener(this));
				bt_wise_curtain_manu.setOnClickListener(new ManuClickListener(this));
				bt_wise_curtain_auto.setOnClickListener(new AutoClickListener(this));
			}
		}
	}

    /**
     * Created by a field initializer, so it exists before onCreate runs, even when no device
     * arrives.
     */
    ResultCallback callback = new CurtainSettingsResultCallback(this);
}
