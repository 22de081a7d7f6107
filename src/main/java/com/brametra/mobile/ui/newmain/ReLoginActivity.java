/*
 * Re-login screen started with a phone number, a password and two tip lines. onCreate shows the
 * tips and a loading animation, registers LoginResultReceiver for ConnectionTask.resultAction and
 * schedules a ReLoginRetryTask two seconds later. login records the attempt time and hands a
 * UserInfo to UserSession. The back key is ignored, and onDestroy cancels pending handler work and
 * releases what onCreate set up.
 */
package com.brametra.mobile.ui.newmain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.service.ConnectionTask;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.TitleBarLayouts;
import org.ixvarex.env.app.log.AppLogger;

public class ReLoginActivity extends Activity
{
	@SuppressLint("HandlerLeak")
	Handler handler = new ReLoginHandler(this);

	private LoginResultReceiver loginReceiver;

	private ImageView loadingImage;

	/**
	 * Updated at the start of every login call, in wall-clock milliseconds.
	 */
	long lastLoginTime;

	public static void startReLogin(Context context
		, String tip1, String tip2, String mobile, String password)
	{
		// Nothing is started without both credentials; the log shows a non-empty password as
		// asterisks.
		if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password))
		{
			AppLogger.error("ReLoginActivity"
				,"startReLogin() mobile=" + mobile + ", password="
					+ (TextUtils.isEmpty(password) ? password : "***"));
			return;
		}

		Intent intent = new Intent(context, ReLoginActivity.class);
		intent.putExtra("tip1", tip1);
		intent.putExtra("tip2", tip2);
		intent.putExtra("mobile", mobile);
		intent.putExtra("password", password);
		// Required because the given context need not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}


	final void login(final String mobile, final String password)
	{
		lastLoginTime = System.currentTimeMillis();
		UserInfo userInfo = new UserInfo();
		userInfo.mobile = mobile;
		userInfo.password = password;
		// Both flags are set to 1 on every re-login attempt.
		userInfo.auto_login = 1;
		userInfo.rempsw = 1;
		UserSession.login(this, userInfo);
	}

	/**
	 * Empty body: the back key never closes this screen.
	 */
	@Override
	public void onBackPressed()
	{

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TitleBarLayouts.prepareActivity(this);
		setContentView(R.layout.activity_relogin);

		Intent intent = getIntent();
		if (intent == null)
		{
			Toast.makeText(this, "未能获取到数据", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		String tip1 = intent.getStringExtra("tip1");
		String tip2 = intent.getStringExtra("tip2");
		String mobile = intent.getStringExtra("mobile");
		final String password = intent.getStringExtra("password");

		// Checked again here because the launching intent need not have come from startReLogin.
		if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password))
		{
			Toast.makeText(this, "未能获取到数据", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		this.loadingImage = (ImageView) findViewById(R.id.iv_loading);
		// The layout's drawable must be an AnimationDrawable, or this cast throws.
		AnimationDrawable animationDrawable =  (AnimationDrawable) this.loadingImage.getDrawable();
		animationDrawable.start();

		TextView tv_tip_1 = (TextView) findViewById(R.id.tv_tip_1);
		tv_tip_1.setText(tip1);

		TextView tv_tip_2 = (TextView) findViewById(R.id.tv_tip_2);
		tv_tip_2.setText(tip2);

		this.loginReceiver = new LoginResultReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectionTask.resultAction);
		registerReceiver(loginReceiver, intentFilter);

		// The first attempt waits 2000 ms, and onDestroy removes it if the screen closes first.
		this.handler.postDelayed(
			new ReLoginRetryTask(this, mobile, password)
			,2000
		);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Drops the pending ReLoginRetryTask and any other handler messages.
		handler.removeCallbacksAndMessages(null);
		// onCreate may have finished early without setting up the views and receiver
		if (loadingImage != null)
		{
			((AnimationDrawable) loadingImage.getDrawable()).stop();
		}
		if (loginReceiver != null)
		{
			unregisterReceiver(loginReceiver);
		}
	}

}
