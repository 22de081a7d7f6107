/*
 * Background task that queries the speaker's status. It retries without delay while the result is
 * a connection error and the activity is not destroyed. It then posts StatusOkTask, or
 * StatusErrorTask with the biz code, to uiHandler.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.music2.CommonMusicBiz;
import com.brametra.sdk.model.common.BizRet;

class PlayerStatusPollTask implements Runnable {

    final SpeakerHubControlActivity activity;
    PlayerStatusPollTask(SpeakerHubControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BizRet ret;
        do {
            ret = CommonMusicBiz.queryStatus(activity.wiseDev);
        } while (ret.isHttpConnErr() && !activity.destroyed);

        // hideProgress is called from this background thread, before the destroyed check.
        activity.hideProgress();
        if (!activity.destroyed) {
            if (ret.is_ok()) {
                activity.uiHandler.post(new StatusOkTask(this));
            } else {
                final int code = ret.m_biz_code;
                activity.uiHandler.post(new StatusErrorTask(this, code));
            }
        }
    }
}
