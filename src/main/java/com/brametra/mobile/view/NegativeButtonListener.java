/*
 * Handles the progress dialog's negative button: it first sends an empty message with what 9 to
 * cancelHandler, then calls negativeListener with BUTTON_NEGATIVE.
 */
package com.brametra.mobile.view;

import android.app.Dialog;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener{
	final CustomProgressDialog owner;

	NegativeButtonListener(CustomProgressDialog customProgressDialog) {
	    super();
	    this.owner = customProgressDialog;
    }

	@Override
    public void onClick(View view) {
    	this.owner.cancelHandler.sendEmptyMessage(9);
    	
    	this.owner.negativeListener.onClick(this.owner, Dialog.BUTTON_NEGATIVE);
    }
}
