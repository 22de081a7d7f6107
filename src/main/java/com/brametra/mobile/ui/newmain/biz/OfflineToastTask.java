/*
 * Runnable that asks WiseDevMgr to refresh the main UI, then shows a short toast on the owning
 * SceneItemClickListener's context saying the user or host is offline and to try later.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.widget.Toast;

import com.brametra.mobile.device.WiseDevMgr;

class OfflineToastTask implements Runnable {
    final SceneItemClickListener owner;

    OfflineToastTask(SceneItemClickListener slistener) {
        this.owner = slistener;
    }

    @Override
    public void run() {
        WiseDevMgr.refreshMainUi();
        Toast.makeText(this.owner.context, "用户或主机离线，稍后再试", Toast.LENGTH_SHORT).show();
    }
}
