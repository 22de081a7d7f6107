/*
 * Shows a short toast through the app context for messages 3003 and 3004. msg.obj is the text when
 * it is a String; otherwise an empty text is shown. Other codes are ignored.
 */
package com.brametra.mobile.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastMessageHandler extends Handler {

	final BrandModelDialog dialog;

	ToastMessageHandler(BrandModelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		String message = "";
		if (msg.obj instanceof String) {
			message = (String) msg.obj;
		}

		switch (msg.what) {
			case 3003 :
				Toast.makeText(dialog.appRuntime.appContext, message, Toast.LENGTH_SHORT)
						.show();
				break;
			case 3004 :
				Toast.makeText(dialog.appRuntime.appContext,
								message, Toast.LENGTH_SHORT).show();
				break;
			default :
				break;
		}
	}
}
