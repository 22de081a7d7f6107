/*
 * Edits a curtain action as open, close or an adjusted proportion. onCreateView reads the
 * proportion from an "adjust" action, shows the matching radio and sets the seek bar. The
 * listeners created with this fragment handle changes and the send button, and handler passes
 * results back to the UI thread.
 */
package com.brametra.mobile.ui.newscene.action;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.ActionHelper;

import org.ixvarex.env.app.log.AppLogger;

public final class CurtainActionFragment extends BaseActionFragment {
	
	private Button previewButton;
	private RadioGroup modeGroup;
	private SeekBar proportionBar;
	RadioButton proportionRadio;
	private View rootView;
	
	private Context context;
	
	/**
	 * Stays 0 unless cmd is "adjust" and the adjust value parses as an integer.
	 */
	int proportion = 0;
	RelativeLayout progressLayout;
	
	Handler handler = new Handler(new CurtainHandlerCallback(this));

	boolean isAdjusting = false;
	private SeekBar.OnSeekBarChangeListener proportionListener = new ProportionSeekListener(this);
	private RadioGroup.OnCheckedChangeListener modeListener = new CurtainModeListener(this);
	private View.OnClickListener previewListener = new SendClickListener2(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		//解析参数
		proportion = 0;
		if ("adjust".equals(action.cmd)) {
			String p = ActionHelper.getAdjustValue(action);
			// An empty adjust value, or one that fails to parse, leaves proportion at 0; the parse
			// failure is logged.
			if (!android.text.TextUtils.isEmpty(p)) {
				try {
					proportion = Integer.parseInt(p);
				} catch (Exception e) {
					e.printStackTrace();
					AppLogger.errorException("CurtainActionFragment", e);
				}
			}
		}
		
		context = getActivity().getApplicationContext();
		
		rootView = inflater.inflate(R.layout.curtain_action_fragment, container, false);
		
		progressLayout = (RelativeLayout)rootView.findViewById(R.id.progress);
		progressLayout.setVisibility(View.GONE);
		
		previewButton = (Button)rootView.findViewById(R.id.btn_preview);
		previewButton.setOnClickListener(previewListener);

		modeGroup = (RadioGroup)rootView.findViewById(R.id.rg_action_name);
		proportionRadio = (RadioButton)rootView.findViewById(R.id.rb_curtain_special_proportion);
		
		modeGroup.setOnCheckedChangeListener(modeListener);
		
		proportionBar = (SeekBar)rootView.findViewById(R.id.proportion_seekBar);
		proportionBar.setOnSeekBarChangeListener(proportionListener);
		
		//当前模式
		if (action.cmd.equals("open")) {
			modeGroup.check(R.id.rb_curtain_open);
		} else if (action.cmd.equals("close")) {
			modeGroup.check(R.id.rb_curtain_close);
		} else if (action.cmd.equals("adjust")) {
			modeGroup.check(R.id.rb_curtain_special_proportion);
		}

		// The seek bar and the radio label both show the parsed proportion, e.g. 40 gives
		// "开合比例40%".
		proportionBar.setProgress(proportion);
		
		proportionRadio.setText("开合比例" + proportion + "%");
		
		return rootView;
	}
}
