/*
 * Runnable posted by FamilyMemberListCallback.onStart that turns on UserMainActivity's progress
 * indicator and logs the start.
 */
package com.brametra.mobile.ui.user;

import org.ixvarex.env.app.log.AppLogger;

class OnStartRunnable implements Runnable {
    final FamilyMemberListCallback owner;

    OnStartRunnable(FamilyMemberListCallback familyMemberListCallback) {
        this.owner = familyMemberListCallback;
    }

    public void run() {
        // The activity is reached through the owning callback's activity field.
        this.owner.activity.showProgress(true);
        AppLogger.info("UserMainActivity", "-----------onStart------------");
    }
}
