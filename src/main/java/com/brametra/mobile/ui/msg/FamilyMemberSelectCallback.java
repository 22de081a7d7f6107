/*
 * Receives the family member chosen for a message row and routes it to the health operation. If
 * the member's profile needs filling first, a profile pop-up opens, and completing it resumes the
 * operation through ConfirmFamilyMemberCallback. Any other member is dispatched at once.
 */
package com.brametra.mobile.ui.msg;

import com.brametra.mobile.util.ValueCallback;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.ShareMsg;

class FamilyMemberSelectCallback implements ValueCallback<FamilyMemberInfo>
{
    final MsgOperationHandler operationHandler;
    /**
     * Operation code passed unchanged to dispatchHealthOp on both paths.
     */
    final int opType;

    FamilyMemberSelectCallback(MsgOperationHandler paramMsgOperationHandler, int paramInt)
    {
        this.operationHandler = paramMsgOperationHandler;
        this.opType = paramInt;
    }

    @Override
    public void onChanged(int paramInt, FamilyMemberInfo paramFamilyMemberInfo)
    {
        // Nothing happens when the message is gone or has no user comment yet.
        ShareMsg shareMsg = this.operationHandler.msgSource.getMessages().get(paramInt);
        if ((shareMsg != null) && (shareMsg.user_comment != null))
        {
            // Incomplete health profile: let the user fill it in first
            if (MsgOperationHandler.needsHealthFill(paramFamilyMemberInfo))
            {
                // Only the pop-up is created here; the operation waits for
                // ConfirmFamilyMemberCallback.onSuccess.
                new com.brametra.mobile.ui.health.CompleteUserInfoPopWin(this.operationHandler.context, paramFamilyMemberInfo, new ConfirmFamilyMemberCallback(this, paramInt, shareMsg));
                return;
            }
            // False marks the direct path. The pop-up path later passes true for the same index
            // and message.
            this.operationHandler.dispatchHealthOp(this.opType, paramInt, paramFamilyMemberInfo, shareMsg, false);
        }
    }
}
