/*
 * A task-pool step that refreshes the light scene-mode cache for the current session user through
 * LedModeCache. An HTTP connection error returns RET_FAILED; any other failed result is only
 * logged, and the step returns RET_SUCCESS.
 */
package com.brametra.mobile.service;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 初始查询家庭中所有灯的情景模式
 */
class LedModelQueryTask implements TaskAction
{
   final ConnectionTask service;

   LedModelQueryTask(ConnectionTask owner)
   {
      service = owner;
   }

   @Override
   public ResultType perform()
   {
      BizRet result = LedModeCache.refreshAll(UserSession.getUserInfo());
      if (result.isHttpConnErr())
      {
         return ResultType.RET_FAILED;
      } else
      {
         if (!result.is_ok())
         {
            AppLogger.error("ConnTask", "查询家庭中所有灯的模式出错：" + result.m_biz_msg
                  + ", code=" + result.m_biz_code);
         }

         return ResultType.RET_SUCCESS;
      }
   }
}
