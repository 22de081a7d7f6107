/*
 * Handles taps on the filter button of a VideoCategoryFragment. When AppEnv.v_source equals "qq"
 * it opens FiltrateVideoActivity with the category name and id; otherwise it shows the fragment's
 * inline filter dialog, anchored on the tapped view.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.content.Intent;
import android.view.View;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.video.FiltrateVideoActivity;
import com.brametra.sdk.model.common.AppEnv;

class FilterClickListener implements View.OnClickListener {
	final VideoCategoryFragment fragment;
	
	FilterClickListener(VideoCategoryFragment frag){
		this.fragment= frag;
	}

	@Override
	public void onClick(View v) {
		if("qq".equals(AppEnv.v_source)){
			Intent intent = new Intent(AppRuntime.getInstance().appContext,FiltrateVideoActivity.class);
			intent.putExtra("categoryName", fragment.categoryName);
			intent.putExtra("categoryId", fragment.categoryId);			
			fragment.startActivity(intent);
		}else{
			fragment.showFilterPanel(v);
		}
	}
}
