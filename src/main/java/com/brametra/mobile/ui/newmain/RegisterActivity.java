/*
 * Registration screen: a phone number is sent to get a verification code, then phone, password,
 * confirmation and code are submitted. requestRegisterCode and submitRegistration validate their
 * inputs on the UI thread, show the progress overlay and run FetchCodeTask or RegisterTask on a
 * worker thread. Showing and hiding progress are posted to the main-thread handler so workers can
 * call them. startCountdown disables the send-code button and posts countdownTask, which onDestroy
 * cancels along with any other pending posts.
 */
package com.brametra.mobile.ui.newmain;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.biz.ServerQueryBiz;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

public class RegisterActivity extends Activity
{
	Context context;

	/**
	 * Overlay whose touches are disabled through ViewUtil; it is shown and hidden only through
	 * posts on uiHandler.
	 */
	View progressView;

	Handler uiHandler = new Handler(Looper.getMainLooper());
	Runnable countdownTask = new CountdownTask(this);
	Button sendCodeButton;

	/**
	 * Countdown value, reset to 59 by startCountdown.
	 */
	int countdown;

	private EditText mobileInput;
	private EditText passwordInput;
	private EditText confirmInput;
	private EditText codeInput;
	private Button registerButton;

	private void initViews()
	{
		//返回
		findViewById(R.id.rl_back).setOnClickListener(new RegisterCancelListener(this));

		progressView = findViewById(R.id.progress);
		ViewUtil.disableTouch(progressView);

		mobileInput = (EditText) findViewById(R.id.et_mobile);
		passwordInput = (EditText) findViewById(R.id.et_password);
		confirmInput = (EditText) findViewById(R.id.et_password_confirm);
		codeInput = (EditText) findViewById(R.id.et_register_code);

		//获取验证码
		sendCodeButton = (Button) findViewById(R.id.btn_send_reg_code);
		sendCodeButton.setOnClickListener(new RegisterSubmitListener(this));

		//注册
		registerButton = (Button) findViewById(R.id.btn_register);
		registerButton.setOnClickListener(new RegisterCodeListener(this));
	}

	final void requestRegisterCode()
	{
		if(!checkMobileInput())  //检测手机号是否合法
		{
			return;
		}
		showProgress();

		final String mobile = mobileInput.getText().toString();
		// The mobile value is read here on the UI thread and passed in, so the worker does not
		// read the EditText.
		ThreadUtil.runInThread(new FetchCodeTask(this, mobile));
	}

	final void startCountdown()
	{
		countdown = 59;
		this.sendCodeButton.setBackgroundResource(
			R.drawable.btn_gray_round_corner_rect_line_bg);
		this.sendCodeButton.setTextColor(
			this.getResources().getColor(R.color.theme_gray));

		this.sendCodeButton.setEnabled(false);

		// Removing first keeps only one pending countdownTask if a countdown is restarted before
		// the previous one ends.
		uiHandler.removeCallbacks(countdownTask);
		uiHandler.post(countdownTask);
	}

	final void submitRegistration()
	{
		if(!checkRegisterInput())  //检测手机号、密码、确认密码是否合法
		{
			return;
		}

		final String mobile = mobileInput.getText().toString();
		final String password = passwordInput.getText().toString();
		final String code = codeInput.getText().toString();

		showProgress();

		ThreadUtil.runInThread(new RegisterTask(this, mobile, password, code));
	}

	/**
	 * Checks stop at the first failure, which shows a toast and returns false. The order is:
	 * mobile, password present, no '*', at least 6 characters, confirmation present and equal,
	 * code present, network connected. For example, "abc12" fails the length check, and "abc123"
	 * with confirmation "abc124" clears the confirmation field.
	 */
	private boolean checkRegisterInput()
	{
		if (!checkMobileInput())
		{
			return false;
		}
		
		// 获取密码输入
		String password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(password))
		{
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if (password.contains("*"))
		{
			passwordInput.setText("");
			Toast.makeText(this, "密码包含非法字符 *", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if (password.length() < 6)
		{
			Toast.makeText(this, "密码至少6位", Toast.LENGTH_SHORT).show();
			return false;
		}

		//获取确认密码输入
		String confirm = confirmInput.getText().toString();
		if (TextUtils.isEmpty(confirm))
		{
			Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if (!confirm.equals(password))
		{
			confirmInput.setText("");
			Toast.makeText(this, "确认密码不正确，请重新输入", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		String code = codeInput.getText().toString();
		if(TextUtils.isEmpty(code))
		{
			Toast.makeText(this, "注册码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}

		if(!AppRuntime.getInstance().isNetworkConnected())
		{
			Toast.makeText(this, "网络没有连接", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Only emptiness and a length of exactly 11 are checked; for example, a 10-character entry is
	 * rejected with the 11-digit message.
	 */
	private boolean checkMobileInput()
	{
		//获取手机号输入
		String mobile = mobileInput.getText().toString();
		if(TextUtils.isEmpty(mobile))
		{
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}

		if(mobile.length() != 11)
		{
			Toast.makeText(this, "手机号必须为11位数字", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Posted rather than run directly so worker threads can call it.
	 */
	private void showProgress()
	{
		uiHandler.post(new ShowViewTask(this));
	}

	/**
	 * Registration comes before any login, so the server addresses may not be known yet; they are
	 * asked of the bootstrap server first, as the login's connection does. Runs off the UI thread.
	 */
	static void ensureServerAddresses()
	{
		// Once a registration URL is known, the bootstrap query is skipped.
		if (!TextUtils.isEmpty(AppEnv.USER_REG_URL))
		{
			return;
		}
		// The host can be overridden by a system property, and the query sends the app id,
		// channel, environment and version values.
		String url = "http://" + System.getProperty("brametra.bootstrap", "www.server.example")
				+ "/server_query.php?eventID=qry.svc_addr&APP_ID=" + AppEnv.m_app_id + "&CID=" + AppEnv.m_channel_id
				+ "&ENV_TYPE=" + AppEnv.app_env + "&VER_CODE=" + AppEnv.ver_code + "&VER_NAME=" + AppEnv.ver_name;
		// Only a successful reply triggers initUrl; after a failure the URL stays empty here, so
		// the next call queries again.
		if (ServerQueryBiz.queryServerConfig(url).is_ok())
		{
			AppEnv.initUrl();
		}
	}

	final void hideProgress()
	{
		uiHandler.post(new HideViewTask(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TitleBarLayouts.prepareActivity(this);
		context = this;
		
		setContentView(R.layout.activity_register);
		initViews();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels the countdown and any pending progress show or hide posts.
		uiHandler.removeCallbacksAndMessages(null);
	}
}
