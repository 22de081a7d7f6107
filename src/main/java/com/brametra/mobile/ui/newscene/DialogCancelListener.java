/*
 * Click listener whose onClick only dismisses the AlertDialog passed to its constructor, with no
 * other effect on the activity.
 */
package com.brametra.mobile.ui.newscene;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener
{
	final SceneEditActivity	activity;
	final AlertDialog		dialog;

	DialogCancelListener(SceneEditActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View paramView)
	{
		this.dialog.dismiss();
	}
}
