/*
 * Holds one member row's name, mobile and icon views so MemberListAdapter can rebind recycled rows
 * without looking them up again.
 */
package com.brametra.mobile.ui.home;

import android.widget.ImageView;
import android.widget.TextView;

public class MemberViewHolder{
	public TextView nameView;
	public TextView mobileView;
	public ImageView icon;
	final MemberListAdapter owner;
	
	protected MemberViewHolder(MemberListAdapter owner){
		this.owner = owner;
	}
}
