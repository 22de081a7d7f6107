/*
 * Opens the search screen for the fragment's category, using the tapped view's context.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final VideoCategoryFragment fragment;
	
	SearchClickListener(VideoCategoryFragment frag){
		this.fragment = frag;
	}
	
	@Override
	public void onClick(View v) {
		fragment.openSearch(v.getContext());
	}
}
