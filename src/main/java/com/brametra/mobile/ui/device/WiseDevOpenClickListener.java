/*
 * Opens the control screen for a smart device chosen by dev_type. After the canOperate(0) gate, an
 * offline device only adds a warning toast, and the matching screen still opens. Only dev_id is
 * passed to the screen.
 */
package com.brametra.mobile.ui.device;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.user.WiseDev;

class WiseDevOpenClickListener implements View.OnClickListener{
	final DeviceCenterAdapter owner;
	final WiseDev dev;
	
	WiseDevOpenClickListener(DeviceCenterAdapter owner, WiseDev dev){
		this.owner = owner;
		this.dev = dev;
	}
	
	@Override
	public void onClick(View v) {
		if (!this.owner.canOperate(0)) {
    		return;
    	}

		// This check does not return, so navigation continues after the toast.
		if (!this.dev.b_online) {
			Toast.makeText(this.owner.context, "设备离线，请确保设备没有断电以及网络畅通", Toast.LENGTH_SHORT).show();
		}

		Intent intent=null;
		
		if (this.dev.dev_type == WiseDevType.TV) {
			intent = new Intent(this.owner.context, WiseTVControlActivity.class);
		} else if (this.dev.dev_type == WiseDevType.STB) {
			intent = new Intent(this.owner.context, OTTBoxControlActivity.class);
		} else if (this.dev.dev_type == 27) {
			intent = new Intent(this.owner.context, SpeakerControlActivity.class);
		} else if (this.dev.dev_type == WiseDevType.SPEAKER) {
			intent = new Intent(this.owner.context, SpeakerHubControlActivity.class);
		} else if (this.dev.dev_type == 104) {
			intent = new Intent(this.owner.context, RouterActivity.class);
		}
		
		// Types matching no branch leave the intent null, so the tap opens nothing.
		if(intent != null){
			intent.putExtra("dev_id", this.dev.dev_id);
			this.owner.context.startActivity(intent);
		}
	}
}
