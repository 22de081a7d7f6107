/*
 * A Handler on the given Looper that receives version-check messages for a VersionCheckTimerTask.
 * Code 0 carries an UpdateInfo in obj, which is passed with the task's context and the constant 1
 * to UpdateChecker.handleVersionResult and then logged. Code 3 only logs an error, and other codes
 * are ignored.
 */
package com.brametra.mobile.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brametra.mobile.model.UpdateInfo;
import com.brametra.mobile.ui.newmain.update.UpdateChecker;

import org.ixvarex.env.app.log.AppLogger;

class UpdateHandler extends Handler
{
   final VersionCheckTimerTask owner;

   UpdateHandler(VersionCheckTimerTask task, Looper looper)
   {
      super(looper);
      owner = task;
   }

   public void handleMessage(Message msg)
   {
      switch (msg.what)
      {
         // 版本检查异常
         case 3 :
            AppLogger.error("UpdateTask", "handleMessage() 版本更新检查异常，使用旧的查询方式。");
            break;

         // 版本检查返回结果
         case 0 :
            UpdateInfo verInfo = (UpdateInfo) msg.obj;
            UpdateChecker.handleVersionResult(owner.context, verInfo, 1);
            AppLogger.debug("UpdateTask", "handleMessage() --->" + " 检查版本返回结果="
                  + verInfo.updFlag);
            break;
      }
   }
}
