/*
 * Callback that receives a new integer index when it changes.
 */
package com.brametra.mobile.ui.newmain.channel;

public abstract interface OnIndexChangedListener
{
  public abstract void onIndexChanged(int paramInt);
}
