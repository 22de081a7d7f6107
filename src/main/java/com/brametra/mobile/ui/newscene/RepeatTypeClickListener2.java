/*
 * Item-click listener that TimerTriggerWindow sets on its repeat list. Its onItemClick has an
 * empty body, so selection comes from RepeatItemClickListener instead.
 */
package com.brametra.mobile.ui.newscene;

import android.view.View;
import android.widget.AdapterView;

class RepeatTypeClickListener2 implements AdapterView.OnItemClickListener
{
	final TimerTriggerWindow	window;	// 所属的定时窗口

	RepeatTypeClickListener2(TimerTriggerWindow window)
	{
		this.window = window;
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View columnView, int position, long id)
	{

	}
}
