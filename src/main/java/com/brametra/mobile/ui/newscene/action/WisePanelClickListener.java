/*
 * Turns clicks on the panel fragment into flag toggles. Each of the two channel rows and two
 * switch rows passes the negated current flag to its setter, which refreshes the icon and rebuilds
 * cmd_content. Because the flag is read at click time, repeated clicks alternate it, and clicks on
 * any other id are ignored.
 */
package com.brametra.mobile.ui.newscene.action;

import android.view.View;

import com.cy_life.mobile.R;

class WisePanelClickListener implements View.OnClickListener{
    final WisePanelActionFragment fragment;
    WisePanelClickListener(WisePanelActionFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_1_action_select:
                fragment.setChannel1Selected(!fragment.channel1Selected);
                break;
            case R.id.rl_2_action_select:
                fragment.setChannel2Selected(!fragment.channel2Selected);
                break;
            case R.id.ll_switch_1:
                fragment.setSwitch1Reverse(!fragment.switch1Reverse);
                break;
            case R.id.ll_switch_2:
                fragment.setSwitch2Reverse(!fragment.switch2Reverse);
                break;
            default:
                break;
        }
    }
}
