/*
 * Returns true for every touch on the view it is set on, so the search/filter bar consumes touches
 * its child buttons do not take.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener
  implements View.OnTouchListener
{
  TouchConsumeListener(ChannelFragment paramChannelFragment) {}
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return true;
  }
}
