/*
 * Row click listener that holds one item and its position and hands both to the adapter's
 * onItemClick when the row is tapped.
 */
package com.brametra.mobile.ui.video;

import android.view.View;

import com.brametra.sdk.model.media.VideoInfo;

class ItemClickListener implements View.OnClickListener{

	final FiltrateVideoAdapter adapter;
	final VideoInfo info;
	final int position;
	
	ItemClickListener(FiltrateVideoAdapter adapter,VideoInfo info,int position){
		this.adapter= adapter;
		this.info = info;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.onItemClick(info,position);
	}
	
}
