/*
 * Removes expired notifications on a background schedule. start creates a Timer that runs
 * CleanOvertimeNotifyTask first after 10 seconds and then every 10 seconds, and stop cancels that
 * Timer if one exists.
 */
package com.brametra.mobile.service;

import android.content.Context;

import org.ixvarex.env.app.log.AppLogger;

import java.util.Timer;

/**
 * 通知栏消息管理定时器
 */
public class CleanNotifyScheduler
{
   private Timer timer;
   Context context;
   private final String tag = "CleanNotifyTask";

   public CleanNotifyScheduler(Context context)
   {
      this.context = context;
   }

   public void start()
   {
      timer = new Timer();
      timer.schedule(new CleanOvertimeNotifyTask(this, "CleanOvertimeNotify"), 10 * 1000, 10 * 1000);
   }

   public void stop()
   {
      if (timer == null)
      {
         return;
      }
      AppLogger.debug(tag, "cancel() 取消定时清理通知栏消息任务");
      timer.cancel();
   }
}
