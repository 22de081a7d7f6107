/*
 * Posted task that sets r_2's image from switch_status: 1 shows the sliding-close icon, any other
 * value the sliding-open icon.
 */
package com.brametra.mobile.ui.device;

import com.cy_life.mobile.R;

/**
 * 调整窗帘状态
 */
class WindowImageRunnable implements Runnable
{
	final DumbDevInfoActivity activity;
	
	WindowImageRunnable(DumbDevInfoActivity a)
	{
		activity = a;
	}
	
	@Override public void run()
	{
		activity.r_2.setImageResource(activity.b.switch_status == 1 ? R.drawable.icon_dev_window_sliding_close
				: R.drawable.icon_dev_window_sliding_open);
		// postRefresh follows the image change on every run.
		activity.postRefresh();
	}
}
