/*
 * Hides the activity's progress layout through ViewUtil.setVisibilityIfChanged; because it changes
 * a View, it has to run on the UI thread.
 */
package com.brametra.mobile.ui.newscene;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideProgressRunnable implements Runnable
{
	final SceneEditActivity	activity;

	HideProgressRunnable(SceneEditActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		ViewUtil.setVisibilityIfChanged(activity.progressLayout, View.GONE);
	}
}
