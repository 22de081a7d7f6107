/*
 * Refreshes room scenes through HomeWeatherBiz and then sets AppRuntime.syncing to true, always
 * reporting success.
 */
package com.brametra.mobile.service;

import com.brametra.mobile.AppRuntime;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import com.brametra.mobile.ui.newmain.biz.HomeWeatherBiz;

class MainUiInitTask implements TaskAction {

    final ConnectionTask service;

    MainUiInitTask(ConnectionTask service) {
        this.service = service;
    }

    @Override
    public ResultType perform() {
        HomeWeatherBiz.refreshRoomScenes();
        // Set only after refreshRoomScenes returns, so the flag is not raised if that call throws.
        AppRuntime.syncing = true;
        return ResultType.RET_SUCCESS;
    }

}
