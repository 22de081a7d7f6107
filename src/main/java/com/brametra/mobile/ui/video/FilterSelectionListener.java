/*
 * Stores each filter's selected index and reloads videos only when it changes.
 */
package com.brametra.mobile.ui.video;

import com.brametra.mobile.ui.newmain.channel.OnItemChangedListener;

class FilterSelectionListener implements OnItemChangedListener {
	final FiltrateVideoActivity activity;

	FilterSelectionListener(FiltrateVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChanged(String key, int selectedIndex) {

		Integer oldIndex = activity.filterParams.get(key);
		// A missing key counts as -1: first picking 0 requests, reselecting does nothing.
		if ((oldIndex == null ? -1 : oldIndex) != selectedIndex) {
			activity.filterParams.put(key, selectedIndex);
			activity.requestVideoList();
		}
	}
}
