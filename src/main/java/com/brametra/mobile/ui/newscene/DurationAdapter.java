/*
 * List adapter that shows one row per option name for a TimeRangePicker and stores the selected
 * row index in that window's repeatType field. A click on a row's layout goes through
 * DurationItemClickListener to setSelectedIndex. That call writes the index and calls
 * notifyDataSetChanged, so getView redraws every row's radio image against the new value.
 */
package com.brametra.mobile.ui.newscene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;

public class DurationAdapter extends BaseAdapter
{
	/* 主 HOST UI 窗口对象 */
	final TimeRangePicker	window;

	/* 该 Adapter 对应的 LayoutInflater */
	private LayoutInflater	inflater;

	/* 选项列表，由选项名称构成 */
	private String[]				items;

	public DurationAdapter(TimeRangePicker hostWindow, Context context, String[] items)
	{
		this.window = hostWindow;
		this.inflater = LayoutInflater.from(context);

		this.items = items;
	}

	/** 设置选中项并刷新列表 */
	public void setSelectedIndex(int index)
	{
		window.repeatType = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.length;
	}

	@Override
	public Object getItem(int position)
	{
		// Rows are addressed only by position, so no item object or id is returned.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DurationViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.scene_control_time_list_item, null);
			// 用 holder 来缓存 convertView 子视图的对象引用
			holder = new DurationViewHolder(this);
			holder.radioButton = (ImageView) convertView.findViewById(R.id.radio_button);
			holder.nameText = (TextView) convertView.findViewById(R.id.txt_name);
			holder.spinnerLayout = (RelativeLayout) convertView.findViewById(R.id.select_spinner_layout);
			// 把该 holder 挂接到 convertView 上
			convertView.setTag(holder);
		}
		else
		{
			holder = (DurationViewHolder) convertView.getTag();
		}

		String item = items[position];
		// A fresh listener is bound on each getView so a recycled row reports its current
		// position. A null item leaves the row's earlier text and listener in place.
		if (item != null)
		{
			holder.nameText.setText(item);

			// 设置重复spinner的点击事件
			holder.spinnerLayout.setOnClickListener(new DurationItemClickListener(this, position));
		}

		// With repeatType 1, row 1 gets the selector image and every other row gets the plain
		// background image.
		if (position == window.repeatType)
		{
			holder.radioButton.setImageResource(R.drawable.radio_button_selector);
		}
		else
		{
			holder.radioButton.setImageResource(R.drawable.radio_button_bg);
		}

		return convertView;
	}
}
