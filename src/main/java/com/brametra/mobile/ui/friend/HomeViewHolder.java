/*
 * Caches the four views of one ContactsHomeAdapter row, so they are looked up once per inflated
 * view rather than on every bind.
 */
package com.brametra.mobile.ui.friend;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class HomeViewHolder {
    final ContactsHomeAdapter owner;

    public Button actionButton;
    public ImageView icon;
    public TextView subtitle;
    public TextView title;

    HomeViewHolder(ContactsHomeAdapter contactshomeadapter1) {
        owner = contactshomeadapter1;
    }
}
