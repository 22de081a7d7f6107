/*
 * Keeps the LED fragment in step with the mode wheel. Each change stores the wheel's current item
 * as the fragment's selectedIndex and relabels the adjust radio button with that mode's name. Only
 * while the command is adjust does it re-encode action.cmd_content from the selected mode through
 * toContent.
 */
package com.brametra.mobile.ui.newscene.action;

import com.brametra.mobile.ui.wheelview.OnWheelChangedListener;
import com.brametra.mobile.ui.wheelview.WheelView;
import com.brametra.sdk.model.dumb_dev.LEDMode;

import java.util.List;

class ModeWheelListener2 implements OnWheelChangedListener {

    final LedActionFragment fragment;

    final WheelView wheel;

    /**
     * Mode names in led_mode_list order, so an index into this list is also an index into the mode
     * list.
     */
    final List items;

    ModeWheelListener2(LedActionFragment fragment, WheelView wheel, List items) {
        this.fragment = fragment;
        this.wheel = wheel;
        this.items = items;
    }

    @Override
    public void onChanged(WheelView wheel1, int oldValue, int newValue) {
        // Reads the wheel stored at construction rather than the callback's arguments; when
        // installed by initWheel both refer to the same wheel.
        fragment.selectedIndex = wheel.getCurrentItem();
        if (items.size() > fragment.selectedIndex) {
            fragment.adjustRadio
                    .setText("打开" + items.get(fragment.selectedIndex));
        }
        if ("adjust".equals(fragment.action.cmd) && fragment.modeList != null
                && fragment.modeList.led_mode_list != null) {
            LEDMode led = fragment.modeList.led_mode_list
                    .get(fragment.selectedIndex);
            if (led != null) {
                fragment.action.cmd_content = fragment.toContent(
                        fragment.action.dev_type, led);
            }
        }
    }

}
