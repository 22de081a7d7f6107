/*
 * Shows bind results on the UI thread: any message hides the progress overlay, and codes 3019 and
 * 3020 from BindUserThread show the text in obj as a toast.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

	//设备绑定用户结果处理
	class FamilyMemberSelectHandler extends Handler {

		final FamilyMemberSelectCallback owner;

		FamilyMemberSelectHandler(FamilyMemberSelectCallback owner, Looper looper) {
			super(looper);
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			// Hidden first, so progress ends even for unknown codes.
			owner.fragment.progressLayout.setVisibility(View.GONE);

			switch (msg.what) {
				case 3019:
				case 3020:
					Toast.makeText(owner.fragment.context, "" + msg.obj, Toast.LENGTH_SHORT).show();

					break;
				default:
					break;
			}
		}

	}
