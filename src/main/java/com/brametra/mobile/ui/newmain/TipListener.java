/*
 * Callbacks that TipManager fires when a tip id is shown or cleared.
 */
package com.brametra.mobile.ui.newmain;

public interface TipListener
{
    public abstract void onTipCleared(int tipId);

    public abstract void onTipShown(int tipId);
}
