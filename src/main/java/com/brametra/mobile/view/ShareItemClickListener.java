/*
 * Toggles the friend checkbox of the clicked row through friendAdapter.setCheckBox; positions at
 * or past the adapter's count are ignored.
 */
package com.brametra.mobile.view;

import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

	final ShareVideoActivity activity;

	ShareItemClickListener(ShareVideoActivity shareVideoActivity) {
	    super();
	    this.activity = shareVideoActivity;
	}  
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position < activity.friendAdapter.getCount()) {
			activity.friendAdapter.setCheckBox(position);
		}
	}
}
