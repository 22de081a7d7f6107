package com.brametra.mobile.ui.friend;

import com.brametra.mobile.model.SysMsg;

class AcceptResultListener implements AcceptListener {
    final FriendMsgActivity activity;

    AcceptResultListener(FriendMsgActivity friendmsgactivity) {
        super();
        activity = friendmsgactivity;
    }

    /**
     * Loading turns on before the task starts, and changeListener, if set, is notified at once,
     * before any result arrives.
     */
    public void onAccept(int i, SysMsg sysmsg) {
        activity.setLoading(true);
        FriendHomeBiz.startSysMsgTask(activity.handler, sysmsg);
        if (activity.changeListener != null)
            activity.changeListener.onChanged();
    }
}
