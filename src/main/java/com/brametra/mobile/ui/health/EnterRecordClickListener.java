/*
 * Opens HealthHistoryDataActivity for the section whose entry row was tapped, passing a type code
 * and the fragment's member. It starts the activity with request code 1001, which
 * HealthFragment.onActivityResult checks.
 */
package com.brametra.mobile.ui.health;

import android.content.Intent;
import android.view.View;

import com.cy_life.mobile.R;

class EnterRecordClickListener implements View.OnClickListener {

	final HealthFragment fragment;

	EnterRecordClickListener(HealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String type = "";
		// Maps the four entry rows to data_type codes 1 to 4, and any other view id throws.
		switch (v.getId()) {
		case R.id.llayout_enter_weight:
			type = "1";
			break;
		case R.id.llayout_enter_press:
			type = "2";
			break;
		case R.id.llayout_enter_heartrate:
			type = "3";
			break;
		case R.id.llayout_enter_ear_temp:
			type = "4";
			break;
		default:
			throw new RuntimeException("无动作异常");
		}
		Intent intent = new Intent(fragment.context, HealthHistoryDataActivity.class);
		intent.putExtra("data_type", type);
		intent.putExtra("member", fragment.member);
		fragment.startActivityForResult(intent, 1001);
	}
}
