/*
 * Turns clicks on the touch switch fragment into flag toggles. Each of the three channel rows and
 * three switch rows flips its own flag by passing the negated current value to the matching
 * setter, which refreshes the icon and rebuilds cmd_content. Clicks on any other id are ignored.
 */
package com.brametra.mobile.ui.newscene.action;

import android.view.View;

import com.cy_life.mobile.R;

class TouchSwitchClickListener implements View.OnClickListener{
    final TouchSwitchActionFragment fragment;
    TouchSwitchClickListener(TouchSwitchActionFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        // The flag is read at click time, so repeated clicks on one row alternate it on and off.
        switch (view.getId()) {
            case R.id.rl_1_action_select:
                fragment.setChannel1Selected(!fragment.channel1Selected);
                break;
            case R.id.rl_2_action_select:
                fragment.setChannel2Selected(!fragment.channel2Selected);
                break;
            case R.id.rl_3_action_select:
                fragment.setChannel3Selected(!fragment.channel3Selected);
                break;
            case R.id.ll_switch_1:
                fragment.setSwitch1Reverse(!fragment.switch1Reverse);
                break;
            case R.id.ll_switch_2:
                fragment.setSwitch2Reverse(!fragment.switch2Reverse);
                break;
            case R.id.ll_switch_3:
                fragment.setSwitch3Reverse(!fragment.switch3Reverse);
                break;
            default:
                break;
        }
    }
}
