/*
 * Caches the four child views of one member row for FamilyMemberAdapter.getView and keeps the
 * adapter that created it; the slidable flag comes from SlideListItem's hierarchy.
 */
package com.brametra.mobile.ui.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.brametra.mobile.ui.slidelistview.SlideListItem;

/**
 * 
 * 带右侧滑菜单的列表项
 * 
 * */
public class FamilyMemberViewHolder extends SlideListItem {
	
	final FamilyMemberAdapter adapter;
	
	public FamilyMemberViewHolder(FamilyMemberAdapter adapter){
		this.adapter = adapter;
	}
	
	public TextView nameView;
	public TextView signView;
	public TextView mobileView;
	public ImageView iconView;

}
