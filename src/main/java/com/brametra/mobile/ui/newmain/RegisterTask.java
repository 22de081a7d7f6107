/*
 * Submits a registration with mobile, password and code. It then posts either a RegisterResultTask
 * or a RegisterErrorTask carrying the failure text to the UI handler.
 */
package com.brametra.mobile.ui.newmain;

import com.brametra.mobile.ui.user.RegisterBiz;
import com.brametra.sdk.model.common.BizRet;

class RegisterTask implements Runnable
    {
        final RegisterActivity activity;
        final String mobile;
        final String password;
        final String code;

        RegisterTask(RegisterActivity activity, String mobile, String password, String code) {
            this.activity = activity;
            this.mobile = mobile;
            this.password = password;
            this.code = code;
        }

        @Override
        public void run()
        {
            RegisterActivity.ensureServerAddresses();
            // The fourth argument is always passed as null.
            BizRet ret = RegisterBiz.register(mobile, password, code, null);
            if (ret.is_ok())
            {
                activity.uiHandler.post(new RegisterResultTask(this));
            }
            else
            {
                // Connection errors get a try-again-later text; other failures show the biz code
                // followed by the server message.
                String msg = ret.isHttpConnErr()?("网络异常("+ret.m_biz_code+")，请稍后再试")
                        :("注册失败("+ret.m_biz_code+")"+ret.m_biz_msg);
                activity.uiHandler.post(new RegisterErrorTask(this, msg));
            }
            // Runs on both paths after the result is posted, so the progress view is hidden
            // whether or not registration succeeded.
            activity.hideProgress();
        }

    }
