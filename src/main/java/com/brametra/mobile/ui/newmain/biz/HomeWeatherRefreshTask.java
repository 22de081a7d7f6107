/*
 * Runs HomeWeatherBiz.refreshRoomScenes as a task-pool action and always reports RET_SUCCESS,
 * whatever the refresh does.
 */
package com.brametra.mobile.ui.newmain.biz;

import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

final class HomeWeatherRefreshTask implements TaskAction {

    @Override
    public ResultType perform() {
        HomeWeatherBiz.refreshRoomScenes();
        return ResultType.RET_SUCCESS;
    }

}
