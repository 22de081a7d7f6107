/*
 * Sends a request that changes the hub speaker's name and location together, then hands the result
 * to RenameDeviceResultRunnable through the activity's uiHandler.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.WiseDeviceBiz;
import com.brametra.sdk.model.common.BizRet;

class RenameDeviceRunnable2
  implements Runnable
{
  final SpeakerHubControlActivity activity;
  final String name;
  final String locate;

  RenameDeviceRunnable2(SpeakerHubControlActivity activity, String name, String locate)
  {
    this.activity = activity;
    this.name = name;
    this.locate = locate;
  }

  @Override
  public void run()
  {
    // The result is returned directly, so run waits for the request to finish; dev_id is read when
    // run executes, not when the task is built.
    BizRet ret = WiseDeviceBiz.modifyWiseDevice(UserSession.getCurrentUser(), this.activity.wiseDev.dev_id, this.name, this.locate);
    this.activity.uiHandler.post(new RenameDeviceResultRunnable(this, ret));
  }
}
