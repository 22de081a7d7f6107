/*
 * Checks a typed password against the logged-in user's stored password and, on a match, asks
 * HomeManageBiz to refresh the family list through the activity's handler. Empty or mismatched
 * input shows a toast and returns false.
 */
package com.brametra.mobile.ui.home;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.ui.InputValidator;

import org.ixvarex.security.encode.password.PasswordEncoder;

class AdminPasswordChecker implements InputValidator {

	final HomeManageActivity activity;

	AdminPasswordChecker(HomeManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean validate(String password) {
		boolean isValidated = false;
		// The do/while(false) block runs once, so each failed check can break straight to the
		// return with false.
		do {
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(activity.hostActivity, "密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}

			// Both the input and the stored password go through the same encoder, so the two
			// encoded forms are compared.
			password = PasswordEncoder.encode(password);
			String temp = PasswordEncoder.encode(UserSession.getUserInfo().password);

			if (!password.equals(temp)) {
				Toast.makeText(activity, "密码不正确，操作失败。", Toast.LENGTH_SHORT).show();
				break;
			}

			// 验证通过，执行相关操作
			HomeManageBiz.refreshFamilyList(activity.handler);
            isValidated = true;
		} while (Boolean.FALSE);
		return isValidated;
	}

}
