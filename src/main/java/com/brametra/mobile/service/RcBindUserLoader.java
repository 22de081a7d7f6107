/*
 * A task-pool step that loads the users bound to remote controls through DumpDevManager. It
 * returns RET_FAILED only on an HTTP connection error; a business error is logged and still counts
 * as RET_SUCCESS.
 */
package com.brametra.mobile.service;

import com.brametra.mobile.device.DumpDevManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 登录查询遥控绑定用户信息任务
 */
class RcBindUserLoader implements TaskAction
{
   final ConnectionTask service;

   RcBindUserLoader(ConnectionTask owner)
   {
      service = owner;
   }

   @Override
   public ResultType perform()
   {
      BizRet result = DumpDevManager.loadRcBindUsers();
      if (result.isHttpConnErr())
      {
         return ResultType.RET_FAILED;
      } else
      {
         if (!result.is_ok())
         {
            AppLogger.error("ConnTask", "查询遥控器绑定用户的信息失败："
                  + result.m_biz_msg + ", code=" + result.m_biz_code);
         }

         return ResultType.RET_SUCCESS;
      }
   }
}
