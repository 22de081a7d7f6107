/*
 * Click listener for an invite's accept button. It passes the bound row position to the adapter's
 * listener, or does nothing when no listener is set.
 */
package com.brametra.mobile.ui.msg;

import android.view.View;

class InviteAcceptListener implements View.OnClickListener
{
    final int position;
    final MsgAdapter adapter;

    InviteAcceptListener(MsgAdapter paramShareMsgAdapter, int paramInt)
    {
        this.adapter = paramShareMsgAdapter;
        this.position = paramInt;
    }

    @Override
    public void onClick(View paramView)
    {
        if (this.adapter.listener != null)
            this.adapter.listener.acceptInvite(this.position);
    }
}
