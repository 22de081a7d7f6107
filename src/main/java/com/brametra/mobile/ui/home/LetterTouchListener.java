/*
 * Reacts to the letter touched on the sidebar. When the letter has an entry in the map given at
 * construction, the contact list scrolls to that row. In both cases the letter is shown in the
 * overlay, and activity.contactObserver is rescheduled to run 1500 ms later.
 */
package com.brametra.mobile.ui.home;

import android.view.View;

import com.brametra.mobile.view.OnTouchingLetterChangedListener;

import java.util.HashMap;

class LetterTouchListener implements OnTouchingLetterChangedListener {

	final InviteHomeMemberActivity activity;

	private HashMap<String, Integer> letterPositions;

	public LetterTouchListener(InviteHomeMemberActivity activity, HashMap m) {
		this.activity = activity;
		this.letterPositions = m;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		if (this.letterPositions.get(s) != null) {
			int pos = this.letterPositions.get(s);
			this.activity.contactListView.setSelection(pos);
			this.activity.letterOverlay.setText(s);
			this.activity.letterOverlay.setVisibility(View.VISIBLE);

			// Removing the pending post first means only the latest touch's timer runs.
			this.activity.handler
					.removeCallbacks(this.activity.contactObserver);
			this.activity.handler.postDelayed(this.activity.contactObserver,
					1500);
		} else {
			this.activity.letterOverlay.setText(s);
			this.activity.letterOverlay.setVisibility(View.VISIBLE);
			this.activity.handler
					.removeCallbacks(this.activity.contactObserver);
			this.activity.handler.postDelayed(this.activity.contactObserver,
					1500);
		}
	}

}
