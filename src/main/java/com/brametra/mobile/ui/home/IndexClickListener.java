/*
 * Click listener bound to one fixed position; on click it passes that position to the owner
 * dialog's optionListener when one is set.
 */
package com.brametra.mobile.ui.home;

import android.view.View;

class IndexClickListener implements View.OnClickListener {

	final BottomOptionDialog owner;

	final int position;

	IndexClickListener(BottomOptionDialog owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (this.owner.optionListener != null) {
			this.owner.optionListener.onIndexSelected(position);
		}
	}
}
