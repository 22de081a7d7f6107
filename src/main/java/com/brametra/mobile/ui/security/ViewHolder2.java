/*
 * Holds the views of one inflated device row so SecurityDevListAdapter looks them up once and
 * reuses them when the row is recycled; root takes clicks and activeBg shows the alarm animation.
 */
package com.brametra.mobile.ui.security;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametra.mobile.ui.newmain.customview.ActiveRoundBg;

public class ViewHolder2 {
	final SecurityDevListAdapter adapter;
	ViewHolder2(SecurityDevListAdapter adapter){
		this.adapter = adapter;
	}
	
	LinearLayout root;
	ActiveRoundBg activeBg;
	ImageView icon;
	TextView locate;
	TextView name;
	TextView info;
}
