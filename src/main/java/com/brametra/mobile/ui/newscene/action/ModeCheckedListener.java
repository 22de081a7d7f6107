/*
 * Writes the chosen on/off radio into the air conditioner action. "open" rebuilds cmd_content from
 * the fragment's current temperature and mode, while "close" stores a fixed content.
 */
package com.brametra.mobile.ui.newscene.action;

import android.widget.RadioGroup;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.ActionHelper;

class ModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
	
	final AirConditionerActionFragment fragment;
	
	ModeCheckedListener(AirConditionerActionFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_open:
			fragment.action.cmd = "open";
			fragment.action.cmd_content = AirConditionerActionFragment.buildCmdContent("" + fragment.temperature, ActionHelper.modeCodes[fragment.modeIndex]);
			break;
			
		case R.id.rb_close:
			fragment.action.cmd = "close";
			// Closing discards the chosen temperature and mode from cmd_content, though the
			// fragment's fields keep them for a later switch back to open.
			fragment.action.cmd_content = "1,26,1,0";
			break;
		}
	}
}
