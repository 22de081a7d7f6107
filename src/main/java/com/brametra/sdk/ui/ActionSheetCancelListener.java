/*
 * Click handler for the sheet's cancel row; it only dismisses the sheet's popup and calls no
 * callback.
 */
package com.brametra.sdk.ui;

import android.view.View;

class ActionSheetCancelListener implements View.OnClickListener {

	final ActionSheet sheet;
	
	ActionSheetCancelListener(ActionSheet sheet){
		this.sheet = sheet; 
	}
	
	@Override
	public void onClick(View v){
		sheet.popup.dismiss();
	}
}
