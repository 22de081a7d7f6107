/*
 * Forwards adapter data-set notifications to the wheel: a change calls updateItems(false) and an
 * invalidation calls updateItems(true).
 */
package com.brametra.mobile.ui.wheelview;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
	final WheelView wheel;

	AdapterDataObserver(WheelView wheelView) {
		wheel = wheelView;
	}

	@Override
	public void onChanged() {
		wheel.updateItems(false);
	}

	@Override
	public void onInvalidated() {
		wheel.updateItems(true);
	}
}
