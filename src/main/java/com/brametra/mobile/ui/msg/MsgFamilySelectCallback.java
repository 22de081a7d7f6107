/*
 * Connects the family member picker to the invite flow: the chosen member's mobile number,
 * together with the saved list position and ShareMsg, is handed to
 * MsgOperationHandler.acceptInvite(int, ShareMsg, String), which runs MsgAcceptTask.
 */
package com.brametra.mobile.ui.msg;

import com.brametra.mobile.ui.home.MemberSelectListener;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.ShareMsg;
import org.ixvarex.env.app.log.AppLogger;

// 选择家庭成员后接受加入家庭的邀请
class MsgFamilySelectCallback implements MemberSelectListener {
    final MsgOperationHandler outer;
    private final ShareMsg msg;
    private final int position;

    MsgFamilySelectCallback(MsgOperationHandler msgOperationHandler, int i, ShareMsg shareMsg) {
        this.outer = msgOperationHandler;
        this.position = i;
        this.msg = shareMsg;
    }

    @Override
    public void onMemberSelected(FamilyMemberInfo familyMemberInfo) {
        // A null selection only logs an error; the invite is not accepted, no progress is shown
        // and nothing is retried.
        if (familyMemberInfo == null) {
            AppLogger.error("MsgOperationHandler", "onResult() 选择家庭管理员异常，返回选中成员为空!");
        } else {
            this.outer.acceptInvite(this.position, this.msg, familyMemberInfo.mobile);
        }
    }
}
