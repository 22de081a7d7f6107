/*
 * A task-pool step that reloads all non-smart devices from the cloud through DumpDevManager. Only
 * an HTTP connection error returns RET_FAILED. A business error is logged and still returns
 * RET_SUCCESS, and only a good result broadcasts login_dumb_dev_loaded through the owning task's
 * service.
 */
package com.brametra.mobile.service;

import android.content.Intent;

import com.brametra.mobile.device.DumpDevManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 传统设备（非物联网设备）查询
 */
class DumbDevLoader implements TaskAction
{
   final ConnectionTask service;

   DumbDevLoader(ConnectionTask owner)
   {
      service = owner;
   }

   @Override
   public ResultType perform()
   {
      BizRet result = DumpDevManager.refreshAllDevices();
      if (result.isHttpConnErr())
      {
         return ResultType.RET_FAILED;
      } else
      {
         if (!result.is_ok())
         {
            AppLogger.error("ConnTask", "从云端加载非智能设备失败：" + result.m_biz_msg
                  + ", code=" + result.m_biz_code);
         } else
         {
            Intent notify = new Intent("com.brametra.notice.login_dumb_dev_loaded");
            service.tvBoxService.sendBroadcast(notify);
         }

         return ResultType.RET_SUCCESS;
      }
   }
}
