/*
 * Click handler for one sheet row. It dismisses the sheet first, then passes the row's fixed index
 * to the callback if one was given.
 */
package com.brametra.sdk.ui;

import android.view.View;

class ActionSheetItemListener implements View.OnClickListener {

	final ActionSheet sheet;
	final IndexCallback listener;
	final int position;
	
	ActionSheetItemListener(ActionSheet sheet, IndexCallback listener, int position) {
		this.sheet = sheet;
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(View v){
		sheet.dismiss();
		if(listener != null) listener.onIndexChanged(position);
	}
}
