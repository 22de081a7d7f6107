/*
 * Turns the chosen way into an action string, reports it through onActionSelected, then closes the
 * dialog.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class PopupOkListener implements View.OnClickListener {
	private final PlayModeDialog dialog;

	PopupOkListener(PlayModeDialog outterThis) {
		this.dialog = outterThis;
	}

	@Override
	public void onClick(View v) {
		// A way of 0, or a mode other than 1 or 2, leaves selectedAction unchanged, so pressing OK
		// without a change reports the initial action.
		switch(dialog.mode){
		case 1:
			if(dialog.selectedWay == 1){
				dialog.selectedAction = "play.newmsg";
			}else if(dialog.selectedWay == 2){
				dialog.selectedAction = "play.favorite";
			}
			break;
		case 2:
			if(dialog.selectedWay == 1){
				dialog.selectedAction = "daily.recommend";
			}else if(dialog.selectedWay == 2){
				dialog.selectedAction = "favorite";
			}
			break;
		}
		dialog.onActionSelected(dialog.selectedAction);
		this.dialog.dismiss();
	}
}
