/*
 * Background worker that refreshes the cached LED modes for the activity's device and reports back
 * with message 1001. On success arg1 stays 0 and obj is left unset, which ColorLEDMessageHandler
 * takes as the signal to reload the list. On failure arg1 holds the server code and obj the text
 * to toast.
 */
package com.brametra.mobile.ui.device;

import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

class ColorLEDModeQueryThread
  extends Thread
{
  final ColorLEDControlActivity activity;
  
  ColorLEDModeQueryThread(ColorLEDControlActivity paramColorLEDControlActivity)
  {
    this.activity = paramColorLEDControlActivity;
  }
  
  @Override
  public void run()
  {
    ThreadUtil.lowerThreadPriority();
    BizRet localBizRet = LedModeCache.refreshDevice(UserSession.getUser(), this.activity.dev.dev_id);
    Message localMessage = Message.obtain();
    localMessage.what = 1001;
    if (!localBizRet.is_ok())
    {
      localMessage.arg1 = localBizRet.m_biz_code;
      localMessage.obj = ("查询LED灯的模式信息失败(" + localBizRet.m_biz_code + ")");
    }
    this.activity.handler.sendMessage(localMessage);
  }
}
