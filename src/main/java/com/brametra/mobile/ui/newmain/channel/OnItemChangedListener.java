/*
 * Callback that receives a string and an integer when an item changes.
 */
package com.brametra.mobile.ui.newmain.channel;

public abstract interface OnItemChangedListener
{
  public abstract void onItemChanged(String paramString, int paramInt);
}
