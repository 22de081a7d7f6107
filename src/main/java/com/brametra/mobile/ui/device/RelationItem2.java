/*
 * Holds one row's data for RelatedListAdapter: display texts, channel, binding type (0 none, 1
 * device, 2 scene) and the matched relation, or null.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.user.RelationDev;

class RelationItem2 {
	String title;
	String statusText;
	int type;
	String ucId;
	String sceneId;
	int channel;
	RelationDev relation;
    final RelatedListAdapter adapter;

    RelationItem2(RelatedListAdapter adapter) {
        this.adapter = adapter;
    }
}
