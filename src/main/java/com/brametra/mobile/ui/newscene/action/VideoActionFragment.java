/*
 * Edits a video action through three radio options, each mapped to a cmd by
 * VideoTypeRadioListener. onCreateView wires the views and then checks the radio that matches the
 * current cmd. Because the listener is already attached, a change of the checked button rewrites
 * cmd_type and cmd to that option's values. A click on btn_preview shows progressLayout and sends
 * the action, and the reply reaches submitHandler, where finishSubmit hides the layout.
 */
package com.brametra.mobile.ui.newscene.action;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.ActionHelper;

import org.ixvarex.env.app.log.AppLogger;

public final class VideoActionFragment extends BaseActionFragment {
    private View rootView;
    private Button previewButton;
    private RadioGroup actionRadioGroup;
    RelativeLayout progressLayout;

    /**
     * submitHandler receives message 1002 from VideoSubmitCallback and lets
     * VideoSubmitMessageCallback finish the submit. stopHandler is the handler that
     * VideoPreviewClickListener passes to VideoPlayBiz.loadChannels.
     */
    Handler submitHandler = new Handler(new VideoSubmitMessageCallback(this));
    Handler stopHandler = new VideoStopMessageHandler(this);

    private RadioGroup.OnCheckedChangeListener radioChangeListener = new VideoTypeRadioListener(this);
    private View.OnClickListener previewClickListener = new VideoPreviewClickListener(this);
    private View.OnClickListener submitClickListener=new VideoSubmitClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tv_action_fragment, container, false);
        // progressLayout is shown while an action is being sent
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.progress);
        progressLayout.setVisibility(View.GONE);
        previewButton = (Button) rootView.findViewById(R.id.btn_preview);
        previewButton.setOnClickListener(submitClickListener);
        actionRadioGroup = (RadioGroup) rootView.findViewById(R.id.rg_action_name);
        actionRadioGroup.setOnCheckedChangeListener(radioChangeListener);
        AppLogger.debug("actiondebug", "tv cmd=" + action.cmd + ", cmd_type=" + action.cmd_type + ", content=" + action.cmd_content);
        // Any cmd other than exit_close or playCmds[0] selects favourites. action.cmd must be
        // non-null here.
        if (action.cmd.equals("exit_close")) {
            actionRadioGroup.check(R.id.rb_stop_playing);
        } else if (action.cmd.equals(ActionHelper.playCmds[0])) {
            actionRadioGroup.check(R.id.rb_play_new_message);
        } else {
            actionRadioGroup.check(R.id.rb_play_favorites);
        }
        return rootView;
    }
}
