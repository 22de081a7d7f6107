/*
 * Handles a tap on an existing device row by offering edit and delete in a non-checkable option
 * dialog that is handled by EditOrDeleteListener.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.mobile.ui.OnOptionSelectedListener;
import com.brametra.mobile.ui.OptionSelectDialog;
import com.brametra.sdk.model.user.DumbDev;

class DeviceItemClickListener implements View.OnClickListener {
	final DeviceListAdapter adapter;
	final DumbDev dev;
	
	DeviceItemClickListener(DeviceListAdapter adapter, DumbDev dev){
		this.adapter = adapter;
		this.dev = dev;
	}
	
    @Override
    public void onClick(View view) {
    	OnOptionSelectedListener listener = new EditOrDeleteListener(this);
        // EditOrDeleteListener acts on which == 0 and which == 1, matching the order of these two
        // labels; swapping the labels would swap the actions.
        new OptionSelectDialog(this.adapter.activity.context, listener, "编辑", "删除").setCheckable(false).show();
    }
}
