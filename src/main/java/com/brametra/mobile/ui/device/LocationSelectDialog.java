/*
 * Builds a styled dialog of fixed room rows for choosing a device location. The constructor wires
 * each row to this object, marks the row that matches the current location, and builds a dim,
 * cancelable dialog. A tap maps the row id back to its room string, closes the dialog, and reports
 * the string to the listener.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.util.ViewUtil;

/**
 * 地点选择对话框
 */
public class LocationSelectDialog implements View.OnClickListener {

	/**
	 * May be null; onClick checks it before reporting.
	 */
	private LocationSelectListener listener;
	/**
	 * Built once in the constructor; show and dismiss reuse it.
	 */
	private StyledDialog dialog;

	public LocationSelectDialog(Context context, String location,
			LocationSelectListener listener) {
		this.listener = listener;
		View view = View.inflate(context, R.layout.dialog_dev_location_select, null);

		View living_room = view.findViewById(R.id.rl_living_room);
		living_room.setOnClickListener(this);

		View master_bedroom = view.findViewById(R.id.rl_master_bedroom);
		master_bedroom.setOnClickListener(this);

		View second_bedroom = view.findViewById(R.id.rl_second_bedroom);
		second_bedroom.setOnClickListener(this);

		View dining_room = view.findViewById(R.id.rl_dining_room);
		dining_room.setOnClickListener(this);

		View kitchen = view.findViewById(R.id.rl_kitchen);
		kitchen.setOnClickListener(this);

		View bathroom = view.findViewById(R.id.rl_bathroom);
		bathroom.setOnClickListener(this);

		View study = view.findViewById(R.id.rl_study);
		study.setOnClickListener(this);

		// Only an exact string match shows a check mark; a location matching none of the seven
		// rooms leaves every row unmarked.
		if (location.equals("客厅")) {
			ViewUtil.setVisibilityIfChanged(view.findViewById(R.id.view_living_room_checked), View.VISIBLE);
		} else if (location.equals("主卧")) {
			ViewUtil.setVisibilityIfChanged(view.findViewById(R.id.view_master_bedroom_checked), View.VISIBLE);
		} else if (location.equals("次卧")) {
			ViewUtil.setVisibilityIfChanged(view.findViewById(R.id.view_second_bedroom_checked), View.VISIBLE);
		} else if (location.equals("餐厅")) {
			ViewUtil.setVisibilityIfChanged(view.findViewById(R.id.view_dining_room_checked), View.VISIBLE);
		} else if (location.equals("厨房")) {
			ViewUtil.setVisibilityIfChanged(view.findViewById(R.id.view_kitchen_checked), View.VISIBLE);
		} else if (location.equals("卫浴间")) {
			ViewUtil.setVisibilityIfChanged(view.findViewById(R.id.view_bathroom_checked), View.VISIBLE);
		} else if (location.equals("书房")) {
			ViewUtil.setVisibilityIfChanged(view.findViewById(R.id.view_study_checked), View.VISIBLE);
		}

		// Touching outside or pressing back closes the dialog without calling the listener.
		this.dialog = new StyledDialogBuilder(context)
				.setContentView(view)
				.setDimBackground(true)
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.build();
	}

    public void show() {
        this.dialog.show();
    }
	
	public void dismiss() {
		this.dialog.dismiss();
	}

	@Override
	public void onClick(View view) {
		// An id outside the seven rows leaves this empty, and the empty string is still reported.
		String location = "";
		switch (view.getId()) {
		case R.id.rl_living_room:
			location = "客厅";
			break;
		case R.id.rl_master_bedroom:
			location = "主卧";
			break;
		case R.id.rl_second_bedroom:
			location = "次卧";
			break;
		case R.id.rl_dining_room:
			location = "餐厅";
			break;
		case R.id.rl_kitchen:
			location = "厨房";
			break;
		case R.id.rl_bathroom:
			location = "卫浴间";
			break;
		case R.id.rl_study:
			location = "书房";
			break;
		}
		// The dialog is closed before the listener runs, so the listener can show its own UI, such
		// as a loading indicator, over the screen.
		dismiss();
		if (this.listener != null) {
			this.listener.onLocationSelected(location);
		}
	}
}
