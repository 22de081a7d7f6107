/*
 * Click listener for the accept button of a health confirm row. It calls the listener's accept
 * method that matches the message type ("bp.confirm", "weight.confirm" or "temp.confirm") and
 * passes the row position bound at creation.
 */
package com.brametra.mobile.ui.msg;

import android.view.View;

import com.brametra.sdk.model.user.ShareMsg;

class HealthConfirmAcceptListener
        implements View.OnClickListener
{
    final MsgAdapter adapter;
    final ShareMsg msg;
    final int position;

    HealthConfirmAcceptListener(MsgAdapter paramShareMsgAdapter, ShareMsg paramShareMsg, int paramInt)
    {
        this.adapter = paramShareMsgAdapter;
        this.msg = paramShareMsg;
        this.position = paramInt;
    }

    @Override
    public void onClick(View paramView)
    {
        // Without a listener the click is dropped before any type is checked. A type matching none
        // of the three strings calls nothing.
        if (this.adapter.listener != null)
        {
            if (this.msg.type.equals("bp.confirm"))
                this.adapter.listener.acceptBpConfirm(this.position);
        }
        else
            return;
        if (this.msg.type.equals("weight.confirm"))
        {
            this.adapter.listener.acceptWeightConfirm(this.position);
            return;
        }
        if (this.msg.type.equals("temp.confirm"))
        {
            this.adapter.listener.acceptTempConfirm(this.position);
            return;
        }
    }
}
