/*
 * Runnable that shows a fixed toast saying removing a favorite failed.
 */
package com.brametra.mobile.view;

import com.brametra.mobile.util.ToastUtil;

class CancelCollectRunnable implements Runnable
{
	final UnfavoriteCallback controller;

	CancelCollectRunnable(UnfavoriteCallback controller)
	{
		this.controller = controller;
	}

	@Override
	public void run()
	{
		ToastUtil.show("取消收藏失败");
	}
}
