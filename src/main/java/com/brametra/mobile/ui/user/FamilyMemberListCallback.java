/*
 * Relays the stages of a family-member-list request to UserMainActivity by posting a Runnable to
 * its handler for each stage. Each reaction therefore runs on that handler's looper thread.
 */
package com.brametra.mobile.ui.user;

import com.brametra.mobile.ui.home.Callback;
import com.brametra.sdk.model.user.FamilyMemberInfo;

import java.util.List;

class FamilyMemberListCallback implements Callback<List<FamilyMemberInfo>> {
    final UserMainActivity activity;

    FamilyMemberListCallback(UserMainActivity activity) {
        this.activity = activity;
    }

    /**
     * OnStartRunnable reaches the activity through this callback's activity field to show the
     * progress indicator.
     */
    public void onStart() {
        this.activity.handler.post(new OnStartRunnable(this));
    }

    /**
     * The list is not handed on; UserMainFinishTask is given only this callback.
     */
    public void onSuccess(List<FamilyMemberInfo> familyMemberInfoList) {
        this.activity.handler.post(new UserMainFinishTask(this));
    }

    public void onError(int i, String msg) {
        this.activity.handler.post(new UserMainErrorTask(this));
    }
}
