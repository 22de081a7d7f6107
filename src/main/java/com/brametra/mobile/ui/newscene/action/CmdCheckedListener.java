/*
 * Maps the LED editor's radio choices onto the fragment's action by writing the fragment's fields
 * directly. "open" and "close" clear cmd_content. "adjust" encodes the mode at the fragment's
 * selectedIndex with toContent, and only when that mode exists.
 */
package com.brametra.mobile.ui.newscene.action;

import android.widget.RadioGroup;

import com.cy_life.mobile.R;
import com.brametra.sdk.model.dumb_dev.LEDMode;

class CmdCheckedListener implements RadioGroup.OnCheckedChangeListener {
        final LedActionFragment fragment;
        CmdCheckedListener(LedActionFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Checked ids other than the three buttons leave the action unchanged.
            switch (checkedId) {
                case R.id.rb_adjust:
                    fragment.action.cmd ="adjust";
                    // With no mode list loaded, or an empty one, "adjust" keeps the previous
                    // cmd_content.
                    if(fragment.modeList!=null && fragment.modeList.led_mode_list!=null
                            && fragment.modeList.led_mode_list.size() > fragment.selectedIndex)
                    {
                        // Example: with three modes and selectedIndex 1, the second mode is
                        // encoded; with selectedIndex 3, the size check fails and cmd is "adjust"
                        // while cmd_content is left as it was.
                        LEDMode ledMode=fragment.modeList.led_mode_list.get(fragment.selectedIndex);
                        // A null mode entry also leaves cmd_content unchanged.
                        if(ledMode!=null)
                        {
                            fragment.action.cmd_content = fragment.toContent(fragment.action.dev_type, ledMode);
                        }
                    }
                    break;
                case R.id.rb_close:
                    fragment.action.cmd = "close";
                    fragment.action.cmd_content = "";
                    break;
                case R.id.rb_open:
                    fragment.action.cmd = "open";
                    fragment.action.cmd_content = "";
                    break;

            }
        }
    }
