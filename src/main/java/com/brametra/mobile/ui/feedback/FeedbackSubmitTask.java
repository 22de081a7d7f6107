/*
 * Runs a feedback submission on its own thread and reports one result Message to the caller's
 * Handler. It checks for a logged-in user, uploads any images, optionally uploads today's logs,
 * and then submits the text with the returned paths. A missing user gives 1010, an image or submit
 * failure gives 6002, and success gives 6001. A failed log upload does not stop the submission; it
 * only leaves the log list out.
 */
package com.brametra.mobile.ui.feedback;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

final class FeedbackSubmitTask extends Thread {

    final String content;
    /**
     * Holds the local image paths. Null or empty skips the image step, so no img_url keys are
     * sent.
     */
    final List list;
    final boolean needFeedback;
    final boolean uploadLogFile;
    final Handler handler;

    FeedbackSubmitTask(Handler handler, List images, boolean uploadLog, String content, boolean needFeedback) {
        this.handler = handler;
        this.list = images;
        this.uploadLogFile = uploadLog;
        this.content = content;
        this.needFeedback = needFeedback;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        // One Message is obtained per run, and each outcome sends it exactly once before
        // returning.
        final Message msg = handler.obtainMessage();

        // 0-检测用户信息
        final UserInfo user = UserSession.getCurrentUser();
        if (user == null) {
            AppLogger.error("HelpAndFeedbackBiz", "submitFeedback() 当前登录用户为空");
            msg.what = 1010;
            msg.obj = AppErr.getErrMsg(1010, "用户还没有登录");
            handler.sendMessage(msg);
            return;
        }
        // 1-上传每一张问题图片
        List<String> imageUris = null;
        if (list != null && list.size() > 0) {
            final BizRet rr = FeedbackApi.uploadFeedbackImages(user, list);
            if (!rr.is_ok()) {
                msg.what = 6002;
                msg.obj = AppErr.getErrMsg(rr.m_biz_code, "上传反馈问题图片异常");
                handler.sendMessage(msg);
                return;
            }
            imageUris = (List<String>) rr.m_biz_object;
        }
        // 2-上传日志文件
        List<String> logPath = null;
        if (uploadLogFile) {
            final BizRet ret = FeedbackApi.uploadLogFiles(AppRuntime.getInstance().appContext);
            // Only on is_ok() are the log paths kept; otherwise logPath stays null and
            // submitFeedback sends an empty log_list.
            if (ret.is_ok())
                logPath = (List<String>) ret.m_biz_object;
        }
        // 3-提交反馈的问题
        final BizRet res = FeedbackApi.submitFeedback(AppRuntime.getInstance().appContext, user, content, imageUris, logPath, needFeedback);
        if (!res.is_ok()) { //异常处理
            msg.what = 6002;
            msg.obj = AppErr.getErrMsg(res.m_biz_code, "提交反馈问题异常，请稍候再试");
            handler.sendMessage(msg);
            return;
        }

        // 4-发送处理成功
        msg.what = 6001;
        msg.obj = "提交反馈问题成功！";
        handler.sendMessage(msg);
    }
}
