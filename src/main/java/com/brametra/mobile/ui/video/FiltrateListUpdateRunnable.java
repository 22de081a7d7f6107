/*
 * Hides progress and hands one page of filtered videos, with its category id, to the activity.
 */
package com.brametra.mobile.ui.video;

import java.util.List;

class FiltrateListUpdateRunnable implements Runnable {
	final FiltrateLoadListener outer;
	final String category;
	/**
	 * Raw list, passed through unchecked to onVideosLoaded.
	 */
	final List list;

	FiltrateListUpdateRunnable(FiltrateLoadListener outer, String category,
			List list) {
		this.outer = outer;
		this.category = category;
		this.list = list;
	}

	@Override
	public void run() {
		outer.activity.showProgress(false);
		outer.activity.onVideosLoaded(category, (list));
	}
}
