/*
 * Builds a change-password screen with old, new and confirm fields, checks them locally and, only
 * when every check passes, shows a progress overlay and passes the trimmed old and new passwords
 * with the shared handler to HomeManageBiz.inviteMember. submit is reached through the listeners
 * attached in onCreate, so onCreate must run first to bind the fields and the overlay that submit
 * and verifyInput use.
 */
package com.brametra.mobile.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.ui.home.HomeManageBiz;
import com.brametra.mobile.util.Validator;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends Activity {

	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	protected Context context;
	RelativeLayout progressLayout;
	String userId;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new ChangePasswordHandler(this);

	/**
	 * Validation runs first, and the overlay appears only for a valid form, so on invalid input
	 * the toast from verifyInput is the only feedback. The values sent are trimmed, while
	 * verifyInput measured length on the raw text.
	 */
	final void submit() {
		boolean valid = verifyInput();

		if (valid) {
			progressLayout.setVisibility(View.VISIBLE);

			String oldPassword = oldPasswordInput.getText().toString()
					.trim();

			String newPasswrod = newPasswordInput.getText().toString()
					.trim();

			HomeManageBiz.inviteMember(handler, oldPassword, newPasswrod);
		}
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure, with one toast each: empty old,
	 * empty new, empty confirm, old format, new format, then mismatch. Text made only of spaces
	 * counts as empty. The match test compares untrimmed text, so "abc123" and "abc123 " differ.
	 */
	private boolean verifyInput() {
		String oldPassword = oldPasswordInput.getText().toString();

		String newPasswrod = newPasswordInput.getText()
				.toString();

		String re_pd = confirmPasswordInput.getText().toString();

		// Both passwords are masked in the log line.
		AppLogger.debug("ChangePasswordActivity", "verify() user old_pass = ***, passwd = ***");

		if (null == oldPassword || oldPassword.trim().length() == 0) {
			Toast.makeText(context, "请先输入旧的密码 ！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (null == newPasswrod || newPasswrod.trim().length() == 0) {
			Toast.makeText(context, "请输入新的密码 ！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (null == re_pd || re_pd.trim().length() == 0) {
			Toast.makeText(context, "重复确认密码 不能为空 ！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (false == Validator.isPasswordLength(oldPassword)) {
			Toast.makeText(context, "请输入正确格式的旧密码！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (false == Validator.isPasswordLength(newPasswrod)) {
			Toast.makeText(context, "请输入正确格式的新密码！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (!newPasswrod.equals(re_pd)) {
			Toast.makeText(context, "两次输入的密码不一致,请重新输入重复确认密码！", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TitleBarLayouts.setTitledContentFromLayout(this, "修改密码", R.layout.change_password);

		// context must be set before verifyInput runs, because every toast there uses it.
		this.context = this;

		// The overlay takes no touches and starts hidden; submit makes it visible.
		progressLayout = (RelativeLayout) findViewById(R.id.progress);
		ViewUtil.disableTouch(progressLayout);
		ViewUtil.setVisibilityIfChanged(progressLayout, View.GONE);

		oldPasswordInput = (EditText) findViewById(R.id.edt_reg_pswd);
		newPasswordInput = (EditText) findViewById(R.id.edt_new_pswd);
		confirmPasswordInput = (EditText) findViewById(R.id.edt_new_pswd2);
		// The keyboard action on the confirm field gets its own listener, separate from the OK
		// button.
		confirmPasswordInput
				.setOnEditorActionListener(new ChangePasswordEditorActionListener(this));

		findViewById(R.id.btn_ok).setOnClickListener(
				new ChangePasswordSubmitListener(this));
		
	}

}
