/*
 * Login screen that takes a mobile number and password, prefills them from stored recent accounts,
 * and starts login either at once or after a delay. A stored password never appears in the field:
 * a fixed placeholder is shown, and the real value stays in savedPassword until a UserInfo is
 * built. The login button calls UserSession.login directly. Registration results and intent extras
 * go through fillAndLogin, which posts a UserLoginTask on the handler after two seconds. A
 * drop-down lists recent accounts and allows deleting them, and a broadcast receiver for
 * ConnectionTask.resultAction stays registered from onCreate to onDestroy.
 */
package com.brametra.mobile.ui.newmain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.service.ConnectionTask;
import com.brametra.mobile.ui.newmain.adapter.LoginUserAdapter;
import com.brametra.mobile.ui.user.ForgotPasswordActivity;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

import org.ixvarex.env.app.log.AppLogger;

import java.util.LinkedList;
import java.util.List;

public class LoginActivity extends Activity implements View.OnClickListener {
	private View progressView;
	EditText mobileInput;
	EditText passwordInput;
	private BroadcastReceiver receiver;
	private Context context;
	private TextView forgetPwdView;
	private Button loginButton;
	private Button registerButton;
	private RelativeLayout dropDownLayout;
	private LinearLayout userNameLayout;

	private AppRuntime runtime;

	LoginUserAdapter userAdapter;

	/**
	 * When the password field holds exactly this text, the login builders send savedPassword
	 * instead of the field text.
	 */
	final String passwordPlaceholder = "**********";

	String savedPassword;

	/**
	 * 注册是否成功
	 */
	private boolean registerSuccess;

	/**
	 * Shared with LoginUserAdapter and used to post the delayed UserLoginTask.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new LoginHandler(this);

	/**
	 * initLoginUsers has to run last, because it fills mobileInput and passwordInput, which are
	 * looked up earlier in this method.
	 */
	private void initViews() {
		userNameLayout = (LinearLayout) findViewById(R.id.ll_user_name);
		mobileInput = (EditText) findViewById(R.id.et_user_name);
		passwordInput = (EditText) findViewById(R.id.et_password);
		dropDownLayout = (RelativeLayout) findViewById(R.id.rl_drop_down);
		forgetPwdView = (TextView) findViewById(R.id.tv_forget_pwd);
		loginButton = (Button) findViewById(R.id.btn_login);
		registerButton = (Button) findViewById(R.id.btn_register);
		progressView = findViewById(R.id.progress);
		ViewUtil.disableTouch(progressView);
		mobileInput.addTextChangedListener(textWatcher);
		findViewById(R.id.rl_back).setOnClickListener(this);
		dropDownLayout.setOnClickListener(this);
		forgetPwdView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		initLoginUsers();
	}

	/**
	 * 删除登录记录，参数为在listview中的位置
	 */
	void deleteLoginRecord(int position) {
		// Removes a recent account by list position, both from the database and from the adapter.
		// If the removed account's mobile is the one currently typed, both fields are cleared and
		// refilled from the new first entry. For example, deleting position 0 while it is showing
		// moves the former position 1 into the inputs.
		LoginUserAdapter adapter = userAdapter;
		if (adapter == null || adapter.getItem(position) == null) {
			AppLogger.error("LoginActivity", "delLoginUserRecord() 删除登录记录项异常");
			return;
		}
		try {

			UserInfo login_user = ((UserInfo) adapter.getItem(position));
			if (login_user == null) {
				AppLogger.error("LoginActivity", "delLoginUserRecord() 获取的要删除的登录用户信息为空");
			} else {
				boolean ret = DBManager.deleteUserInfo(login_user);
				// The adapter row is removed only after the database delete reports true, so a
				// failed delete leaves the list unchanged.
				if (!ret) {
					Toast.makeText(context, "删除登录记失败，请求稍候再试！", Toast.LENGTH_SHORT).show();
				} else {
					adapter.removeUser(position);
					String cur_mobile = mobileInput.getText().toString();
					if (login_user.mobile.equals(cur_mobile)) {
						mobileInput.setText("");
						passwordInput.setText("");
						if (adapter.getItem(0) != null) {
							fillUserInfo(((UserInfo) adapter.getItem(0)));
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("LoginActivity", e);
		}
	}

	/**
	 * 填充用户登录信息到输入栏
	 */
	private void fillUserInfo(UserInfo account) {
		mobileInput.setText(account.mobile);
		mobileInput.setSelection(account.mobile.length());
		// Only accounts with rempsw 1 get the placeholder. Otherwise the password field keeps
		// whatever it already held.
		if (account.rempsw == 1) {
			passwordInput.setText(passwordPlaceholder);
			savedPassword = account.password;
		}
	}

	/**
	 * Setting savedPassword together with the placeholder makes loginWithDelay send this password
	 * rather than the placeholder text.
	 */
	private void fillAndLogin(String mobile, String password) {
		mobileInput.setText(mobile);
		savedPassword = password;
		passwordInput.setText(passwordPlaceholder);
		loginWithDelay();
	}

	private void showProgress() {
		ViewUtil.setVisibilityIfChanged(progressView, View.VISIBLE);
	}

	/**
	 * Performs the login for the button path. This activity leaves the outcome to
	 * LoginStatusReceiver and LoginHandler.
	 */
	final void saveLoginRecord(UserInfo login_user_info) {
		UserSession.login(context, login_user_info);
	}

	private void onRegisterSuccess(String mobile, String password) {
		registerSuccess = true;
		fillAndLogin(mobile, password);
	}

	/**
	 * 隐藏进度框
	 */
	final void hideProgress() {
		ViewUtil.setVisibilityIfChanged(progressView, View.GONE);
	}

	private void initLoginUsers() {
		List<UserInfo> account_list = new LinkedList<UserInfo>();
		// The first returned record prefills the inputs. The full list backs the drop-down
		// adapter.
		List<UserInfo> tmp = DBManager.getRecentUsers(10);
		if (tmp != null && tmp.size() > 0) {
			fillUserInfo(tmp.get(0));
		}

		userAdapter = new LoginUserAdapter(tmp, context, handler);
	}

	/**
	 * Passes registerSuccess and isLogin true to MainActivity, then finishes so the login screen
	 * leaves the back stack.
	 */
	final void goToMain() {
		Intent intent = new Intent(this,MainActivity.class);
	    intent.putExtra("isRegisterSuccess", registerSuccess);
        intent.putExtra("isLogin", true);
		startActivity(intent);
		finish();
	}

	/**
	 * Builds the same UserInfo as loginAndSave, with auto_login and rempsw set to 1. It shows
	 * progress, then runs UserLoginTask on the handler after 2000 ms instead of calling
	 * UserSession.login immediately.
	 */
	private void loginWithDelay() {
		if (validateInput()) {
			UserInfo login_user = new UserInfo();
			login_user.mobile = mobileInput.getText().toString().trim();
			String pwd = passwordInput.getText().toString().trim();
			if (pwd.equals(passwordPlaceholder)) {
				login_user.password = savedPassword;
			} else {
				login_user.password = pwd;
			}
			
			login_user.auto_login = 1;
			login_user.rempsw = 1;
			
			showProgress();
			handler.postDelayed(new UserLoginTask(this, login_user),2*1000);
		}
	}

	private void loginAndSave() {
		if (validateInput()) {
			UserInfo login_user = new UserInfo();
			login_user.mobile = mobileInput.getText().toString().trim();
			String pwd = passwordInput.getText().toString().trim();
			if (pwd.equals(passwordPlaceholder)) {
				login_user.password = savedPassword;
			} else {
				login_user.password = pwd;
			}

			login_user.auto_login = 1;
			login_user.rempsw = 1;

			showProgress();
			saveLoginRecord(login_user);
		}
	}
	
	/**
	 * Places the account list just below userNameLayout, left-aligned with mobileInput. Its width
	 * covers the input plus the drop-down button, and its height is width / 1.5, so a width of 600
	 * gives 400.
	 */
	private void showUserDropDown() {
		PopupWindow popupWindow = new PopupWindow();
		// A background drawable is set so that setOutsideTouchable can dismiss the popup on
		// touches outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		ListView lv = new ListView(this);
		lv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		lv.setBackgroundColor(Color.WHITE);
		lv.setAdapter(userAdapter);
		lv.setDivider(getResources().getDrawable(R.drawable.login_user_white_line));
		lv.setBackgroundColor(Color.argb(0xff, 0x99, 0xce, 0xf0));

		lv.setCacheColorHint(0);

		lv.setOnItemClickListener(new AccountSelectListener(this, popupWindow));

		int[] location = new int[2];
		mobileInput.getLocationInWindow(location);
		int x = location[0];
		userNameLayout.getLocationInWindow(location);
		int y = location[1]+userNameLayout.getMeasuredHeight();

		int width = mobileInput.getMeasuredWidth()+dropDownLayout.getMeasuredWidth();
		popupWindow.setWidth(width);
		popupWindow.setHeight((int) (width / 1.5f));
		popupWindow.setContentView(lv);
		// The popup opens without bringing up the soft keyboard.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		popupWindow.showAtLocation(mobileInput, Gravity.LEFT | Gravity.TOP, x,
				y);
	}

	/**
	 * 
	 * 验证输入有效性
	 */
	private boolean validateInput() {
		// The checks run in order: mobile, then password, then network. Only the first failure
		// shows a toast, and true is returned only when all three pass.
		boolean ret = false;
		if (TextUtils.isEmpty(mobileInput.getText().toString().trim())) {
			Toast.makeText(context, "用户名不能为空 ！", Toast.LENGTH_SHORT)
					.show();

		} else if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
			Toast.makeText(context, "密码 不能为空 ！", Toast.LENGTH_SHORT).show();
		} else if (!runtime.isNetworkConnected()) {
			Toast.makeText(context, "网络没有连接", Toast.LENGTH_SHORT).show();
		} else {
			ret = true;
		}
		return ret;
	}

	private void openForgotPassword() {
		Intent it = new Intent(this, ForgotPasswordActivity.class);
		it.putExtra("mobile", mobileInput.getText().toString().trim());
		// Uses request code 1, while registration uses 0. onActivityResult tells them apart only
		// by resultCode: 100 logs in with the returned credentials and 101 clears the password.
		startActivityForResult(it, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 100) { // 注册成功
			onRegisterSuccess(data.getStringExtra("mobile"),
					data.getStringExtra("password"));
		} else if (resultCode == 101) { // 修改密码成功
			passwordInput.setText("");
			passwordInput.requestFocus();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			loginAndSave();
			break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_drop_down:
			showUserDropDown();
			break;
		case R.id.btn_register:
			Intent it = new Intent(this, RegisterActivity.class);
			startActivityForResult(it, 0);
			break;
		case R.id.tv_forget_pwd:
			openForgotPassword();
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		TitleBarLayouts.prepareActivity(this);
		context = this;
		runtime = AppRuntime.getInstance();
		initViews();
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		receiver = new LoginStatusReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectionTask.resultAction);
		context.registerReceiver(receiver, filter);
		Intent extra_it = getIntent();
		// Auto-login starts only when both the mobile and password extras are non-empty.
		// onNewIntent repeats this for intents delivered to an existing instance.
		if (null != extra_it) {
			String mobileString = extra_it.getStringExtra("mobile");
			String passwordString = extra_it.getStringExtra("password");
			if (!TextUtils.isEmpty(mobileString)
					&& !TextUtils.isEmpty(passwordString)) {
				fillAndLogin(mobileString, passwordString);
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(receiver);
		receiver = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			String mobileString = intent.getStringExtra("mobile");
			String passwordString = intent.getStringExtra("password");
			if (!TextUtils.isEmpty(mobileString)
					&& !TextUtils.isEmpty(passwordString)) {
				fillAndLogin(mobileString, passwordString);
			}
		}
	}

	/**
	 * Field initializers run before onCreate, so this watcher already exists when initViews
	 * attaches it to mobileInput.
	 */
	private TextWatcher textWatcher = new UserNameWatcher(this);
}
