/*
 * Per-row click handler for the repeat-type list that passes its stored position to
 * RepeatTypeAdapter.setSelectedIndex. A debug line is logged when one is built, which happens on
 * each row binding, and again on each click.
 */
package com.brametra.mobile.ui.newscene;

import android.view.View;

import org.ixvarex.env.app.log.AppLogger;

class RepeatItemClickListener implements View.OnClickListener
{
	/** 该选择器adapter */
	final RepeatTypeAdapter	adapter;

	/** 当前 holder 对应的列表项位置 */
	private int				position;

	/** 构造函数 */
	public RepeatItemClickListener(RepeatTypeAdapter adapter, int position)
	{
		this.adapter = adapter;
		AppLogger.debug("TimerTriggerWindow", "OnItemChildClickListener = " + position);
		this.position = position;
	}

	@Override
	public void onClick(View paramView)
	{
		AppLogger.debug("TimerTriggerWindow", "onClick = " + this.position);
		this.adapter.setSelectedIndex(position); // 发出设置选中目标
	}
}
