/*
 * Carries out the option picked in DeviceItemClickListener's dialog for that listener's device.
 * Index 0 opens the detail editor, and index 1 asks the activity to delete the device.
 */
package com.brametra.mobile.ui.device;

import android.content.Intent;

import com.brametra.mobile.ui.OnOptionSelectedListener;

class EditOrDeleteListener implements OnOptionSelectedListener {
	final DeviceItemClickListener parentClick;
	
	EditOrDeleteListener(DeviceItemClickListener parentClick){
		this.parentClick = parentClick;
	}
	
	@Override
	public void onOptionSelected(int which) {
        // 编辑
        if (which == 0) {
            Intent intent = new Intent(this.parentClick.adapter.activity.context, InfraredDevDetailActivity.class);
            // This screen reads the id under devId, unlike the dev_id key used by the control
            // screens.
            intent.putExtra("devId", this.parentClick.dev.dev_id);
            intent.putExtra("dev", this.parentClick.dev);
            this.parentClick.adapter.activity.startActivity(intent);
        // 删除
        } else if (which == 1) {
        	// Deletion is left entirely to the activity; any other index does nothing.
        	this.parentClick.adapter.activity.deleteDevice(this.parentClick.dev);
        }
	}
}
