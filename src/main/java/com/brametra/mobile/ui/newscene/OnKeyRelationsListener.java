/*
 * Receives the relations list confirmed by SuperKeyDialog's positive button.
 */
package com.brametra.mobile.ui.newscene;

import com.brametra.sdk.model.user.RelationDev;

import java.util.List;

public interface OnKeyRelationsListener {
    public void onRelationsSelected(List<RelationDev> relations);
}
