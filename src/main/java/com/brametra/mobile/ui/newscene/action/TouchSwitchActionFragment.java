/*
 * Edits a three-channel switch action. For each channel, the user chooses whether it is included
 * and whether its reverse flag is on, and this state is encoded into action.cmd_content as
 * comma-joined no_N:V pairs. onCreateView first parses any saved cmd_content back into the six
 * flags, then inflates the views and pushes each flag through its setter, which updates the icon
 * and rebuilds cmd_content. TouchSwitchClickListener toggles the flags through the same setters.
 * The setters touch the icon views, so they work only after onCreateView has assigned them.
 */
package com.brametra.mobile.ui.newscene.action;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.sdk.model.user.DumbDev;

public class TouchSwitchActionFragment extends BaseActionFragment {
    /**
     * These icon views are assigned in onCreateView and are null before then.
     */
    private ImageView channel1Icon;
    private ImageView channel2Icon;
    private ImageView channel3Icon;
    private ImageView switch1Icon;
    private ImageView switch2Icon;
    private ImageView switch3Icon;

    /**
     * Whether channel N is part of the action; an unselected channel is left out of cmd_content
     * entirely.
     */
    boolean channel1Selected = false;
    boolean channel2Selected = false;
    boolean channel3Selected = false;

    /**
     * Reverse flag per channel, written as 1 when on and 0 when off, for selected channels only;
     * the flag is kept while its channel is unselected.
     */
    boolean switch1Reverse = false;
    boolean switch2Reverse = false;
    boolean switch3Reverse = false;

    /**
     * Stores the flag, swaps the icon and rebuilds cmd_content at once, so the action tracks the
     * current flags; every setter below follows the same pattern.
     */
    final void setChannel1Selected(boolean selected) {
        channel1Selected = selected;
        if (selected) {
            channel1Icon.setImageResource(R.drawable.img_scene_action_selected);
        } else {
            channel1Icon.setImageResource(R.drawable.img_scene_action_unselected);
        }
        buildCmdContent();
    }


    /**
     * Rebuilds cmd_content from scratch in channel order 1, 2, 3. Example: channel 1 selected with
     * reverse on, channel 2 unselected, and channel 3 selected with reverse off gives
     * no_1:1,no_3:0. With no channel selected, the result is an empty string.
     */
    private void buildCmdContent() {
        StringBuilder sb = new StringBuilder();
        if (channel1Selected) {
            if (switch1Reverse) {
                sb.append("no_1:1").append(",");
            } else {
                sb.append("no_1:0").append(",");
            }
        }
        if (channel2Selected) {
            if (switch2Reverse) {
                sb.append("no_2:1").append(",");
            } else {
                sb.append("no_2:0").append(",");
            }
        }
        if (channel3Selected) {
            if (switch3Reverse) {
                sb.append("no_3:1").append(",");
            } else {
                sb.append("no_3:0").append(",");
            }
        }
        // Drops the trailing comma left by the last pair; the length check skips this when nothing
        // was appended.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        action.cmd_content = sb.toString();
    }

    final void setChannel2Selected(boolean selected) {
        channel2Selected = selected;
        if (selected) {
            channel2Icon.setImageResource(R.drawable.img_scene_action_selected);
        } else {
            channel2Icon.setImageResource(R.drawable.img_scene_action_unselected);
        }
        buildCmdContent();
    }

    final void setChannel3Selected(boolean selected) {
        channel3Selected = selected;
        if (selected) {
            channel3Icon.setImageResource(R.drawable.img_scene_action_selected);
        } else {
            channel3Icon.setImageResource(R.drawable.img_scene_action_unselected);
        }
        buildCmdContent();
    }

    final void setSwitch1Reverse(boolean selected) {
        switch1Reverse = selected;
        if (selected) {
            switch1Icon.setImageResource(R.drawable.img_switch_reverse_on);
        } else {
            switch1Icon.setImageResource(R.drawable.img_switch_reverse_off);
        }
        buildCmdContent();
    }

    final void setSwitch2Reverse(boolean selected) {
        switch2Reverse = selected;
        if (selected) {
            switch2Icon.setImageResource(R.drawable.img_switch_reverse_on);
        } else {
            switch2Icon.setImageResource(R.drawable.img_switch_reverse_off);
        }
        buildCmdContent();
    }

    final void setSwitch3Reverse(boolean selected) {
        switch3Reverse = selected;
        if (selected) {
            switch3Icon.setImageResource(R.drawable.img_switch_reverse_on);
        } else {
            switch3Icon.setImageResource(R.drawable.img_switch_reverse_off);
        }
        buildCmdContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the flags from a saved cmd_content before the views exist, so the setters below
        // can apply them. Entries are split on commas, then on colons. A value of 1 selects the
        // channel with reverse on, 0 selects it with reverse off, and any other value unselects it
        // while leaving its reverse flag alone. Unknown keys are ignored, and each entry needs a
        // colon because params[1] is read without a check.
        if (!TextUtils.isEmpty(action.cmd_content)) {
            String[] nos = action.cmd_content.split(",");
            for (String no : nos) {
                String[] params = no.split(":");
                if (params[0].equals("no_1")) {
                    if (params[1].equals("1")) {
                        channel1Selected = true;
                        switch1Reverse = true;
                    } else if (params[1].equals("0")) {
                        channel1Selected = true;
                        switch1Reverse = false;
                    } else {
                        channel1Selected = false;
                    }
                } else if (params[0].equals("no_2")) {
                    if (params[1].equals("1")) {
                        channel2Selected = true;
                        switch2Reverse = true;
                    } else if (params[1].equals("0")) {
                        channel2Selected = true;
                        switch2Reverse = false;
                    } else {
                        channel2Selected = false;
                    }
                } else if (params[0].equals("no_3")) {
                    if (params[1].equals("1")) {
                        channel3Selected = true;
                        switch3Reverse = true;
                    } else if (params[1].equals("0")) {
                        channel3Selected = true;
                        switch3Reverse = false;
                    } else {
                        channel3Selected = false;
                    }
                }
            }
        }
        // With a null root, the inflated view is returned unattached and container is not used.
        View contentView = inflater.inflate(R.layout.fragment_touch_switch_action, null);
        channel1Icon = (ImageView) contentView.findViewById(R.id.img_1_action_select);
        channel2Icon = (ImageView) contentView.findViewById(R.id.img_2_action_select);
        channel3Icon = (ImageView) contentView.findViewById(R.id.img_3_action_select);
        // One listener serves all six clickable areas and dispatches on view id.
        contentView.findViewById(R.id.rl_1_action_select).setOnClickListener(itemClickListener);
        contentView.findViewById(R.id.rl_2_action_select).setOnClickListener(itemClickListener);
        contentView.findViewById(R.id.rl_3_action_select).setOnClickListener(itemClickListener);

        // Applying the parsed flags through the setters also regenerates cmd_content from them.
        // This can run before the switch icons are assigned because buildCmdContent reads only the
        // flags.
        setChannel1Selected(channel1Selected);
        setChannel2Selected(channel2Selected);
        setChannel3Selected(channel3Selected);

        switch1Icon = (ImageView) contentView.findViewById(R.id.img_switch_reverse_1);
        switch2Icon = (ImageView) contentView.findViewById(R.id.img_switch_reverse_2);
        switch3Icon = (ImageView) contentView.findViewById(R.id.img_switch_reverse_3);
        contentView.findViewById(R.id.ll_switch_1).setOnClickListener(itemClickListener);
        contentView.findViewById(R.id.ll_switch_2).setOnClickListener(itemClickListener);
        contentView.findViewById(R.id.ll_switch_3).setOnClickListener(itemClickListener);
        // Applies the parsed reverse flags now that the switch icons are assigned.
        setSwitch1Reverse(switch1Reverse);
        setSwitch2Reverse(switch2Reverse);
        setSwitch3Reverse(switch3Reverse);
        // Channel labels come from the device found by action.dev_id, which must exist because its
        // names are read without a null check.
        DumbDev dev = DeviceManager.findDeviceById(action.dev_id);
        ((TextView) contentView.findViewById(R.id.tv_channel_1_name)).setText(dev.getChannelName(1));
        ((TextView) contentView.findViewById(R.id.tv_channel_2_name)).setText(dev.getChannelName(2));
        ((TextView) contentView.findViewById(R.id.tv_channel_3_name)).setText(dev.getChannelName(3));
        return contentView;
    }


    /**
     * Created at construction, so it is ready before onCreateView wires the views.
     */
    private View.OnClickListener itemClickListener = new TouchSwitchClickListener(this);

}
