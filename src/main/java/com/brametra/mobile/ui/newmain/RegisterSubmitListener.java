/*
 * Click listener whose only action is to call requestRegisterCode on RegisterActivity.
 */
package com.brametra.mobile.ui.newmain;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener {
        final RegisterActivity activity;

        RegisterSubmitListener(RegisterActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.requestRegisterCode();
        }
    }
