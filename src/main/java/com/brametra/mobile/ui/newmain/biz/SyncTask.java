/*
 * Background thread that lowers its own priority, then replaces scene "1" using the app's current
 * service list and the given user name, and refreshes the scene list only when that call reports
 * success.
 */
package com.brametra.mobile.ui.newmain.biz;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.HomeWeatherSceneBiz;
import com.brametra.sdk.util.ThreadUtil;

final class SyncTask extends Thread {
    final String userName;

    SyncTask(String s) {
        super();
        this.userName = s;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        if (HomeWeatherSceneBiz.replaceScene("1", AppRuntime.getInstance().services, this.userName).is_ok()) {
            SceneBiz.refreshSceneList();
        }
    }
}
