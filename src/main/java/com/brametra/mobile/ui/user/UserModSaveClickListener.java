/*
 * Validates one edited profile field and submits the member's full profile with that field
 * changed. It checks login and online state, reads the input, and builds updatedUser from the
 * member's current values. It then applies the field chosen by modType and refuses unchanged
 * values. Finally it shows progress and calls HomeManageBiz.fetchUserInfo with the activity's
 * handler.
 */
package com.brametra.mobile.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.home.HomeManageBiz;
import com.brametra.sdk.util.StringUtil;
import org.ixvarex.env.app.log.AppLogger;

class UserModSaveClickListener implements View.OnClickListener{
	final UserModActivity activity;
	UserModSaveClickListener(UserModActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// The keyboard is hidden before any check, so it closes even when the save is refused.
		AppRuntime.hideKeyboard(activity);

		if (UserSession.getCurrentUser() == null) {
			Toast.makeText(activity.hostActivity, "请先登录再修改用户信息！", Toast.LENGTH_SHORT)
					.show();
			AppLogger.error("UserModActivity", "onClick() 当前登录用户信息为空");
			return;
		}

		if (!UserSession.isOnline()) {
			Toast.makeText(activity.hostActivity, "您当前不在线，请先登录再修改信息！",
					Toast.LENGTH_SHORT).show();
			AppLogger.error("UserModActivity", "onClick() 当前用户没有在线");
			return;
		}
		String info = activity.valueInput.getText().toString();

		AppLogger.info("UserModActivity", "onClick() 用户输入的内容为=" + info
				+ ", mod_type=" + activity.modType);

		// Gender (modType 3) is exempt from the empty check because its value comes from the radio
		// group, not the text field.
		if (activity.modType != 3
				&& TextUtils.isEmpty(info)) {
			Toast.makeText(activity.hostActivity, "请输入修改的内容！", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Every field is first copied from the member, so the request carries unchanged values for
		// all but the one being edited.
		activity.updatedUser.mobile = activity.member.mobile;
		activity.updatedUser.name = activity.member.sign_name;
		activity.updatedUser.sign = activity.member.sign;
		activity.updatedUser.gender = activity.member.gender;
		activity.updatedUser.height = activity.member.height;
		activity.updatedUser.age = activity.member.age;

		boolean is_equals = false;

		// Each verifier returns a non-empty message to block the save. is_equals is computed
		// first: with age 30 and input "30", a passing verifier leads to the unchanged-value stop
		// below.
		if (activity.modType == 5) {// 用户年龄

			is_equals = info.equals(String.valueOf(activity.member.age));
			// 验证年龄
			String ret = activity.verifyAge(info);
			if (!TextUtils.isEmpty(ret)) {
				Toast.makeText(activity.hostActivity, ret, Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The current age is passed to parseIntOrDefault as the fallback value.
			activity.updatedUser.age = StringUtil.parseIntOrDefault(info, activity.member.age);

		} else if (activity.modType == 4) {// 身高

			is_equals = info.equals(String.valueOf(activity.member.height));
			// 验证身高
			String ret = activity.verifyHeight(info);
			if (!TextUtils.isEmpty(ret)) {
				Toast.makeText(activity.hostActivity, ret, Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The current height is passed to parseIntOrDefault as the fallback value.
			activity.updatedUser.height = StringUtil.parseIntOrDefault(info, activity.member.height);

		} else if (activity.modType == 1) {// 用户名字

			is_equals = info.equals(activity.member.sign_name);

			// 验证名字
			String ret = activity.verifyName(info);
			if (!TextUtils.isEmpty(ret)) {
				Toast.makeText(activity.hostActivity, ret, Toast.LENGTH_SHORT).show();
				return;
			}
			
			activity.updatedUser.name = info;

		} else if (activity.modType == 2) {// 签名

			is_equals = info.equals(activity.member.sign);

			// 验证签名
			String ret = activity.verifySign(info);
			if (!TextUtils.isEmpty(ret)) {
				Toast.makeText(activity.hostActivity, ret, Toast.LENGTH_SHORT).show();
				return;
			}
			
			activity.updatedUser.sign = info;

		} else if (activity.modType == 3) {// 性别
			// The radio-driven activity.gender is compared with the stored gender; the text input
			// plays no part.
			is_equals = (activity.gender == activity.member.gender);
			
			activity.updatedUser.gender = activity.gender;
			
		} else {
			// Unknown modType values skip validation and always go on to submit the copied member
			// values.
			is_equals = false;
		}

		if (is_equals) {
			Toast.makeText(activity.hostActivity, "您没有修改用户信息！", Toast.LENGTH_SHORT)
					.show();
			AppLogger.error("UserModActivity", "onClick() 没有修改内容！");
			return;
		}

		// Progress is shown before the request, and nothing in this method hides it again.
		activity.progressLayout.setVisibility(View.VISIBLE);

		HomeManageBiz.fetchUserInfo(activity.handler, activity.updatedUser);

	}
	

}
