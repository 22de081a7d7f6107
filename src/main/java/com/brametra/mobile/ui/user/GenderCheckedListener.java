/*
 * Maps the gender radio selection onto UserModActivity.gender, which the save listener then
 * compares with the member's stored gender.
 */
package com.brametra.mobile.ui.user;

import android.widget.RadioGroup;

import com.cy_life.mobile.R;
import org.ixvarex.env.app.log.AppLogger;

class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener{
	final UserModActivity activity;
	GenderCheckedListener(UserModActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Only rdb_reg_man yields 1; every other id, including -1 when the group is cleared,
		// yields 2.
		switch (checkedId) {
		case R.id.rdb_reg_man:
			activity.gender = 1;
			break;
		default:
			activity.gender = 2;
			break;
		}

		AppLogger.error("UserModActivity", "---> mGenderIndex=" + activity.gender);
	}
	
	

}
