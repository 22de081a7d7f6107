/*
 * Switches the dialog between its loaded and reload views. Message 3001 hides progress and reload,
 * shows the test content, stores msg.obj as brandFileInfos and builds the test buttons. Message
 * 3002 hides progress and content and shows reload. Other codes are ignored.
 */
package com.brametra.mobile.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class ListStateHandler extends Handler {

	final BrandModelDialog dialog;

	ListStateHandler(BrandModelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 3001 :
				dialog.progressLayout.setVisibility(View.GONE);
				dialog.reloadLayout.setVisibility(View.GONE);
				dialog.testContentLayout.setVisibility(View.VISIBLE);

				dialog.brandFileInfos = (List) msg.obj;
				dialog.initTestButtons();
				break;
			case 3002 :
				dialog.progressLayout.setVisibility(View.GONE);
				dialog.reloadLayout.setVisibility(View.VISIBLE);
				dialog.testContentLayout.setVisibility(View.GONE);
				break;
			default :
				break;
		}
	}
}
