/*
 * Toasts the message of the info screen's p as it stands when the task runs, using the screen's a
 * as the Context.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class InfoSwitchErrorRunnable implements Runnable
{
  
  final InfoSwitchResultCallback owner;
  
  InfoSwitchErrorRunnable(InfoSwitchResultCallback o)
  {
    owner = o;
  }
  
  @Override public void run()
  {
    Toast.makeText(owner.activity.a, owner.activity.p.m_biz_msg, Toast.LENGTH_SHORT)
        .show();
  }
}
