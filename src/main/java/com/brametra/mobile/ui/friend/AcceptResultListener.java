package com.brametra.mobile.ui.friend;

import com.brametra.mobile.model.SysMsg;

class AcceptResultListener implements AcceptListener {
    final FriendMsgActivity activity;

    AcceptResultListener(FriendMsgActivity friendmsgactivity) {
        super();
        activity = friendmsgactivity;
    }

    /**
     * Loading turns on before the task starts; the result reaches the activity's main handler.
     */
    public void onAccept(int i, SysMsg sysmsg) {
        activity.setProgressVisible(true);
        FriendHomeBiz.startSysMsgTask(activity.mainHandler, sysmsg);
    }
}
