/*
 * Click listener for the clear button of a device confirm row. It forwards the row position fixed
 * at bind time to the adapter's listener, and does nothing when no listener is set.
 */
package com.brametra.mobile.ui.msg;

import android.view.View;

class DeviceConfirmClearListener
        implements View.OnClickListener
{
    final MsgAdapter adapter;
    final int position;

    DeviceConfirmClearListener(MsgAdapter paramShareMsgAdapter, int paramInt)
    {
        this.adapter = paramShareMsgAdapter;
        this.position = paramInt;
    }

    @Override
    public void onClick(View paramView)
    {
        if (this.adapter.listener != null)
            this.adapter.listener.clearDeviceConfirm(this.position);
    }
}
