/*
 * Opens PlayHistoryActivity when the play-history entry in the filter bar is tapped; the intent is
 * built on the application context but started through the fragment.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.content.Intent;
import android.view.View;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.video.playhistory.PlayHistoryActivity;

class PlayHistoryClickListener implements View.OnClickListener{
	final VideoCategoryFragment fragment;
	
	PlayHistoryClickListener(VideoCategoryFragment frag){
		this.fragment = frag;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(AppRuntime.getInstance().appContext,PlayHistoryActivity.class);
		fragment.startActivity(intent);
	}
	
}
