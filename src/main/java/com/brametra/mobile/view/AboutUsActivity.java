/*
 * Shows the about screen with the app version, the contact and support texts and a hidden progress
 * view. clickListener handles two tap targets. The check-version row shows progress and passes
 * handler to AppVersionBiz.startVersionCheck. The website text copies its own displayed text to
 * the clipboard.
 */
package com.brametra.mobile.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.biz.AppVersionBiz;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.util.TitleBarLayouts;

public class AboutUsActivity extends BaseActivity {

	private TextView versionText, emailText;
	private RelativeLayout checkVerLayout;
	RelativeLayout progressLayout;
	TextView websiteText;
	Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarLayouts.setTitledContentFromLayout(this, "关于",
				R.layout.about_popupwindow_new);
		// clickListener uses activity to reach the clipboard system service.
		activity = this;
		versionText = (TextView) findViewById(R.id.txt_app_version);

		emailText = (TextView) findViewById(R.id.txt_email);
		emailText.setText(getResources().getString(R.string.contact));

		checkVerLayout = (RelativeLayout) findViewById(R.id.layout_check_ver);
		checkVerLayout.setOnClickListener(clickListener);

		websiteText = (TextView) findViewById(R.id.txt_official_website);
		websiteText.setOnClickListener(clickListener);
		websiteText.setText(getResources().getString(R.string.support));

		// The label is V plus ver_name, with app_env_name in parentheses when app_env is test;
		// ver_name 2.1 in test gives V2.1 followed by that name in parentheses. app_env must be
		// non-null whenever ver_name is set, since equals is called on it.
		if (AppEnv.ver_name != null) {
			String temp = "V" + AppEnv.ver_name;
			if (AppEnv.app_env.equals("test")) {
				temp += "(" + AppEnv.app_env_name + ")";
			}
			versionText.setText(temp);
		} else {
			versionText.setText("version ?");
		}

		progressLayout = (RelativeLayout) findViewById(R.id.progress);
		// The progress view starts hidden and shows while a version check runs.
		progressLayout.setVisibility(View.GONE);

	}

	/** Version-check results (AboutUsHandler). */
	Handler handler = new AboutUsHandler(this);

	/**
	 * Field initialisers run when the activity object is constructed, before onCreate, so handler
	 * and clickListener already exist when the views are wired.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Tapping the check-version row checks for a new version; the result reaches handler.
			case R.id.layout_check_ver:
				progressLayout.setVisibility(View.VISIBLE);
				AppVersionBiz.startVersionCheck(handler);
				break;
			case R.id.txt_official_website:
				// From Honeycomb on, the android.content ClipboardManager is used; older releases
				// get the android.text one. Both receive the website text as currently displayed.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
					ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
					   cmb.setText(websiteText.getText().toString());
				}else{
					android.text.ClipboardManager cmb = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
					   cmb.setText(websiteText.getText().toString());
				}

				break;
			default:
				break;
			}
		}
	};

}
