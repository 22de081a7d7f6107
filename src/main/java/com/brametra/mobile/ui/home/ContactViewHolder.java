/*
 * Holds one contact row's views so ContactListAdapter.getView can reach them through the row's tag
 * instead of searching the layout each time.
 */
package com.brametra.mobile.ui.home;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ContactViewHolder {
	final ContactListAdapter adapter;

	TextView alphaView;
	TextView nameView;
	TextView numberView;
	TextView addFriendText;
	RelativeLayout addFriendLayout;

	ContactViewHolder(ContactListAdapter adapter) {
		this.adapter = adapter;
	}
}
