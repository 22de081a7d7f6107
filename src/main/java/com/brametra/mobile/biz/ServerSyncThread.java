/*
 * Background thread started by AppVersionBiz.startVersionCheck. It lowers its own priority, logs
 * the media mode, and then runs the blocking version check, which reports through the handler.
 */
package com.brametra.mobile.biz;

import android.os.Handler;

import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

final class ServerSyncThread extends Thread {
    final Handler handler;

    ServerSyncThread(Handler handler) {
        this.handler = handler;
    }

    public void run() {
        ThreadUtil.lowerThreadPriority();
        AppLogger.debug("SyncServerVerBiz", "syncServerData() 检查版本方式=" + AppRuntime.mediaMode);
        AppVersionBiz.checkAppVersion(this.handler);
    }
}
