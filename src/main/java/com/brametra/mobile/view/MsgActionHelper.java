package com.brametra.mobile.view;

import android.content.Context;
import android.os.Handler;

/**
 * The row action menu of the message, search and favourite lists: a GeneralMenuPopup whose
 * taps go to the list's handler. hideMenu and reset are the names the message list closes it by.
 */
public class MsgActionHelper extends GeneralMenuPopup {

	public MsgActionHelper(Context context, Handler handler) {
		super(context, handler);
	}

	public void hideMenu() {
		dismiss();
	}

	public void reset() {
		dismiss();
	}
}
