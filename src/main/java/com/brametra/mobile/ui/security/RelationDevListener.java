/*
 * Receives the chosen relation devices, stores them on SecuritySetActivity and then refreshes its
 * super key text; the store comes first so the text shows the new list.
 */
package com.brametra.mobile.ui.security;

import com.brametra.mobile.ui.newscene.OnKeyRelationsListener;
import com.brametra.sdk.model.user.RelationDev;

import java.util.List;

class RelationDevListener implements OnKeyRelationsListener {
	final SecuritySetActivity activity;
	
	RelationDevListener(SecuritySetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRelationsSelected(List<RelationDev> relationDevs) {
		activity.relationDevs = relationDevs;
		activity.updateSuperKeyText();
	}
}
