/*
 * Checks for an app update and reports the result to a Handler. startVersionCheck runs
 * checkAppVersion on a ServerSyncThread, because the check blocks until the server gives an answer
 * that is not a connection error.
 */
package com.brametra.mobile.biz;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.model.UpdateInfo;
import com.brametra.mobile.ui.newmain.update.UpdateChecker;
import com.brametra.sdk.model.common.BizRet;

import org.ixvarex.env.app.log.AppLogger;

public class AppVersionBiz {
    public static void startVersionCheck(Handler handler) {
        ServerSyncThread syncServerThread = new ServerSyncThread(handler);
        syncServerThread.start();
    }

    public static void checkAppVersion(Handler handler) {
        BizRet bizRet = null;
        // Retry while the HTTP connection fails
        while (true) {
            // The check is repeated immediately after every connection error, so this call does
            // not return while the server is unreachable.
            bizRet = UpdateChecker.checkVersion();
            if (!bizRet.isHttpConnErr()) {
                break;
            }
        }
        UpdateInfo updateInfo = null;
        if (bizRet.is_ok()) {
            updateInfo = (UpdateInfo) bizRet.m_biz_object;
            Message message = new Message();
            message.obj = updateInfo;
            message.what = 0;
            // Success is sent as message what 0 with the UpdateInfo in obj. Any other result is an
            // empty what 3 message, followed by a log of the biz code.
            handler.sendMessage(message);
            return;
        }
        handler.sendEmptyMessage(3);
        AppLogger.error("SyncServerVerBiz", "checkAppVersion_new() 请求版本更新异常ret=" + bizRet.m_biz_code);
    }
}
