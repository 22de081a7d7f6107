/*
 * UI-thread end of the unbind flow: each message hides the fragment's progress overlay, and codes
 * 3021 and 3022 from UnbindUserThread show the text in obj as a toast.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class UnbindUserHandler extends Handler {

	final DeleteConfirmListener owner;
	
	UnbindUserHandler(DeleteConfirmListener owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.fragment.progressLayout.setVisibility(View.GONE);
		
		switch (msg.what) {
		case 3021:
		case 3022:
			Toast.makeText(owner.fragment.context, "" + msg.obj, Toast.LENGTH_SHORT).show();
			
			break;
		default:
			break;
		}
	}
	
}
