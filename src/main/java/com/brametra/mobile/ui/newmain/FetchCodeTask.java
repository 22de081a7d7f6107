/*
 * Sends the registration code request for a phone number, hides the progress view, then posts the
 * BizRet to the UI handler as a FetchCodeResultTask.
 */
package com.brametra.mobile.ui.newmain;

import com.brametra.mobile.ui.user.RegisterBiz;
import com.brametra.sdk.model.common.BizRet;

class FetchCodeTask implements Runnable
    {
        final RegisterActivity activity;
        final String phone;

        FetchCodeTask(RegisterActivity activity, String phone) {
            this.activity = activity;
            this.phone = phone;
        }

        @Override
        public void run()
        {
            // Server addresses are prepared before the request that needs them.
            RegisterActivity.ensureServerAddresses();
            BizRet r = RegisterBiz.sendRegisterCode(phone);
            activity.hideProgress();
            activity.uiHandler.post(new FetchCodeResultTask(this, r));
        }
    }
