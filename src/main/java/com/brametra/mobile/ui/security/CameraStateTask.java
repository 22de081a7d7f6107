/*
 * Runnable that swaps the single-screen and multi-screen icon backgrounds of LejiaCameraActivity
 * according to state.
 */
package com.brametra.mobile.ui.security;

import com.cy_life.mobile.R;

class CameraStateTask implements Runnable {
	final LejiaCameraActivity activity;
	final int state;
	
	CameraStateTask(LejiaCameraActivity activity, int state) {
		this.activity = activity;
		this.state = state;
	}
	
	@Override
	public void run() {
		if (state == 0) {
			activity.singleScreenIcon.setBackgroundResource(
					R.drawable.img_camera_1_display);
			// In state 0 the gray multi-screen icon depends on the split count: a count of 1 picks
			// the 4 variant, and any other count picks the 8 variant.
			if (activity.getSplitCount() == 1) {
				activity.multiScreenIcon.setBackgroundResource(
						R.drawable.img_camera_4_display_gray);
			} else {
				activity.multiScreenIcon.setBackgroundResource(
						R.drawable.img_camera_8_display_gray);
			}
		} else if (state == 1) {
			activity.singleScreenIcon.setBackgroundResource(
					R.drawable.img_camera_1_display_gray);
			activity.multiScreenIcon.setBackgroundResource(
					R.drawable.img_camera_4_display);
		} else if (state == 3){
			activity.singleScreenIcon.setBackgroundResource(
					R.drawable.img_camera_1_display_gray);
			activity.multiScreenIcon.setBackgroundResource(
					R.drawable.img_camera_8_display);
		}
	}
}
