/*
 * Edits a two-channel panel action. Per channel, the user chooses whether it is included and
 * whether its reverse flag is on, and these flags are encoded into action.cmd_content as
 * comma-joined no_N:V pairs. onCreateView parses any saved cmd_content into the four flags,
 * inflates the views and applies each flag through its setter. Each setter swaps an icon and
 * rebuilds cmd_content, and WisePanelClickListener toggles flags through these same setters. The
 * setters touch icon views, so they work only after onCreateView has assigned them.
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

public class WisePanelActionFragment extends BaseActionFragment {
    private ImageView channel1Icon;
    private ImageView channel2Icon;
    private ImageView switch1Icon;
    private ImageView switch2Icon;

    /**
     * An unselected channel is left out of cmd_content entirely.
     */
    boolean channel1Selected = false;
    boolean channel2Selected = false;

    /**
     * Written as 1 when on and 0 when off for selected channels; the flag is kept while its
     * channel is unselected.
     */
    boolean switch1Reverse = false;
    boolean switch2Reverse = false;

    /**
     * Stores the flag, swaps the icon and rebuilds cmd_content straight away; the other setters
     * follow the same pattern.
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
     * Rebuilds cmd_content in channel order. Example: channel 1 selected with reverse off and
     * channel 2 selected with reverse on gives no_1:0,no_2:1. With only channel 2 selected and
     * reverse off, it gives no_2:0, and with none selected it gives an empty string.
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
        // Drops the trailing comma; this is skipped when nothing was appended.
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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Parses entries split on commas, then on colons. A value of 1 selects the channel with
        // reverse on, 0 selects it with reverse off, and any other value unselects it while
        // keeping its reverse flag. Keys other than no_1 and no_2, such as no_3, are ignored, and
        // each entry needs a colon because params[1] is read unchecked.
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
                }
            }
        }
        View contentView = inflater.inflate(R.layout.fragment_wise_panel_action, null);
        channel1Icon = (ImageView) contentView.findViewById(R.id.img_1_action_select);
        channel2Icon = (ImageView) contentView.findViewById(R.id.img_2_action_select);
        contentView.findViewById(R.id.rl_1_action_select).setOnClickListener(itemClickListener);
        contentView.findViewById(R.id.rl_2_action_select).setOnClickListener(itemClickListener);

        // Applying the parsed flags also regenerates cmd_content. This is safe before the switch
        // icons exist because buildCmdContent reads only the flags.
        setChannel1Selected(channel1Selected);
        setChannel2Selected(channel2Selected);

        switch1Icon = (ImageView) contentView.findViewById(R.id.img_switch_reverse_1);
        switch2Icon = (ImageView) contentView.findViewById(R.id.img_switch_reverse_2);
        contentView.findViewById(R.id.ll_switch_1).setOnClickListener(itemClickListener);
        contentView.findViewById(R.id.ll_switch_2).setOnClickListener(itemClickListener);
        setSwitch1Reverse(switch1Reverse);
        setSwitch2Reverse(switch2Reverse);

        // The device found by action.dev_id must exist, since its channel names are read without a
        // null check.
        DumbDev dev = DeviceManager.findDeviceById(action.dev_id);
        ((TextView) contentView.findViewById(R.id.tv_channel_1_name)).setText(dev.getChannelName(1));
        ((TextView) contentView.findViewById(R.id.tv_channel_2_name)).setText(dev.getChannelName(2));
        return contentView;
    }


    /**
     * Assigned at construction, so it is ready when onCreateView wires the clickable areas.
     */
    private View.OnClickListener itemClickListener = new WisePanelClickListener(this);

}
