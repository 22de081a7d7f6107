/*
 * Callbacks the message list's row buttons invoke, each given the row position. They cover
 * accepting or clearing a device confirm, accepting or cancelling each of three health confirms,
 * and accepting or ignoring an invite.
 */
package com.brametra.mobile.ui.msg;

public abstract interface MsgItemListener
{
    public abstract void clearDeviceConfirm(int paramInt);

    public abstract void acceptDeviceConfirm(int paramInt);

    public abstract void acceptBpConfirm(int paramInt);

    public abstract void cancelBpConfirm(int paramInt);

    public abstract void acceptWeightConfirm(int paramInt);

    public abstract void cancelWeightConfirm(int paramInt);

    public abstract void acceptTempConfirm(int paramInt);

    public abstract void cancelTempConfirm(int paramInt);

    public abstract void ignoreInvite(int paramInt);

    public abstract void acceptInvite(int paramInt);
}
