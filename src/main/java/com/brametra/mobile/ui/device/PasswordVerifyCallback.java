/*
 * Checks a typed password against the one held in UserSession. On a match it hands the device and
 * callback to owner.runOnWorkerAsync and returns true; otherwise it shows a toast and returns
 * false.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.InputValidator;
import com.brametra.sdk.callback.Callback;

class PasswordVerifyCallback implements InputValidator {
	final DeviceCenterAdapter owner;
	final DumbDev dev;
	final Callback callback;
	
	PasswordVerifyCallback(DeviceCenterAdapter owner, DumbDev dev, Callback callback) {
		this.owner = owner;
		this.dev = dev;
		this.callback = callback;
	}
	
	@Override
	public boolean validate(String input) {
		boolean result = false;
		// Surrounding spaces are removed first, so for example " abc " matches a stored abc.
		String password = input.trim();
        if (!UserSession.getInstance().password.equals(password)) {
            Toast.makeText(this.owner.context, "密码不正确", Toast.LENGTH_SHORT).show();
        } else {
            // The action starts only after a successful check; a wrong password never reaches it.
            this.owner.runOnWorkerAsync(this.dev, this.callback);
            result = true;
        }
        return result;
	}
}
