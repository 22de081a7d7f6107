/*
 * Uploads a user icon bitmap on a background thread, records the result locally and reports to a
 * Handler. After acceptance, the local path and the returned icon path go to
 * HomeManageBiz.saveNewIconLocally, and then what 2007 is posted with the icon path; rejection
 * posts what 2008.
 */
package com.brametra.mobile.ui.home;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.UserMgrBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

final class HomeIconUploadThread extends Thread {
    
    final Bitmap bitmap;
    final String path;
    final Handler handler;

    HomeIconUploadThread(Bitmap bitmap, String path, Handler handler) {
        this.bitmap = bitmap;
        this.path = path;
        this.handler = handler;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        BizRet ret = UserMgrBiz.uploadUserIcon(UserSession.getCurrentUser(), bitmap, path);
        // Failure needs both a not-ok result and a code other than 1; a not-ok result with code 1
        // continues down the success path.
        if (!ret.is_ok() && ret.m_biz_code != 1) {
            Message message = handler.obtainMessage();
            message.what = 2008;
            handler.sendMessage(message);
            return;
        }
        String iconPath = (String) ret.m_biz_object;
        HomeManageBiz.saveNewIconLocally(path, iconPath);
        Message message = handler.obtainMessage();
        message.what = 2007;
        message.obj = iconPath;
        handler.sendMessage(message);
    }
}
