/*
 * Click handler for HealthRecordActivity's title-bar button. It opens UserInfoModifyActivity using
 * the context stored on the host activity.
 */
package com.brametra.mobile.ui.health;

import android.content.Intent;
import android.view.View;

import com.brametra.mobile.ui.user.UserInfoModifyActivity;

class UserInfoModifyClickListener implements View.OnClickListener {
    UserInfoModifyClickListener(HealthRecordActivity host) {
        this.activity = host;
    }

    final HealthRecordActivity activity;

    @Override
    public void onClick(View v) {
        //打开用户信息修改页面
        Intent intent = new Intent(activity.context, UserInfoModifyActivity.class);
        // The host sets context to itself in onCreate, so the start uses an activity context and
        // needs no new-task flag.
        activity.context.startActivity(intent);
    }
}
