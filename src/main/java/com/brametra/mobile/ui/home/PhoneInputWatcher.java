/*
 * Watches the phone input field. On each change it switches the activity to page 1 and hides the
 * error layout. It filters contacts by the trimmed text once contactData has been loaded, and
 * looks up the number when the trimmed text is exactly 11 characters long.
 */
package com.brametra.mobile.ui.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import org.ixvarex.env.app.log.AppLogger;

class PhoneInputWatcher implements TextWatcher {

	final InviteHomeMemberActivity activity;

	PhoneInputWatcher(final InviteHomeMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.activity.switchPage(1);
		this.activity.errorLayout.setVisibility(View.GONE);

		String value = (s != null) ? s.toString().trim() : "";
		int valueLen = value.length();
		AppLogger.debug("InviteHomeMemberActivity", "onTextChanged() 用户输入内容="
				+ value);

		if (this.activity.contactData != null) {
			this.activity.filterContacts(value);
		}

		// 输入满11位手机号时查询对应用户
		if (valueLen == 11) {
			// The length must match exactly: typing the 11th digit starts a search, and a 12th
			// does not.
			this.activity.searchMobileStatus(value, "");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
