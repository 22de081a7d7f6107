/*
 * Checks a typed password against the signed-in user's password. Only when they match does it show
 * progress and ask HomeManageBiz to delete the given family member, with the outcome delivered to
 * the activity's handler.
 */
package com.brametra.mobile.ui.user;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.home.HomeManageBiz;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.ui.InputValidator;

import org.ixvarex.security.encode.password.PasswordEncoder;

class AdminPasswordVerifier implements InputValidator{
	
	final UserMainActivity activity;
	final FamilyMemberInfo member;

	AdminPasswordVerifier(UserMainActivity activity,FamilyMemberInfo member)
	{
		this.activity = activity;
		this.member = member;
	}
	
	@Override
	public boolean validate(String password) {
		
		// Empty or null input is rejected with a toast before any encoding is done.
		if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity.hostActivity, "密码不能为空", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }

        // Both strings go through PasswordEncoder.encode and the encoded forms are compared, so a
        // wrong password stops at the next check with a toast.
        final String enc_pwd = PasswordEncoder.encode(password);
        final String curUserPassword = PasswordEncoder
                .encode(UserSession.getCurrentUser().password);

        if (!enc_pwd.equals(curUserPassword)) {
            Toast.makeText(activity.hostActivity, "输入密码错误，无法变更管理员！",
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        // A true result means only that the delete request was started, not that it succeeded.
        activity.showProgress(true);
        HomeManageBiz.deleteFamilyMember(activity.handler, member);
        
        return true;
	}
	

}
