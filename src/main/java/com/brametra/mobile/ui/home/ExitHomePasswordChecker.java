/*
 * Confirms the current user's password and then asks HomeManageBiz to remove the given user from
 * the home, passing the activity's handler along. Empty or wrong input is reported with a toast.
 * The user ID is fixed at construction, so each checker instance acts on one member only.
 */
package com.brametra.mobile.ui.home;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.ui.InputValidator;

import org.ixvarex.security.encode.password.PasswordEncoder;

class ExitHomePasswordChecker implements InputValidator {

    final HomeManageActivity activity;
    final String userId;

    ExitHomePasswordChecker(HomeManageActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public boolean validate(String password) {
        boolean isValidated = false;
        // Single-pass block: each failed check breaks out, and the method returns false without
        // calling removeMember.
        do {
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(activity.hostActivity, "密码不能为空", Toast.LENGTH_SHORT).show();
                break;
            }

            password = PasswordEncoder.encode(password);
            String temp = PasswordEncoder.encode(UserSession.getUserInfo().password);

            if (!password.equals(temp)) {
                Toast.makeText(activity.hostActivity, "输入密码不正确，请重新输入！", Toast.LENGTH_SHORT).show();
                break;
            }

            // 密码验证通过，退出家庭
            HomeManageBiz.removeMember(activity.handler, userId);

            // True is returned only after removeMember has been called.
            isValidated = true;

        } while (Boolean.FALSE);
        return isValidated;
    }

}
