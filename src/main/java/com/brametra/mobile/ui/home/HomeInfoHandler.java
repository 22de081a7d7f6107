/*
 * Delivers the outcome of the home info update on the thread that created it. Code 1 goes to
 * HomeInfoPopupWindow.handleResult; code 2 toasts the message text when it is non-empty and hides
 * the popup's progress bar; other codes are ignored.
 */
package com.brametra.mobile.ui.home;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class HomeInfoHandler extends Handler {

	final HomeInfoPopupWindow popup;

	HomeInfoHandler(HomeInfoPopupWindow popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			popup.handleResult(msg);
			break;

		case 2:
			// 2-收到错误消息
			String busMsg = (String) msg.obj;
			if (!TextUtils.isEmpty(busMsg)) {
				Toast.makeText(popup.context, busMsg, Toast.LENGTH_SHORT)
						.show();
			}
			popup.progressBar.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
}
