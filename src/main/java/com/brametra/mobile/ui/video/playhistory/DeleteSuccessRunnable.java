/*
 * Runs through the activity's handler after a delete succeeds. It shows a confirmation toast,
 * reloads the history so ReplacingCallback swaps the cached list for the reload result, then hides
 * the progress indicator.
 */
package com.brametra.mobile.ui.video.playhistory;

import android.widget.Toast;

import org.ixvarex.env.app.log.AppLogger;

class DeleteSuccessRunnable implements Runnable {
    final DeleteResultCallback owner;

    DeleteSuccessRunnable(DeleteResultCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity.hostActivity, "成功删除播放历史记录。", Toast.LENGTH_SHORT).show();
        PlayHistoryDataMgr.refreshPlayHistory(owner.activity.historyCallback);
        owner.activity.setProgressVisible(false);
        AppLogger.debug("PlayHistoryActivity", "onFinish() 删除播放记录成功");
    }
}
