/*
 * Handles the choice made in the friend home detail menu. The dialog is closed, and choosing the
 * first entry starts the delete-friend confirmation for the home shown.
 */
package com.brametra.mobile.ui.friend;

import com.brametra.mobile.ui.home.LetterSelectListener;
import com.brametra.mobile.util.Callback;

import org.ixvarex.env.app.log.AppLogger;

class DeleteHomeClickListener implements LetterSelectListener {
    final Callback callback;
    final FriendHomeDetailActivity activity;

    DeleteHomeClickListener(FriendHomeDetailActivity friendhomedetailactivity, Callback callback1) {
        activity = friendhomedetailactivity;
        callback = callback1;
    }

    public void onIndexSelected(int i) {
        // The dialog is dismissed before the switch, so it closes for every index, including the
        // ones that do nothing.
        activity.menuDialog.dismiss();
        switch (i) {
            case 0:
                // Without homeInfo there is nothing to pass to the confirmation, so only an error
                // is logged.
                if (activity.homeInfo != null) {
                    FriendHomeBiz.showDelFriendConfirm(activity.hostActivity, callback, activity.homeInfo, activity.progressLayout);
                    return;
                } else {
                    AppLogger.error("FriendHomeDetailActivity", "onClick() \u5728\u597d\u53cb\u5bb6\u5ead\u8be6\u60c5\u754c\u9762\u5220\u9664\u8be5\u597d\u53cb\u5bb6\u5ead\uff0c \u8be5\u597d\u53cb\u5bb6\u5ead\u4e3a\u7a7a");
                    return;
                }
        }
    }
}
