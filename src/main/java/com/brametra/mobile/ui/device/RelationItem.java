/*
 * Row data for RelationListAdapter: the relation, its resolved target device and a display scene
 * name.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.RelationDev;

class RelationItem {
	RelationDev relation;
	DumbDev dev;
	String sceneName;
	final RelationListAdapter adapter;

	RelationItem(RelationListAdapter adapter) {
		this.adapter = adapter;
	}
}
