/*
 * Click listener whose only action is to call submitRegistration on RegisterActivity.
 */
package com.brametra.mobile.ui.newmain;

import android.view.View;

class RegisterCodeListener implements View.OnClickListener {
        final RegisterActivity activity;

        RegisterCodeListener(RegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.submitRegistration();
        }
    }
