/*
 * A timer task that cancels two notifications once the timestamps kept in AppRuntime are old
 * enough: id 123 three minutes after lastTime and id 127 one hour after startTime. A timestamp of
 * 0 disables its check, and each cleared notification resets its timestamp to 0. The number
 * cleared in a run is logged.
 */
package com.brametra.mobile.service;

import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.timeutil.DateUtils;
import org.ixvarex.env.app.log.AppLogger;

import java.util.TimerTask;

class CleanOvertimeNotifyTask extends TimerTask
{
   public String taskName = "";
   final CleanNotifyScheduler owner;

   public CleanOvertimeNotifyTask(CleanNotifyScheduler owner, String name)
   {
      this.owner = owner;
      taskName = name;
   }

   public void run()
   {
      ThreadUtil.lowerThreadPriority();
      int count = 0;
      long nowTime = 0L;

      if (AppRuntime.lastTime > 0L)
      {
         nowTime = DateUtils.truncatedNowMillis();

         // 3 * 60 * 1000 = 180000 ms; e.g. lastTime set 200 s ago gives 200000 > 180000, so
         // notification 123 is cancelled and lastTime becomes 0, so this check is skipped until
         // lastTime is set again.
         if (nowTime - AppRuntime.lastTime > 3 * 60 * 1000)
         {
            AppNotification.cancelNotification(owner.context, 123);
            AppRuntime.lastTime = 0L;
            count++;
         }
      }

      if (AppRuntime.startTime > 0L)
      {
         // The current time is read at most once per run; 0 here means the first check did not
         // read it.
         if(nowTime==0L){
            nowTime = DateUtils.truncatedNowMillis();
         }

         // 60 * 60 * 1000 = 3600000 ms, one hour after startTime.
         if (nowTime - AppRuntime.startTime > 60 * 60 * 1000)
         {
            AppNotification.cancelNotification(owner.context, 127);
            AppRuntime.startTime = 0L;
            count++;
         }
      }

      if (count > 0)
      {
         AppLogger.debug("CleanNotifyTask", "CleanOvertimeNotifyTask.run --->"
               + " 启动删除过期的通知栏消息……" + taskName + ", 清除数量=" + count);
      }
   }
}
