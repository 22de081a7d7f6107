/*
 * Two-option choice dialog built from one inflated layout. The constructor wires both option rows
 * to a shared OptionClickListener, fills their labels, and wraps the view in a dimmed, cancelable
 * StyledDialog. A click moves the visible check mark, reports the chosen index and dismisses the
 * dialog.
 */
package com.brametra.mobile.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;

/**
 * 选择对话框
 *
 */
public class OptionSelectDialog {
	/**
	 * 对话框
	 */
	private StyledDialog dialog;
	private View view;

	private boolean checkable = true;
	/**
	 * Id of the check mark currently visible; starts on option 0's mark.
	 */
	private int checkedId = R.id.checke_state_0;

	/**
	 * 选中事件监听
	 */
	OnOptionSelectedListener listener;

	/**
	 * 点击监听器
	 */
	private View.OnClickListener clickListener = new OptionClickListener(this);

	/**
	 * @param labels
	 *            选项标签
	 */
	public OptionSelectDialog(Context ctx, OnOptionSelectedListener aListener,
			String... labels) {
		listener = aListener;
		view = View.inflate(ctx, R.layout.dialog_sex_select, null);

		view.findViewById(R.id.select_0).setOnClickListener(clickListener);
		view.findViewById(R.id.select_1).setOnClickListener(clickListener);

		TextView t0 = (TextView) view
				.findViewById(R.id.tv_0);
		TextView t1 = (TextView) view
				.findViewById(R.id.tv_1);

		// Labels are set by fall-through: two labels set both texts, one sets only the first, and
		// zero or three or more set neither, leaving the layout's own texts.
		switch (labels.length) {
		case 2:
			t1.setText(labels[1]);// NO break;

		case 1:
			t0.setText(labels[0]);
		}

		StyledDialogBuilder builder = new StyledDialogBuilder(ctx);

		dialog = builder.setContentView(view).setDimBackground(true)
				.setCancelable(true).setCanceledOnTouchOutside(true).build();
	}

	/**
	 * 更新选中状态
	 *
	 */
	void updateCheckedState(int viewId) {
		// When not checkable, the mark and checkedId stay as they are, though the listener is
		// still told which option was clicked.
		if (this.checkable) {
			View oldView = view.findViewById(checkedId);

			if (oldView != null) {
				oldView.setVisibility(View.GONE);
			}

			View newView = view.findViewById(viewId);

			if (newView != null) {
				newView.setVisibility(View.VISIBLE);
			}

			this.checkedId = viewId;
		}
	}

	/**
	 * 是否允许选择
	 *
	 * @param isCheckable
	 */
	public OptionSelectDialog setCheckable(boolean isCheckable) {
		checkable = isCheckable;
		View oldView = view.findViewById(checkedId);

		if (oldView != null) {
			oldView.setVisibility(View.GONE);
		}

		return this;
	}

	public void show() {
		this.dialog.show();
	}

	public void dismiss() {
		this.dialog.dismiss();
	}
}
