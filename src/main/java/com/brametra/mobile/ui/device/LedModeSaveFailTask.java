/*
 * Posted by LedModeSaveThread when pushing a mode fails. It hides progress and toasts the mode
 * name and m_biz_code; for example, mode A with code 5 gives 添加模式[A]失败(5).
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class LedModeSaveFailTask implements Runnable {

    final LedModeSaveThread task;
    final BizRet ret;

    LedModeSaveFailTask(LedModeSaveThread task, BizRet ret) {
        this.task = task;
        this.ret = ret;
    }

    @Override
    public void run() {
        task.activity.hideProgress();
        String msg = "添加模式[" + task.mode.name + "]失败(" + ret.m_biz_code + ")";
        Toast.makeText(task.activity.context, msg, Toast.LENGTH_SHORT).show();
    }

}
