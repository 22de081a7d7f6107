/*
 * Runnable that sends the new name for one channel of the touch switch, using the current session
 * and device id. It then posts an UpdateChannelNameResult to the activity's handler; the result
 * keeps this task so it can reach the activity.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.MultiSwitchNameBiz;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;

class UpdateChannelNameTask implements Runnable {
    final TouchSwitchControlActivity activity;
    final int channel;
    final String name;

    UpdateChannelNameTask(TouchSwitchControlActivity activity, int channel, String name) {
        this.activity = activity;
        this.channel = channel;
        this.name = name;
    }

    public void run() {
        BizRet ret = MultiSwitchNameBiz.modifyMultiSwitchName(
                UserSession.get(), activity.device.dev_id, channel, name
        );
        activity.handler.post(new UpdateChannelNameResult(this, ret));
    }
}
