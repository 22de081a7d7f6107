/*
 * Accepts any edited user name after trimming it, including an empty one. It saves the user name
 * with the camera's current name and password only when it differs from the stored one.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.ui.InputValidator;

class UserNameSaveCallback implements InputValidator {
	final LejiaCameraEditActivity activity;

	UserNameSaveCallback(LejiaCameraEditActivity paramLejiaCameraEditActivity) {
		this.activity = paramLejiaCameraEditActivity;
	}

	@Override
	public boolean validate(String text) {
		String userName = text.trim();
		if (!this.activity.camera.getUserName().equals(userName)) {
			this.activity.saveCamera(this.activity.camera.getDevName(),
					userName, this.activity.camera.getPassword());
		}
		return true;
	}
}
