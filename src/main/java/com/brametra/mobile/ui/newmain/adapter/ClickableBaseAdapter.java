/*
 * Holds the optional item click and long-click listeners that ClickableViewHolder reads when an
 * item is tapped.
 */
package com.brametra.mobile.ui.newmain.adapter;

import com.brametra.sdk.ui.RecyclerAdapter;

public abstract class ClickableBaseAdapter extends RecyclerAdapter {
    OnItemClickListener clickListener;
    OnItemLongClickListener longClickListener;
}
