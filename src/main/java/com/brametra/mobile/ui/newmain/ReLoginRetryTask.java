/*
 * Runnable that calls the re-login activity's login with the account and password captured at
 * construction, so a login attempt can be posted or delayed on a handler.
 */
package com.brametra.mobile.ui.newmain;

class ReLoginRetryTask implements Runnable {
        final ReLoginActivity activity;
        final String account;
        final String password;
        ReLoginRetryTask(ReLoginActivity activity, String account, String password) {
            this.activity = activity;
            this.account = account;
            this.password = password;
        }
        @Override
        public void run() {
            activity.login(account, password);
        }
    }
