/*
 * Forwards taps and long presses on a RecyclerView item to the listeners held by its
 * ClickableBaseAdapter, passing the view and the holder's position.
 */
package com.brametra.mobile.ui.newmain.adapter;

import android.view.View;

import com.brametra.sdk.ui.ItemViewHolder;

public class ClickableViewHolder extends ItemViewHolder implements
		View.OnClickListener, View.OnLongClickListener {

	final ClickableBaseAdapter adapter;

	public ClickableViewHolder(ClickableBaseAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		itemView.setOnClickListener(this);
		itemView.setOnLongClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (adapter.clickListener != null) {
			adapter.clickListener.onItemClick(view, getPosition());
		}
	}

	@Override
	public boolean onLongClick(View view) {
		if (adapter.longClickListener != null) {
			adapter.longClickListener.onItemLongClick(view, getPosition());
		}
		// Returning true consumes the long press even when no listener is set, so it is not also
		// handled as a plain click.
		return true;
	}
}
