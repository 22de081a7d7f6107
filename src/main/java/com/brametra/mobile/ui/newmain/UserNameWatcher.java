/*
 * Acts only after the text has changed. If the password box still shows the placeholder string,
 * the box is emptied and the saved password is cleared, so the next login needs a typed password.
 */
package com.brametra.mobile.ui.newmain;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A remembered password belongs to the account it was filled in with: once the mobile number is
 * edited, the masked password and the password behind it are dropped.
 */
class UserNameWatcher implements TextWatcher {
	final LoginActivity activity;

	UserNameWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Nothing happens while passwordInput is null. A password the user typed differs from the
		// placeholder and is kept.
		if (activity.passwordInput != null
				&& activity.passwordPlaceholder.equals(activity.passwordInput.getText().toString())) {
			activity.passwordInput.setText("");
			activity.savedPassword = null;
		}
	}
}
