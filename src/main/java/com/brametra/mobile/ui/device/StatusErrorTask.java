/*
 * UI-thread task posted by PlayerStatusPollTask when a status query fails. It toasts the failure
 * with the biz code; for example, code 3 gives 查询音箱状态失败(3).
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;

class StatusErrorTask implements Runnable {
    final int code;
    final PlayerStatusPollTask task;

    StatusErrorTask(PlayerStatusPollTask task, int code) {
        this.task = task;
        this.code = code;
    }

    @Override
    public void run() {
        ToastUtil.show("查询音箱状态失败(" + code + ")");
    }

}
