package com.brametra.mobile.ui.newscene;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ShowProgressRunnable implements Runnable
{
	final SceneEditActivity	activity;

	ShowProgressRunnable(SceneEditActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// Touches a view, so it must run on the UI thread.
		ViewUtil.setVisibilityIfChanged(activity.progressLayout, View.VISIBLE);
	}
}
