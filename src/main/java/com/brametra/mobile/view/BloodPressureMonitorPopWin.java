/*
 * Shows a centred popup that lets the user assign up to two family members to a blood pressure
 * monitor's A and B keys, then binds them on the server. Tapping a member row opens
 * MemberPickerDialog, whose MemberSelectCallback stores the pick in userA or userB and shows the
 * member's name. Tapping OK calls returnData, which starts one BindUserThread for each slot that
 * has a member, and then the popup is dismissed. Each slot has its own Handler, so the result
 * toast names the right user.
 */
package com.brametra.mobile.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import org.ixvarex.env.app.log.AppLogger;

public class BloodPressureMonitorPopWin {
	private View popView;
	private PopupWindow popupWindow;
	private final String tag = "BloodPressureMonitorPopWin";
	Context context;
	DumbDev mydevice;
	@SuppressLint("HandlerLeak")
	private Handler handlerA = new UserAResultHandler(this);
	private Handler handlerB = new UserBResultHandler(this);
	private View.OnClickListener clickListener = new BloodPressureClickListener(this);

	FamilyMemberInfo userA;
	FamilyMemberInfo userB;
	TextView textUserA;
	TextView textUserB;

	/**
	 * The popup is shown only when a device is given; with null, no views are inflated and
	 * textUserA and textUserB stay null.
	 */
	public BloodPressureMonitorPopWin(Context context, DumbDev dev) {
		this.context = context;
		this.mydevice = dev;
		if(dev!=null) {
			showPopup();
		}
	}

	/**
	 * 进入到某一成员选择页面
	 * @param dev 血压计
	 * @param songMsgCate 绑定成员类型，有B键和A键之分
	 */
	final void joinHealthRecord(DumbDev dev, int songMsgCate){
		// The picker gets the current home member list, and its callback carries songMsgCate so
		// the choice lands in slot A (1) or slot B (3).
		new MemberPickerDialog(context,"加入指定用户的健康档案",new MemberSelectCallback(this, songMsgCate), HomeDataManager.getHomeMemberList());
	}


	/**
	 * Arguments reach BindUserThread by position as user id, device id and slot value. The thread
	 * starts at once, and its result arrives later on the given handler.
	 */
	private void bindDevice(String user_id, int dev_id, int bindType, Handler handler){
		BindUserThread bind = new BindUserThread(this, user_id, dev_id, bindType, handler);
		bind.start();
	}


	final void returnData(){
		AppLogger.debug(tag, "returnData() 点击确定.");
		// Either slot may be empty. When both are set, two independent threads run, and their
		// toasts may appear in either order.
		if(userA!=null){
			AppLogger.debug(tag, "returnData() A键绑定用户");
			bindDevice(userA.user_id, mydevice.dev_id, 1, handlerA);
		}
		if(userB!=null){
			AppLogger.debug(tag, "returnData() B键绑定用户");
			bindDevice(userB.user_id, mydevice.dev_id, 3, handlerB);
		}
	}

	public void showPopup() {
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		popView = mLayoutInflater.inflate(R.layout.blood_pressure_monitor_popwin, null);
		// 为“取消”和“确定”按钮绑定事件监听器
		popView.findViewById(R.id.edt_user_cancel).setOnClickListener(clickListener);
		popView.findViewById(R.id.edt_user_ok).setOnClickListener(clickListener);
		popView.findViewById(R.id.rl_user_first).setOnClickListener(clickListener);
		popView.findViewById(R.id.rl_user_second).setOnClickListener(clickListener);
		textUserA = (TextView)popView.findViewById(R.id.txt_user_first);
		textUserB = (TextView)popView.findViewById(R.id.txt_user_second);
		int popWidth = AppRuntime.dipToPx(context,300.0F);
		popupWindow = new PopupWindow(popView, popWidth, LayoutParams.WRAP_CONTENT,false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
		popupWindow.showAsDropDown(popView);
	}

	/**
	 * The window is nulled after dismissing, so a second call does nothing.
	 */
	public void dismiss(){
		if (null != popupWindow) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

}
