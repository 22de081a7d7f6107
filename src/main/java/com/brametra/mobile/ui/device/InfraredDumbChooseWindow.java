/*
 * Popup dialog with a TV row and an air conditioner row. A tap dismisses it and reports a device
 * code to the listener. The dialog is built once in the constructor and dims the background. Back
 * or a touch outside can cancel it, and then the listener is not called.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;
import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;

import org.ixvarex.env.app.log.AppLogger;

public class InfraredDumbChooseWindow implements View.OnClickListener {

	private RelativeLayout tvItem;
	private RelativeLayout acItem;
	private StyledDialog popupWindow;
	/**
	 * Receives the chosen code. It must not be null, because onClick calls it with no check.
	 */
	private InfraredDumbChooseListener listener;
	private Context context;


	public InfraredDumbChooseWindow(Context context,
			InfraredDumbChooseListener listener) {
		this.context = context;
		this.listener = listener;
		initPopupWindow();
	}

	private void initPopupWindow() {
		AppLogger.debug("InfraredDumbChooseWindow", "initPopupWindow() begin ");
		LayoutInflater layout = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewContain = layout.inflate(R.layout.popup_infrared_dumb_choose, null);
		tvItem = (RelativeLayout) viewContain.findViewById(R.id.rl_infrared_tv);
		acItem = (RelativeLayout) viewContain.findViewById(R.id.rl_infrared_ac);
		tvItem.setOnClickListener(this);
		acItem.setOnClickListener(this);
		
		popupWindow = new StyledDialogBuilder(context)
		.setContentView(viewContain)
		.setDimBackground(true)
		.setCancelable(true)
		.setCanceledOnTouchOutside(true)
		.build();
	}


	public void show() {
		if (popupWindow != null) {
			popupWindow.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Dismisses first on every click, even for a view id that matches neither row.
		popupWindow.dismiss();
		switch (v.getId()) {
		case R.id.rl_infrared_tv: // 电视
			// The TV row reports 10001 and the air conditioner row reports 10003; any other view
			// id gives no callback.
			listener.onChoose(10001);
			break;
		case R.id.rl_infrared_ac: // 空调
			listener.onChoose(10003);
			break;

		default:
			break;
		}
	}

}
