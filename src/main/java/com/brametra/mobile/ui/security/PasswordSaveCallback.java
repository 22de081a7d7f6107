/*
 * Accepts any edited password after trimming it, including an empty one. It saves the password
 * with the camera's current name and user name only when it differs from the stored one.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.ui.InputValidator;

class PasswordSaveCallback implements InputValidator {
	final LejiaCameraEditActivity activity;

	PasswordSaveCallback(LejiaCameraEditActivity paramLejiaCameraEditActivity) {
		this.activity = paramLejiaCameraEditActivity;
	}

	@Override
	public boolean validate(String text) {
		String password = text.trim();
		if (!this.activity.camera.getPassword().equals(password)) {
			this.activity.saveCamera(this.activity.camera.getDevName(),
					this.activity.camera.getUserName(), password);
		}
		return true;
	}
}
