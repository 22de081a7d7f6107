/*
 * Click handler shared by both options of an OptionSelectDialog. A click on option 0 or 1 moves
 * the check mark and reports that index to the listener. Any click, matched or not, then dismisses
 * the dialog.
 */
package com.brametra.mobile.ui;

import android.view.View;

import com.cy_life.mobile.R;

/**
 * 选项点击事件监听
 *
 */
class OptionClickListener implements View.OnClickListener {
	/**
	 * 选择对话框
	 */
	final OptionSelectDialog dialog;

	/**
	 * 构造器
	 *
	 * @param aDialog
	 */
	OptionClickListener(OptionSelectDialog aDialog) {
		dialog = aDialog;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.select_0:
			dialog.updateCheckedState(R.id.checke_state_0);
			dialog.listener.onOptionSelected(0);
			break;

		case R.id.select_1:
			dialog.updateCheckedState(R.id.checke_state_1);
			dialog.listener.onOptionSelected(1);
			break;
		}

		dialog.dismiss();
	}
}
