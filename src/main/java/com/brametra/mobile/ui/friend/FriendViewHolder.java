/*
 * Holds the views of one friend row so that FriendSelectAdapter.getView can refill a recycled row
 * without calling findViewById again.
 */
package com.brametra.mobile.ui.friend;

import de.hdodenhof.circleimageview.CircleImageView;
import android.widget.ImageView;
import android.widget.TextView;

public class FriendViewHolder {
    public CircleImageView homeIcon;
    public TextView nameText;
    public TextView mobileText;
    public ImageView checkBox;

    final FriendSelectAdapter adapter;

    public FriendViewHolder(FriendSelectAdapter parent) {
        super();
        this.adapter = parent;
    }
}
