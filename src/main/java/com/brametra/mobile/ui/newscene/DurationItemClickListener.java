/*
 * Per-row click handler that remembers its list position and passes it to
 * DurationAdapter.setSelectedIndex on click. A debug line is logged each time one is built, which
 * happens on every getView binding, and on each click.
 */
package com.brametra.mobile.ui.newscene;

import android.view.View;

import org.ixvarex.env.app.log.AppLogger;

class DurationItemClickListener implements View.OnClickListener
{
	final DurationAdapter	adapter;	// 该选择器adapter

	/** 当前 holder 对应的列表项位置 */
	private int							position;

	/** 构造函数 */
	public DurationItemClickListener(DurationAdapter adapter, int position)
	{
		this.adapter = adapter;
		AppLogger.debug("TimerDurationTriggerWindow", "OnItemChildClickListener = " + position);
		this.position = position;
	}

	@Override
	public void onClick(View paramView)
	{
		AppLogger.debug("TimerDurationTriggerWindow", "onClick = " + this.position);
		this.adapter.setSelectedIndex(position);
	}
}
