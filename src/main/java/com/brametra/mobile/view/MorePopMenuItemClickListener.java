/*
 * Click handler bound to one menu row index. It calls the listener at that index in the menu's
 * items, and does nothing when the list is null, empty or has no entry at that index.
 */
package com.brametra.mobile.view;

import android.view.View;

class MorePopMenuItemClickListener implements View.OnClickListener {

	final MorePopMenu2 morePopMenu2;

	private int index;

	public MorePopMenuItemClickListener(MorePopMenu2 mMorePopMenu, int index) {
		this.morePopMenu2 = mMorePopMenu;
		this.index = index;
	}

	@Override
	public void onClick(View paramView) {
		if (morePopMenu2.items != null && morePopMenu2.items.size() > 0
				&& index < morePopMenu2.items.size()) {

			MenuItemSelectListener listener = morePopMenu2.items.get(index);
			listener.onItemSelected(index);
		}
	}
}
