/*
 * Background worker that pushes one new LED mode for the activity's device through LedModeCache.
 * It then posts either the fail runnable or the success runnable to the activity's handler, so the
 * UI updates on the handler's thread.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.dumb_dev.LEDMode;
import com.brametra.sdk.util.ThreadUtil;

class ColorLEDAddModeThread
  extends Thread
{
  final ColorLEDControlActivity activity;
  final LEDMode mode;
  
  ColorLEDAddModeThread(ColorLEDControlActivity paramColorLEDControlActivity, LEDMode paramLEDMode)
  {
    this.activity = paramColorLEDControlActivity;
    this.mode = paramLEDMode;
  }
  
  @Override
  public void run()
  {
    ThreadUtil.lowerThreadPriority();
    // The fail runnable keeps this result to show its m_biz_code.
    BizRet localBizRet = LedModeCache.pushMode(UserSession.getUser(), this.activity.dev.dev_id, this.mode);
    if (!localBizRet.is_ok()) {
      this.activity.handler.post(new ColorLEDAddModeFailRunnable(this, localBizRet));
    } else {
      this.activity.handler.post(new ColorLEDAddModeSuccessRunnable(this));
    }
  }
}
