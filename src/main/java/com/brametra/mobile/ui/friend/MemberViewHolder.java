/*
 * Caches the icon, name and signature views of one friend-home member row.
 * FriendHomeMemberAdapter.getView creates it and stores it as the view tag.
 */
package com.brametra.mobile.ui.friend;

import android.widget.ImageView;
import android.widget.TextView;

public class MemberViewHolder {
    final FriendHomeMemberAdapter owner;

    public ImageView userIcon;
    public TextView userName;
    public TextView userSign;

    public MemberViewHolder(FriendHomeMemberAdapter freindHomeAdapter) {
        owner = freindHomeAdapter;
    }
}
