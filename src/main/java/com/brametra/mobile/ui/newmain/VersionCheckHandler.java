/*
 * Handles version-check results for MainActivity. Code 0 carries an UpdateInfo in obj and passes
 * it to the update checker with the argument 1. Code 3 only logs that the check failed and the old
 * query method is used; other codes are ignored.
 */
package com.brametra.mobile.ui.newmain;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.model.UpdateInfo;
import com.brametra.mobile.ui.newmain.update.UpdateChecker;
import org.ixvarex.env.app.log.AppLogger;

class VersionCheckHandler extends Handler {
    final MainActivity owner;

    VersionCheckHandler(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // obj must be an UpdateInfo, or this cast throws.
                UpdateInfo updateInfo = (UpdateInfo) msg.obj;
                UpdateChecker.handleVersionResult(owner, updateInfo, 1);
                break;
            case 3:
                AppLogger.error("MainActivity", "handleMessage() 版本更新检查异常，使用旧的查询方式。");
                break;
        }
    }
}
