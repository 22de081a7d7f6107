/*
 * Edits an air conditioner action through an on/off radio group, a temperature wheel from 16 to 30
 * and a mode wheel over ActionHelper.modeNames. onCreateView parses the action's cmd_content into
 * modeIndex and temperature. The listeners then write changes back into the shared action,
 * rebuilding cmd_content only while cmd is "open". The preview button sends the action, and the
 * reply reaches the UI through handler.
 */
package com.brametra.mobile.ui.newscene.action;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.ActionHelper;
import com.brametra.mobile.ui.wheelview.ArrayWheelAdapter;
import com.brametra.mobile.ui.wheelview.NumericWheelAdapter;
import com.brametra.mobile.ui.wheelview.WheelView;

/**
 * 空调动作编辑Fragment
 */
public final class AirConditionerActionFragment extends BaseActionFragment implements View.OnClickListener {
	
	private Button previewButton;
	
	RadioButton openRadio;
	private RadioButton closeRadio;
	
	/**
	 * Degrees, matching the wheel range of 16 to 30; the wheel index is temperature minus 16.
	 */
	int temperature;
	/**
	 * Index into both ActionHelper.modeCodes and ActionHelper.modeNames.
	 */
	int modeIndex;
	private View rootView;
	
	public RadioGroup modeGroup;
	public LinearLayout modeLayout;
	
	Context context;

	RelativeLayout progressLayout;
	
	/**
	 * Created when the fragment is constructed, so it is bound to the looper of the thread that
	 * constructs the fragment.
	 */
	Handler handler = new Handler(new AirConditionerHandlerCallback(this));

	
	//空调状态码转索引
	public static int findModeIndex(String codeString) {
		for (int i = 0; i < ActionHelper.modeCodes.length; ++i) {
			if (ActionHelper.modeCodes[i].equals(codeString)) {
				return i;
			}
		}
		
		return 0;
	}
 
	//构建空调动作详情
	public static String buildCmdContent(String temp, String state) {
		return state + "," + temp + ",1,0";
	}
	
	//空调温度
	public static int parseTemperature(String cmdContent) {
		// Concatenating with "" turns a null cmdContent into "null", which splits into one field
		// and so yields the default 26. "1,24,1,0" gives 24, and a non-numeric second field makes
		// parseInt throw.
		String content = "" + cmdContent;
		String[] split = content.split(",");
		if (split.length == 4) {
			String temp = split[1];
			return Integer.parseInt(temp);
		}
		
		return 26;
	}
	
	/**
	 * Returns the first of exactly four comma-separated fields, which onCreateView treats as the
	 * mode code; any other shape gives "1".
	 */
	public static String parseSwitchState(String cmdContent) {
		String content = "" + cmdContent;
		String[] split = content.split(",");
		if (split.length == 4) {
			String state = split[0];
			return state;
		}
		
		return "1";
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		String modeString = parseSwitchState(action.cmd_content);
		modeIndex = findModeIndex(modeString);

		temperature = parseTemperature(action.cmd_content);

		context = getActivity().getApplicationContext();
		
		rootView = inflater.inflate(R.layout.ac_action_fragment, container, false);
		
		progressLayout = (RelativeLayout)rootView.findViewById(R.id.progress);
		progressLayout.setVisibility(View.GONE);
		
		previewButton = (Button)rootView.findViewById(R.id.btn_preview);
		previewButton.setOnClickListener(previewListener);

		modeLayout = (LinearLayout)rootView.findViewById(R.id.ll_open_mode);
		
		modeGroup = (RadioGroup)rootView.findViewById(R.id.rg_action_name);
		modeGroup.setOnCheckedChangeListener(checkedListener);
		
		//当前模式
		if (action.cmd.equals("open")) {
			modeGroup.check(R.id.rb_open);
		} else {
			modeGroup.check(R.id.rb_close);
		}
		
		openRadio = (RadioButton)rootView.findViewById(R.id.rb_open);
		closeRadio = (RadioButton)rootView.findViewById(R.id.rb_close);
		
		WheelView wheelTemp = (WheelView)rootView.findViewById(R.id.wheel_view_temp);
		NumericWheelAdapter adapter = new NumericWheelAdapter(context, 16, 30, "%d℃");
		wheelTemp.setViewAdapter(adapter);
		wheelTemp.setCyclic(false);
		wheelTemp.setVisibleItems(3);
		wheelTemp.addChangingListener(new TemperatureWheelListener(this, wheelTemp));
		
		WheelView wheelMode = (WheelView)rootView.findViewById(R.id.wheel_view_ac_mode);
		ArrayWheelAdapter adapter1 = new ArrayWheelAdapter(context, ActionHelper.modeNames);
		wheelMode.setViewAdapter(adapter1);
		wheelMode.setCyclic(false);
		wheelMode.setVisibleItems(3);
		wheelMode.addChangingListener(new ModeWheelListener(this, wheelMode));
		
		wheelMode.setCurrentItem(modeIndex);
		// The wheel index is temperature minus 16, so 26 selects index 10.
		wheelTemp.setCurrentItem(temperature - 16);
		
		openRadio.setText("打开" + temperature + "℃" + ActionHelper.modeNames[modeIndex]);
		
		return rootView;
	}
	
	//模式改变
	private RadioGroup.OnCheckedChangeListener checkedListener = new ModeCheckedListener(this);

	private View.OnClickListener previewListener = new PreviewClickListener(this);

	@Override
	public void onClick(View v) {}
}
