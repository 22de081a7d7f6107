/*
 * Updates the remaining-character hint under the share comment box after each edit, and copies the
 * current comment into AppRuntime.selectedPath as it changes.
 */
package com.brametra.mobile.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.brametra.mobile.AppRuntime;

class RemainingCharWatcher implements TextWatcher
{

	final ShareVideoActivity activity;

	RemainingCharWatcher( ShareVideoActivity shareVideoActivity) {
	    super();
	    this.activity = shareVideoActivity;
	}

	@Override
    public void afterTextChanged(Editable paramEditable)
    {
		//显示还能输入多少个字
		int num = 256 - this.activity.countDisplayWidth(this.activity.commentEdit.getText().toString());
		if( num <= 0 ){
			this.activity.commentTipText.setText( "(还可以输入: 0个字符)" );
		}
		else{
			this.activity.commentTipText.setText( "(还可以输入: " + num + "个字符)" );
		}
    }

	@Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
            int paramInt2, int paramInt3)
    {

    }

	@Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
            int paramInt2, int paramInt3)
    {
		AppRuntime.selectedPath = this.activity.commentEdit.getText().toString();
    }
}
