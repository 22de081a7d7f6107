/*
 * Load callback for deleting the LED device: it shows the loading indicator when the delete starts
 * and, when it finishes, posts ColorLEDDeleteResultRunnable with the result to the activity's
 * handler.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;

class ColorLEDDeleteCallback
  implements DataLoadCallback
{
  final ColorLEDDeleteClickListener listener;
  
  ColorLEDDeleteCallback(ColorLEDDeleteClickListener paramColorLEDDeleteClickListener)
  {
    this.listener = paramColorLEDDeleteClickListener;
  }
  
  @Override
  public void onDataLoadFinished(BizRet ret)
  {
    this.listener.activity.handler.post(new ColorLEDDeleteResultRunnable(this, ret));
  }
  
  @Override
  public void onDataLoadStart()
  {
    this.listener.activity.showLoading();
  }
}
