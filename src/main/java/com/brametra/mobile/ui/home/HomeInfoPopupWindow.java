/*
 * Shows a full-screen popup for editing the current user's home name and sign. The constructor
 * opens it at once, and show prefills the fields and wires clicks to HomeInfoClickListener. submit
 * checks the name and calls HomeManageBiz.updateHomeInfo with a HomeInfoHandler, which on code 1
 * calls handleResult to pass the result to callback and close the popup.
 */
package com.brametra.mobile.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.user.UserInfo;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 编辑家庭信息控件
 * 
 */
@SuppressLint("InflateParams")
public class HomeInfoPopupWindow {
	private final String logTag = "ModifyHomeInfoPopWin";

	/** 上下文:外部Activity */
	Context context;

	/** 编辑家庭信息弹出窗口 */
	PopupWindow popupWindow;

	/** 请求与返回结果回调接口 */
	public ModifyResultListener callback;

	/** 家庭名称输入框 */
	private EditText homeNameEdit;

	/** 家庭标签输入框 */
	private EditText homeSignEdit;

	/** 修改家庭信息，显示执行状态：进度条 */
	ProgressBar progressBar;

	/** 修改家庭信息业务消息处理器 */
	private Handler handler = new HomeInfoHandler(this);
	
	/** 页面点击监听器 **/
	View.OnClickListener clickListener = new HomeInfoClickListener(this);

	/**
	 * <p>
	 * 构造函数，传入上下文实例和请求返回结果回调接口
	 * </p>
	 * 
	 * @param context
	 * @param callback
	 *            请求返回结果回调接口
	 */
	public HomeInfoPopupWindow(Context context, ModifyResultListener callback) {
		this.context = context;
		this.callback = callback;
		// Runs last because it needs context, while the handler and click listener already exist
		// from the field initializers.
		show();
	}

	/**
	 * <p>
	 * 处理家庭信息修改成功后操作
	 * </p>
	 * 
	 * @param msg
	 */
	final void handleResult(Message msg) {
		// msg.obj must be a String[]; it goes to callback unchanged.
		String[] result = (String[]) msg.obj;
		if (callback != null) {
			callback.onModified(result);
		}
		progressBar.setVisibility(View.GONE);
		dismiss();
	}

	/**
	 * <p>
	 * 处理家庭信息修改提交
	 * </p>
	 */
	final void submit() {
		// Both inputs are trimmed; an empty name stops with a toast, while an empty sign is sent
		// as it is.
		String chk_home_name = homeNameEdit.getText().toString().trim();
		String chk_home_sign = homeSignEdit.getText().toString().trim();
		if (chk_home_sign == null) {
			chk_home_sign = "";
		}
		AppLogger.debug(logTag, "modify_home_info() 修改家庭信息，用户输入chk_home_sign="
				+ chk_home_sign + ", chk_home_sign=" + chk_home_sign);

		if (TextUtils.isEmpty(chk_home_name)) {
			Toast.makeText(context, "家庭名称不能为空!", Toast.LENGTH_SHORT).show();
		} else {
			// The bar stays visible until HomeInfoHandler hides it on result code 1 or 2.
			progressBar.setVisibility(View.VISIBLE);
			HomeManageBiz.updateHomeInfo(handler, chk_home_name, chk_home_sign);
		}
	}

	@SuppressWarnings("deprecation")
	public void show() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.home_info_popupwindow, null);
		// 取消按钮
		((Button) view.findViewById(R.id.btn_modify_home_cancel))
				.setOnClickListener(clickListener);
		// 确认按钮
		((Button) view.findViewById(R.id.btn_modify_home_ok))
				.setOnClickListener(clickListener);
		// 蒙板
		((ImageView) view.findViewById(R.id.style_box1_bg))
				.setOnClickListener(clickListener);
		progressBar = ((ProgressBar) view.findViewById(R.id.loading_progress));
		// 初始化隐藏提交进度条
		progressBar.setVisibility(View.GONE);

		// getCurrentUser must return a user here, because its fields are read without a null
		// check.
		UserInfo user = UserSession.getCurrentUser();
		homeNameEdit = (EditText) view.findViewById(R.id.edt_home_name);
		homeSignEdit = (EditText) view.findViewById(R.id.home_sign_tag);
		if (!TextUtils.isEmpty(user.home_name)) {
			homeNameEdit.setText(user.home_name);
		}
		if (!TextUtils.isEmpty(user.home_sign)) {
			homeSignEdit.setText(user.home_sign);
		}
		// The cursor goes to the end of the prefilled name, or to 0 when the name is empty.
		homeNameEdit.setSelection((!TextUtils.isEmpty(user.home_name) ? user.home_name
				.length() : 0));

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		// The background drawable, outside touch and focus let a touch outside close the window
		// and let it take keyboard input.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// The content resizes for the soft keyboard so the fields stay reachable.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		// Shifts the centered window up by 30 dp, converted to pixels.
		int marginBottom = 30;
		int height = AppRuntime.dipToPx(context, marginBottom);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, -height);
		popupWindow.showAsDropDown(view); 
		
	}

	/** 消失 */
	public void dismiss() {
		// Clearing the reference makes a second call do nothing.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
}
