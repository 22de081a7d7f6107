/*
 * Looks up each child view that ActionSelectListAdapter.getView fills, once per inflated
 * my_action_select_list_item row. The adapter stores the holder as that row's tag, so recycled
 * rows skip the findViewById calls. Each row contains both a location header layout and a device
 * layout, and getView shows one and hides the other.
 */
package com.brametra.mobile.ui.newscene.action;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;

/**
 * 设备View的持有类
 */
public class ActionItemViewHolder {
	
	private View rootView;
	
	RelativeLayout locateLayout;
	TextView locateText;
	
	RelativeLayout itemLayout;
	
	ImageView invalidIcon;
	RelativeLayout selectIconLayout;
	ImageView selectIcon;
	
	ImageView deviceTypeIcon;
	TextView deviceNameText;
	
	TextView actionNameText;
	ImageView switchIcon;
	
	View arrowView;
	
	final ActionSelectListAdapter adapter;
	
	public ActionItemViewHolder(ActionSelectListAdapter adapter, View rootView, Context context) {
		this.adapter = adapter;
		
		this.rootView = rootView;
		
		initViews();
	}
	
	/**
	 * 初始化视图组件
	 */
	private void initViews() {
		// The select icon's surrounding layout, not the icon itself, receives the selection click
		// listener in getView.
		selectIconLayout = (RelativeLayout)rootView.findViewById(R.id.rl_device_select_icon);
		selectIcon = (ImageView)rootView.findViewById(R.id.img_device_select_icon);
		
		deviceTypeIcon = (ImageView)rootView.findViewById(R.id.img_device_type_icon);
		invalidIcon = (ImageView)rootView.findViewById(R.id.img_invalid_icon);
		
		deviceNameText = (TextView)rootView.findViewById(R.id.txt_device_name);
		actionNameText = (TextView)rootView.findViewById(R.id.txt_action_name);
		
		arrowView = rootView.findViewById(R.id.view_action_arrow);
		
		switchIcon = (ImageView)rootView.findViewById(R.id.img_switch_reverse);
		
		//分组项
		itemLayout = (RelativeLayout)rootView.findViewById(R.id.rl_scenelist_item);
		// The header part of the same row; getView makes it visible only for header items and then
		// hides itemLayout.
		locateLayout = (RelativeLayout)rootView.findViewById(R.id.rl_scenelist_locate);
		locateText = (TextView)rootView.findViewById(R.id.txt_item_locate);
	}
}
