/*
 * Looks up and keeps one scene action row's icons and texts so SceneActionAdapter can fill a row
 * without searching its views again. Every lookup happens once, in the constructor.
 */
package com.brametra.mobile.ui.newscene;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;

/**
 * 用来持有列表项视图中对应的视图对象，避免重复调用 findViewById()
 */
public class SceneListItemHolder
{
	final SceneActionAdapter	adapter;
	private View							itemView;

	// 静态视图对象
	ImageView							deviceTypeIcon;	// 设备类型图标
	ImageView							invalidIcon;	//无法执行的图标
	TextView							deviceNameText;	// 设备名称文字框
	TextView							actionNameText;	// 动作名称文字框
	private RelativeLayout				itemLayout;	// 整个ITEM布局
	
	
	
	/** 构造函数 */
	public SceneListItemHolder(SceneActionAdapter adapter, View v, Context context)
	{
		this.adapter = adapter;
		
		// Must be set before findViews, which reads itemView for every lookup.
		this.itemView = v;

		// 检出列表项视图对象
		findViews();
	}

	/** 检出列表项视图对象 */
	private void findViews()
	{
		// Each id must exist in the inflated row layout; otherwise findViewById returns null and
		// the cast keeps that null.
		deviceTypeIcon = (ImageView) itemView.findViewById(R.id.img_device_type_icon);
		invalidIcon = (ImageView) itemView.findViewById(R.id.img_invalid_icon);
		deviceNameText = (TextView) itemView.findViewById(R.id.txt_device_name);
		actionNameText = (TextView) itemView.findViewById(R.id.txt_action_name);
		itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_scenelist_item);
	}
}
