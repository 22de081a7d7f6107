/*
 * Handler that routes UserMainActivity's result messages by msg.what to view updates, toasts, a
 * broadcast or activity callbacks. Most cases stop the progress indicator. Error cases take a
 * String from msg.obj and show it only when it is non-empty. Unlisted codes are ignored.
 */
package com.brametra.mobile.ui.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;

class UserMainHandler extends Handler {
    final UserMainActivity activity;

    UserMainHandler(UserMainActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        String value;
        switch (msg.what) {
            case 0:
                // Case 0 hands all list handling to onMemberListLoaded and does not touch the
                // progress indicator here.
                this.activity.onMemberListLoaded();
                return;
            case 3:
                // Case 3 shows the not-found layout (0 is View.VISIBLE) and stops progress.
                this.activity.notFoundLayout.setVisibility(0);
                this.activity.showProgress(false);
                return;
            case 4:
                // Case 4 hides the not-found layout (8 is View.GONE) before toasting msg.obj,
                // which must be a String or null, or the cast throws.
                this.activity.notFoundLayout.setVisibility(8);
                this.activity.showProgress(false);
                value = (String) msg.obj;
                if (!TextUtils.isEmpty(value)) {
                    Toast.makeText(this.activity.hostActivity, value, 0).show();
                }
                return;
            case 5:
                // Case 5 follows the same toast path but leaves the not-found layout as it is.
                this.activity.showProgress(false);
                value = (String) msg.obj;
                if (!TextUtils.isEmpty(value)) {
                    Toast.makeText(this.activity.hostActivity, value, 0).show();
                }
                return;
            case 1011:
                // Case 1011 broadcasts an Intent with action refresh_home_member, then stops
                // progress and finishes this activity.
                Intent intent = new Intent("refresh_home_member");
                this.activity.sendBroadcast(intent);
                this.activity.showProgress(false);
                this.activity.finish();
                return;
            case 1012:
                // Case 1012 toasts a non-empty message first, then stops progress.
                value = (String) msg.obj;
                if (!TextUtils.isEmpty(value)) {
                    Toast.makeText(this.activity.hostActivity, value, 0).show();
                }
                this.activity.showProgress(false);
                return;
            case 2007:
                // Case 2007 leaves progress handling to onModifyIconSuccess.
                this.activity.onModifyIconSuccess(msg);
                return;
            case 2008:
                this.activity.showProgress(false);
                // Case 2008 shows a fixed toast asking the user to retry the avatar update later.
                Toast.makeText(this.activity.hostActivity, "更新头像失败，请过会再试下！", 0).show();
                return;
            case 2009:
                this.activity.showProgress(false);
                // Only a non-null extraText other than the literal string "null" is stored as the
                // session user's home_icon; the success toast appears either way.
                if (!(this.activity.extraText == null || this.activity.extraText.equals("null"))) {
                    UserSession.getUser().home_icon = this.activity.extraText;
                }
                Toast.makeText(this.activity.hostActivity, "家庭图标更新成功!", 0).show();
                return;
            case 2010:
                // Case 2010 rebuilds the views through initViews without touching progress.
                this.activity.initViews();
                return;
            case 2013:
                // Case 2013 hands the whole Message to onDeleteMemberSucc.
                this.activity.onDeleteMemberSucc(msg);
                return;
            case 2014:
                // Case 2014 follows the same toast-then-stop-progress pattern as 1012.
                value = (String) msg.obj;
                if (!TextUtils.isEmpty(value)) {
                    Toast.makeText(this.activity.hostActivity, value, 0).show();
                }
                this.activity.showProgress(false);
                return;
            default:
                return;
        }
    }
}
