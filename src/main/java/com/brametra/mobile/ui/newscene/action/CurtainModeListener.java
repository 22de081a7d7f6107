/*
 * Maps the curtain radio group's selection onto the scene action being edited. Open and close
 * clear cmd_content, while the proportion button sets cmd to adjust with content built from the
 * host's current proportion; other ids leave the action unchanged.
 */
package com.brametra.mobile.ui.newscene.action;

import android.widget.RadioGroup;

import com.cy_life.mobile.R;

class CurtainModeListener implements RadioGroup.OnCheckedChangeListener {

    final CurtainActionFragment host;

    CurtainModeListener(CurtainActionFragment host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_curtain_open:
                host.action.cmd = "open";
                host.action.cmd_content = "";
                break;
            case R.id.rb_curtain_close:
                host.action.cmd = "close";
                host.action.cmd_content = "";
                break;
            case R.id.rb_curtain_special_proportion:
                host.action.cmd = "adjust";
                // Example: with proportion 40 the content becomes "adjust:40"; later drags update
                // it through ProportionSeekListener only while cmd is still adjust.
                host.action.cmd_content = "adjust:" + host.proportion;
                break;
        }
    }
}
