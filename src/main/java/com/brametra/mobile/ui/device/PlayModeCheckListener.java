/*
 * Records which radio button is checked in PlayModeDialog as selectedWay 1 or 2, which
 * PopupOkListener later turns into an action string.
 */
package com.brametra.mobile.ui.device;

import android.widget.RadioGroup;

import com.cy_life.mobile.R;

class PlayModeCheckListener implements RadioGroup.OnCheckedChangeListener {
	private final PlayModeDialog dialog;

	PlayModeCheckListener(PlayModeDialog outterThis) {
		this.dialog = outterThis;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id, including -1 when the group is cleared, leaves selectedWay as it
		// was.
		switch(checkedId){
		case R.id.rb_play_first_way:
			dialog.selectedWay = 1;
			break;
		case R.id.rb_play_second_way:
			dialog.selectedWay = 2;
			break;
		}
	}
}
