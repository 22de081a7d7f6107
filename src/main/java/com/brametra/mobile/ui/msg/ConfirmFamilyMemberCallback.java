/*
 * Resumes a health operation once the user has completed a family member's profile. On success it
 * passes the returned member, the saved row index and the message to dispatchHealthOp, with the
 * final flag set to true.
 */
package com.brametra.mobile.ui.msg;

import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.ShareMsg;

class ConfirmFamilyMemberCallback implements com.brametra.mobile.util.Callback<FamilyMemberInfo>
{
    final ShareMsg shareMsg;
    final FamilyMemberSelectCallback selectCallback;
    final int index;

    ConfirmFamilyMemberCallback(FamilyMemberSelectCallback paramFamilyMemberSelectCallback, int paramInt, ShareMsg paramShareMsg)
    {
        this.selectCallback = paramFamilyMemberSelectCallback;
        this.index = paramInt;
        this.shareMsg = paramShareMsg;
    }

    /**
     * Completion and failure are both ignored, so the operation is not dispatched when the profile
     * step fails.
     */
    @Override
    public void onDone()
    {
    }

    @Override
    public void onFail(int paramInt, String paramString)
    {
    }

    @Override
    public void onSuccess(FamilyMemberInfo paramFamilyMemberInfo)
    {
        this.selectCallback.operationHandler.dispatchHealthOp(this.selectCallback.opType, this.index, paramFamilyMemberInfo, this.shareMsg, true);
    }
}
