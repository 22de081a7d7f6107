/*
 * Shows a full-screen, focusable popup where the user edits a family member's age and height,
 * prefilled from the member object, and reports the edited member back through a callback. The
 * constructor stores the context, member and listener and then calls show(), so the popup appears
 * as soon as the object is built. Both buttons share one click listener built with this instance.
 * completeUserInfo checks the age first and then the height, shows a toast and keeps the popup
 * open at the first check that fails, and on success writes both values into the member, calls the
 * listener and dismisses the popup.
 */
package com.brametra.mobile.ui.health;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.util.Callback;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.util.StringUtil;
import org.ixvarex.env.app.log.AppLogger;

@SuppressLint("InflateParams")
/** 用户编辑信息弹窗Dialog */
public class CompleteUserInfoPopWin {
	/**
	 * Assigned only in show(). completeUserInfo dismisses it, which works because the constructor
	 * always calls show() first.
	 */
	PopupWindow popupWindow;
	private final String TAG = "CompleteUserInfoPopWin";
	private Context context;
	
	//年龄与身高输入
	private EditText ageEdit,heightEdit;
	/**
	 * Edited in place by completeUserInfo, so the caller's own object receives the new age and
	 * height, and the listener gets that same reference.
	 */
	FamilyMemberInfo member;
	//进度条
	private ProgressBar loadingProgress;

	/** 提交修改参数的回调监听器. */
	public Callback<FamilyMemberInfo> listener;
	
	/**
	 * show() runs last because it reads context, member and the click listener. member must not be
	 * null, since show() reads its sign_name, gender, age and height.
	 */
	public CompleteUserInfoPopWin(Context context,FamilyMemberInfo member,Callback<FamilyMemberInfo> listener) {
		this.context = context;
		this.member = member;
		this.listener = listener;
		show();
	}
	
	  /**
	   * Trace: age "" or "0" gives a toast; age 130 gives the range toast; age 35 with height 15
	   * gives the height toast and returns; age 35 with height 170 updates the member, notifies
	   * the listener and closes the popup.
	   */
	  final void completeUserInfo() {
	        String text = ageEdit.getText().toString().trim();
	        // 验证用户输入的年龄数
	        if (TextUtils.isEmpty(text) || "0".equals(text)) {
	            Toast.makeText(context, "\u8bf7\u8f93\u5165\u5e74\u9f84\u3002", Toast.LENGTH_SHORT).show();
	        } else {
	            int age = StringUtil.parseIntOrZero(text);
	            // Together with the "0" text check above, an age is accepted only in the inclusive
	            // range 0 to 120.
	            if (age < 0 || age > 120) {
	                Toast.makeText(context, "\u8bf7\u8f93\u5165\u6b63\u786e\u5e74\u9f84\uff0c\u8303\u56f4\uff080-100\uff09\u3002",
	                        Toast.LENGTH_SHORT).show();
	            } else {
	            	String  text2 = heightEdit.getText().toString().trim();
	            	// 验证用户输入高度数
	                if (TextUtils.isEmpty(text2)||text2.equals("0")) {
	                    Toast.makeText(context, "\u8bf7\u8f93\u5165\u8eab\u9ad8\u3002",
	                            Toast.LENGTH_SHORT).show();
	                }else{
						int height = StringUtil.parseIntOrZero(text2);
						// Height is accepted only in the inclusive range 20 to 300. The return
						// keeps the popup open and leaves the member untouched.
						if (height < 20 || height > 300) {
							Toast.makeText(context, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u9ad8\uff0c\u8303\u56f4\uff0820-300\uff09\u3002",
									Toast.LENGTH_SHORT).show();
							return;
						}
						// Both fields are written only after every check has passed, so a failed
						// validation never leaves the member half-updated.
						this.member.age= age;
						this.member.height = height;
						AppLogger.debug(TAG,"completeUserInfo() \u5b8c\u5584\u540e\u7684\u7528\u6237\u4fe1\u606fage="+age+", height="+height);
						if (listener != null) {
	                        listener.onSuccess(member);
	                    }
						this.popupWindow.dismiss();
	                }
	            }
	        }
	    }
	  
	  /**
	   * Field initializers run before the constructor body, so this listener is already non-null
	   * when the constructor's call to show() attaches it to the buttons.
	   */
	  View.OnClickListener clickListener = new ModifyHomeClickListener(this);
	  
	/**
	 * 获取焦点的PopupWindow
	 */
	public void show() {

		// 获取界面布局视图
		View localView = LayoutInflater.from(context).inflate(R.layout.popwin_complete_user_info, null);
		TextView txt_title = (TextView) localView.findViewById(R.id.txt_title);
		txt_title.setText("\u5b8c\u5584"+this.member.sign_name+"\u6863\u6848\u4fe1\u606f");

		// 点击取消按钮
		Button btn_modify_home_cancel = (Button) localView.findViewById(R.id.btn_modify_home_cancel);
		btn_modify_home_cancel.setOnClickListener(clickListener);
		// 点击确定按钮
		Button btn_modify_home_ok = (Button)localView.findViewById(R.id.btn_modify_home_ok);
		btn_modify_home_ok.setOnClickListener(clickListener);
		
		loadingProgress = (ProgressBar) localView.findViewById(R.id.loading_progress);
		loadingProgress.setVisibility(View.GONE);
		
		//性别
		TextView  gender = (TextView) localView.findViewById(R.id.txt_gender);
		gender.setText(this.member.gender==1?"\u7537":"\u5973");
		ageEdit = (EditText) localView.findViewById(R.id.edt_age);
		// Concatenating with "" turns the int into text. A member whose age is 0 shows "0", which
		// completeUserInfo rejects until the user changes it.
		ageEdit.setText(this.member.age+"");
		heightEdit = (EditText) localView.findViewById(R.id.edt_height);
		heightEdit.setText(this.member.height+"");
		
		
		// 创建一个PopuWidow对象
		// 宽和高均为屏幕尺寸
		popupWindow = new PopupWindow(localView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 使其聚集
		popupWindow.setFocusable(true);
		// INPUT_METHOD_NEEDED lets the soft keyboard open for the two edit fields. ADJUST_RESIZE
		// makes the window resize rather than have the keyboard cover them.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// 设置好参数之后再show
		int offsetY = AppRuntime.dipToPx(context, 30.0F);
		// Centers the popup and moves it up by 30dp converted to pixels, because a negative y
		// offset moves it upward under CENTER gravity.
		popupWindow.showAtLocation(localView, Gravity.CENTER, 0, -offsetY);

		popupWindow.showAsDropDown(localView);

	}

}
