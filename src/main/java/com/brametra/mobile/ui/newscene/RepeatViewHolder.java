package com.brametra.mobile.ui.newscene;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 用来持有 convertView 中对应的视图对象，避免重复调用 findViewById()，该技术为Android 开发惯例，不要忽略
 */
public class RepeatViewHolder
{
	/** 该选择器adapter */
	final RepeatTypeAdapter	adapter;
	/** 图标框 */
	ImageView				radioButton;
	/** 名称 */
	TextView				nameText;
	/** spinner 布局 */
	RelativeLayout			spinnerLayout;

	/** 构造函数 */
	RepeatViewHolder(final RepeatTypeAdapter adapter)
	{
		// Keeps the owning adapter. The view fields are filled in by RepeatTypeAdapter.getView.
		this.adapter = adapter;
	}
}
