package com.brametra.mobile.ui.security;

import android.content.Intent;
import android.view.View;

/** 点击进入详情 */
class OpenHistoryClickListener implements View.OnClickListener {
	final SecurityDevListAdapter adapter;
	final SecurityDevInfo info;
	
	OpenHistoryClickListener(SecurityDevListAdapter adapter, SecurityDevInfo info){
		this.adapter = adapter;
		this.info = info;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, SecurityDevHistoryActivity.class);
		// The receiving activity reads the device under "dev_info".
		intent.putExtra("dev_info", info);
		adapter.context.startActivity(intent);

	}
	
}
