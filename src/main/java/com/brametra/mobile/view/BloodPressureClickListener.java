package com.brametra.mobile.view;

import android.view.View;

import com.cy_life.mobile.R;

class BloodPressureClickListener implements View.OnClickListener {
	final BloodPressureMonitorPopWin owner;
	
	BloodPressureClickListener(BloodPressureMonitorPopWin owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
    	switch (v.getId()) {
    	// Row taps pick a member. 1 selects slot A and 3 selects slot B, the values
    	// MemberSelectCallback and returnData check.
    	case R.id.rl_user_first:
    		owner.joinHealthRecord(owner.mydevice, 1);
    		break;
    	case R.id.rl_user_second:
    		owner.joinHealthRecord(owner.mydevice, 3);
    		break;
    	case R.id.edt_user_cancel:
    		owner.dismiss();
    		break;
    	// Binding threads start before dismiss, so their results arrive after the window has
    	// closed.
    	case R.id.edt_user_ok:
    		owner.returnData();
    		owner.dismiss();
    		break;
    	default:
    		break;
    	}
	}
}
