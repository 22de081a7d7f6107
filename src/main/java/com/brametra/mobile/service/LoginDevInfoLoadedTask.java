/*
 * Marks that all device information has been loaded after login and broadcasts a notice about it.
 * This task never fails.
 */
package com.brametra.mobile.service;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

/**
 * 标记登录后所有设备信息已加载并发送通知
 * */
class LoginDevInfoLoadedTask implements TaskAction {

    final ConnectionTask service;

    LoginDevInfoLoadedTask(ConnectionTask service) {
        this.service = service;
    }

    @Override
    public ResultType perform() {
        // The flag is set before the broadcast, so receivers reacting to the notice already see it
        // as true.
        AppRuntime.allDevInfoLoaded = true;
        Intent notify = new Intent("com.brametra.notice.login_all_dev_info_loaded");
        // The broadcast goes through the owning ConnectionTask's tvBoxService, so that field must
        // be set before this task runs.
        service.tvBoxService.sendBroadcast(notify);
        return ResultType.RET_SUCCESS;
    }

}
