/*
 * Text watcher for the comment box: every change copies the full text into AppRuntime.selectedPath
 * and rewrites the remaining-characters tip.
 */
package com.brametra.mobile.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.brametra.mobile.AppRuntime;

/**
 * 输入内容字数统计
 *
 */
class WordCountWatcher implements TextWatcher {
	final ShareAndUploadActivity activity;

	WordCountWatcher(ShareAndUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		AppRuntime.selectedPath = this.activity.commentEdit.getText()
				.toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 实时更新输入框字数
		int len = this.activity.getCharLength(this.activity.commentEdit
				.getText().toString());

		// The remaining count is 256 minus getCharLength's result and is shown as 0 once it
		// reaches zero or less; for example, a length of 250 shows 6, while 260 gives -4 and shows
		// 0.
		int retCount = 256 - len;

		if (retCount <= 0) {
			this.activity.tipText.setText("(还可以输入: 0个字符)");
		} else {
			this.activity.tipText.setText("(还可以输入: " + retCount + "个字符)");
		}
	}
}
