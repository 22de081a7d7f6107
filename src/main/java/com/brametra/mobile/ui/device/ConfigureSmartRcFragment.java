/*
 * Shows which family member a smart remote is bound to and lets the user change it. onCreateView
 * reads the bound mobile for the static device and shows that member's name, or 未绑定 (not bound).
 * Tapping the bind row opens a member picker whose callback shows progress and hands
 * BindUserRunnable to ThreadUtil.runInThread. The worker reports back only through mainHandler,
 * which runs on the main looper.
 */
package com.brametra.mobile.ui.device;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.mobile.view.MemberPickerDialog;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.util.ViewUtil;

/**
 * 配置智能遥控器关联操作面板
 */
public final class ConfigureSmartRcFragment extends Fragment implements View.OnClickListener {		
	private static String tag = "ConfigureSmartRCFragment";
	/**
	 * Static, so every instance shares it: each newInstance call replaces it, and onCreateView and
	 * BindUserRunnable read the value set last.
	 */
	static DumbDev device;

	Context context;
	View progressView;
	private RelativeLayout bindUserLayout;
	TextView bindUserText;
	/**
	 * Mobile now bound to device, compared with the picked member to skip a rebind and replaced
	 * only after a successful bind.
	 */
	String boundMobile;
	Handler mainHandler = new Handler(Looper.getMainLooper());
	
	public static Fragment newInstance(DumbDev dev){
		ConfigureSmartRcFragment fragment = new ConfigureSmartRcFragment();		
		ConfigureSmartRcFragment.device = dev;
		
		return fragment;
	}
	
	private void showUserPicker() {
		new MemberPickerDialog(context, "选择绑定用户", new FamilyMemberSelectCallback2(this), 
				HomeDataManager.getHasMobileMembersIncludeAdmin());
	}
	
	/**
	 * Posting to the main looper lets this and hideProgress be called from the worker thread.
	 */
	final void showProgress() {
		mainHandler.post(new ShowProgressRunnable(this));
	}

	final void hideProgress() {
		mainHandler.post(new HideProgressRunnable(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.rl_rc_bind_user:
			showUserPicker();
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.configure_smart_rc_fragment, container, false);

		progressView = contentView.findViewById(R.id.progress);
		ViewUtil.disableTouch(progressView);

		context = getActivity();
		
		bindUserLayout = (RelativeLayout) contentView.findViewById(R.id.rl_rc_bind_user);
		bindUserLayout.setOnClickListener(this);
		
		bindUserText = (TextView) contentView.findViewById(R.id.tv_rc_bind_user);		
		
		boundMobile = DumpDevManager.getBindMobile(device.dev_id);
		if (TextUtils.isEmpty(boundMobile)){
			bindUserText.setText("未绑定");
		} else {
			bindUserText.setText(HomeDataManager.getNameByMobile(boundMobile));
		}
		
		return contentView;
	}
}
