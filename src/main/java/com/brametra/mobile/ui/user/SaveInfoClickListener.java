/*
 * Save action for the user-info edit screen. It hides the soft keyboard, asks the activity to
 * validate its input, copies the form fields into the activity's userInfo, and sends either an
 * add-member or an update request through HomeManageBiz. The activity's handler receives the
 * result. If nothing changed, it only shows a toast.
 */
package com.brametra.mobile.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.brametra.mobile.ui.home.HomeManageBiz;
import com.brametra.sdk.util.StringUtil;

class SaveInfoClickListener implements View.OnClickListener {
    final UserInfoModifyActivity activity;

    SaveInfoClickListener(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    /**
     * The keyboard is hidden first, using the focused view's window token; flag 2 is
     * InputMethodManager.HIDE_NOT_ALWAYS.
     */
    public void onClick(View view) {
        ((InputMethodManager) this.activity.getSystemService("input_method"))
                .hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);
        // When verifyInput() returns false, nothing happens after hiding the keyboard.
        if (this.activity.verifyInput()) {
            if (this.activity.isChanged()) {
                this.activity.userInfo.name = this.activity.nameInput.getText().toString();
                this.activity.userInfo.gender = this.activity.sex;
                // Height and age text are converted with StringUtil.parseIntOrZero before being
                // stored.
                this.activity.userInfo.height = StringUtil.parseIntOrZero(this.activity.heightInput.getText().toString());
                this.activity.userInfo.age = StringUtil.parseIntOrZero(this.activity.ageInput.getText().toString());
                // With an empty userId the record goes through addMember, otherwise through
                // updateUserInfo; in both cases the progress layout is made visible (0 is
                // View.VISIBLE) first.
                if (TextUtils.isEmpty(this.activity.userId)) {
                    this.activity.progressLayout.setVisibility(0);
                    HomeManageBiz.addMember(this.activity.handler, this.activity.userInfo);
                    return;
                }
                this.activity.progressLayout.setVisibility(0);
                HomeManageBiz.updateUserInfo(this.activity.handler, this.activity.userInfo);
                return;
            }
            // Reached only when input is valid but isChanged() is false; the short toast says the
            // user information was not modified.
            Toast.makeText(this.activity.hostActivity, "没有修改用户信息！", 0).show();
        }
    }
}
