/*
 * Drives the version check of a VersionCheckService through three message codes. 1001 polls once a
 * second until AppEnv reports the server URLs initialised, then starts the check with
 * service.handler. 0 passes the result text to sendVersionBroadcast. 3 is an error and re-posts
 * 1001 after five seconds while the network is connected.
 */
package com.brametra.mobile.service;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.biz.AppVersionBiz;
import com.brametra.sdk.model.common.AppEnv;

import org.ixvarex.env.app.log.AppLogger;

class VersionCheckHandler extends Handler
{
   final VersionCheckService service;

   VersionCheckHandler(VersionCheckService service)
   {
      this.service = service;
   }

   public void handleMessage(Message msg)
   {
      switch (msg.what)
      {

         // 版本检查异常，网络正常时延迟重试，最多5次
         case 3 :
            // With no network connection the retry chain ends here and sentCount is left
            // unchanged.
            if (!AppRuntime.getInstance().isNetworkConnected())
            {
               AppLogger.error("VersionCheckService",
                     "handleMessage() 当前网络连接异常, 不再继续检查版本。");
               return;
            }

            service.sentCount++;

            // sentCount is incremented before this test, so the error that brings it to 5 posts no
            // further retry.
            if (service.sentCount < 5)
            {
               service.handler.sendEmptyMessageDelayed(1001, 5000);
            }

            break;

         // 等待服务器地址初始化完成后开始检查版本
         case 1001 :
            // startCount and checkCount only count attempts for the logs.
            if (AppEnv.isInitUrLComplete())
            {
               AppVersionBiz.startVersionCheck(service.handler);
               AppLogger.debug("VersionCheckService",
                     "get server config ok, seconds (request_version)=" + ++service.startCount);
            } else
            {
               service.handler.sendEmptyMessageDelayed(1001, 1000);
               AppLogger.debug("VersionCheckService",
                     "get server config increase seconds (request_time)=" + ++service.checkCount);
            }
            break;

         // 版本检查返回结果
         case 0 :
            // String.valueOf turns a null obj into the text "null" instead of throwing.
            String json_str = String.valueOf(msg.obj);
            service.sendVersionBroadcast(json_str);
            break;
      }

   }
}
