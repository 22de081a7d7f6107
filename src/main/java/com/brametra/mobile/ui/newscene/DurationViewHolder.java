/*
 * Caches one row's radio image, name text and clickable layout so DurationAdapter can rebind a
 * recycled row without repeating view lookups.
 */
package com.brametra.mobile.ui.newscene;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DurationViewHolder
{
	final DurationAdapter	adapter;		// 该选择器adapter
	ImageView						radioButton;	// 图标框

	TextView						nameText;		// 名称

	RelativeLayout			spinnerLayout;	// spinner 布局

	/** 构造函数 */
	DurationViewHolder(DurationAdapter adapter)
	{
		this.adapter = adapter;
	}
}
