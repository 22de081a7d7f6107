/*
 * Handles the result of picking a member. A null pick is logged and dropped. Otherwise the
 * activity shows a password dialog for the picked member's mobile, warning that leaving the home
 * logs the account out.
 */
package com.brametra.mobile.ui.home;

import com.brametra.sdk.model.user.FamilyMemberInfo;

import org.ixvarex.env.app.log.AppLogger;

class MemberSelectCallback implements MemberSelectListener {

    final HomeManageActivity activity;

    MemberSelectCallback(HomeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMemberSelected(FamilyMemberInfo member) {

        if (member == null) {
            AppLogger.error("HomeManageActivity", "onResult() 选择家庭管理员异常，返回选中成员为空!");
            return;
        }

        String hintInfo = "退出家庭后将自动注销账户信息，请输入用户密码确认。";
        activity.showPasswordDialog(member.mobile, hintInfo);
    }

}
