/*
 * Handler callback that does the activity's UI work for messages from background threads and
 * command callbacks. Messages 1002 to 1004 carry a callback object in obj, and that callback's
 * result method runs here on the handler's thread. It returns false, so the Handler's own
 * handleMessage also runs.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ColorLEDMessageHandler
  implements Handler.Callback
{
  final ColorLEDControlActivity activity;
  
  ColorLEDMessageHandler(ColorLEDControlActivity paramColorLEDControlActivity)
  {
    this.activity = paramColorLEDControlActivity;
  }
  
  @Override
  public boolean handleMessage(Message paramMessage)
  {
    String str = "";
    if ((paramMessage.obj instanceof String)) {
      str = (String)paramMessage.obj;
    }
    switch (paramMessage.what)
    {
    // mode list query finished
    case 1001:
      // ColorLEDModeQueryThread leaves arg1 at 0 on success; otherwise str holds the error text it
      // set.
      if (paramMessage.arg1 == 0)
      {
        this.activity.loadModeList();
        break;
      }
      Toast.makeText(this.activity.context, str, 0).show();
      break;
    case 1002:
      ((ColorLEDControlCallback)paramMessage.obj).onControlDone();
      break;
    case 1003:
      ((SwitchStatusCallback)paramMessage.obj).handleControlResult();
      break;
    case 1004:
      ((LedColorCallback)paramMessage.obj).handleControlResult();
      break;
    default:
      break;
    }
    return false;
  }
}
