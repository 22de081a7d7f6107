/*
 * Runs on the UI thread with the outcome reported by ColorLEDModeCallback.onDeleteResult: on
 * success it reloads the mode list, and in both cases it hides the loading indicator and toasts
 * the given message.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class ColorLEDCallbackResultRunnable
  implements Runnable
{
  final ColorLEDModeCallback callback;
  final boolean success;
  final String message;
  
  ColorLEDCallbackResultRunnable(ColorLEDModeCallback paramColorLEDModeCallback, boolean paramBoolean, String paramString)
  {
    this.callback = paramColorLEDModeCallback;
    this.success = paramBoolean;
    this.message = paramString;
  }
  
  @Override
  public void run()
  {
    if (this.success) {
      this.callback.activity.loadModeList();
    }
    this.callback.activity.hideLoading();
    Toast.makeText(this.callback.activity.context, this.message, 0).show();
  }
}
