/*
 * Dialog button callback that dismisses the dialog first and then finishes the scene edit
 * activity, so both close together.
 */
package com.brametra.mobile.ui.newscene;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class CloseAndExitListener implements DialogButtonCallback
{
	final SceneEditActivity	activity;

	CloseAndExitListener(SceneEditActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(StyledDialog dialog)
	{
		// 关闭对话框并退出
		dialog.dismiss();
		activity.finish();
	}
}
