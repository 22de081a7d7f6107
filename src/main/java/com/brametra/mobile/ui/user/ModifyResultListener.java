/*
 * Turns an option index chosen in a selector into a sex value on UserInfoModifyActivity.
 */
package com.brametra.mobile.ui.user;

import com.brametra.mobile.ui.OnOptionSelectedListener;

class ModifyResultListener implements OnOptionSelectedListener {
    final UserInfoModifyActivity activity;

    ModifyResultListener(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    public void onOptionSelected(int resultId) {
        // Index 0 becomes 1 and any other index, for example 1, becomes 2.
        this.activity.setSex(resultId == 0 ? 1 : 2);
    }
}
