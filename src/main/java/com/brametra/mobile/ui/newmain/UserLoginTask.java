/*
 * Runnable that, when run, has LoginActivity save the login record of the user captured at
 * construction.
 */
package com.brametra.mobile.ui.newmain;

import com.brametra.sdk.model.user.UserInfo;

class UserLoginTask implements Runnable {
    final LoginActivity owner;
    final UserInfo userInfo;

    UserLoginTask(LoginActivity owner, UserInfo userInfo) {
        this.owner = owner;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        owner.saveLoginRecord(userInfo);
    }
}
