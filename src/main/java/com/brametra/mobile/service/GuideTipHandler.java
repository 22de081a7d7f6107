package com.brametra.mobile.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppPreferences;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.newmain.MainActivity;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 引导提示遮罩处理器
 * 
 */
public class GuideTipHandler  {
	
	private View guideView;
	private ImageView tipImage;
	Dialog guideDialog;
	Window dialogWindow;
	
	private Activity activity;
	
	private static GuideTipHandler instance;
	
	/**
	 * Images are shown in this order. showTip has sizes only for index 0 and 1, so a new image
	 * needs its own branch there.
	 */
	int[] tipImages = new int[] {
		R.drawable.guide_tip_video,
		R.drawable.guide_tip_tv
	};
	int tipIndex = 0;
	/**
	 * Set when the dialog opens and cleared in GuideTipClickListener after the last image. While
	 * it is true, further show requests are ignored.
	 */
	boolean showing = false;

	/**
	 * 创建Dialog
	 * @param activity 窗体
	 * @param layout 布局
	 * @param canceledOnTouchOutside 是否点击外部关闭
	 * @param cancelable 是否能直接关闭
	 * @return 一个对应窗体的dialog
	 */
	private Dialog createDialog(Activity activity, View layout, boolean canceledOnTouchOutside, boolean cancelable) {
		Dialog dialog = new Dialog(activity, R.style.Dialog_FullScreen); // 设置为全屏透明的窗体样式
		dialog.setContentView(layout);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		// Only non-cancelable dialogs get the key listener that finishes the activity on Back.
		// showGuideTips passes true, so Back only cancels its dialog.
		if (!cancelable) {
			dialog.setOnKeyListener(new GuideTipKeyListener(this, activity));
		}
		return dialog;
	}

	// 获取单例
	public static GuideTipHandler getInstance() {
		
		if (instance == null) {
			instance = new GuideTipHandler();
		}
		return instance;
	}
	
	/**
	 * 显示引导提示框
	 * @param activity 显示提示框的窗体
	 */
	@SuppressLint("InflateParams")
	private void showGuideTips(Activity activity) {
		AppLogger.debug("MaskHandler", "showGuideTips() 显示引导提示信息……");
		
		if (this.showing) {
			AppLogger.error("MaskHandler", "showGuideTips() 正在显示……");
		} else {
			
			this.showing = true;
			// Kept for the dipToPx conversions in showTip.
			this.activity = activity;
			
			this.guideView = LayoutInflater.from(activity).inflate(R.layout.dialog_guide_tip, null, true);
			this.tipImage = (ImageView)this.guideView.findViewById(R.id.tips_iv);
			
			this.guideDialog = this.createDialog(activity, this.guideView, true, true);
			
			// 屏幕尺寸
			DisplayMetrics dm = AppRuntime.getInstance().appContext.getResources().getDisplayMetrics();
			//宽度
			int screenWidth = dm.widthPixels;
			//高度
			int screenHeight = dm.heightPixels;
			this.dialogWindow = this.guideDialog.getWindow();

			// Sized to the full display so the overlay covers the whole screen.
			this.dialogWindow.setLayout(screenWidth, screenHeight);
			// 从第1张图开始显示
			this.tipIndex = 0;
			this.showTip(this.dialogWindow, this.tipIndex);
			
			this.guideView.setOnClickListener(new GuideTipClickListener(this));

	        this.guideDialog.show();
	        
	        // Marked as shown as soon as it opens, so the guide never reappears even if it is left
	        // before the last image.
	        AppPreferences.setShowVideoGuide(true);
		}
	}

	/**
	 * 显示第 imageIndex 个提示
	 * @param dialogWindow 窗体
	 * @param imageIndex 第几个提示图
	 */
	final void showTip(Window dialogWindow, int imageIndex) {
		
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 默认在右上角
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// 设置图片
		this.tipImage.setImageResource(this.tipImages[imageIndex]);

		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.RIGHT | Gravity.TOP);
		// 去除dialog样式自带的边距
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

		// Index 0 sits 60dp below the top at 250x155.1dp. Index 1 sits flush top-right at
		// 250x230.7dp. Any other index changes only the image.
		if (imageIndex == 0) {
			if (imageIndex == 0) {
				// 设置dialog弹框的坐标
				p.x = 0;
				p.y = 0;
			}

			lp.width = AppRuntime.dipToPx(this.activity, 250);
			lp.height = AppRuntime.dipToPx(this.activity, 155.1f);

			lp.setMargins(0, AppRuntime.dipToPx(AppRuntime.getInstance().appContext, 60), 0, 0);
			tipImage.setLayoutParams(lp);

		} else if (imageIndex == 1) {
			if (imageIndex == 0) {
				p.x = 0;
				p.y = AppRuntime.dipToPx(this.activity, 5);
			}

			lp.width = AppRuntime.dipToPx(this.activity, 250);
			lp.height = AppRuntime.dipToPx(this.activity, 230.7f);

			lp.setMargins(0, 0, 0, 0);
			tipImage.setLayoutParams(lp);

		} 
	}

	/**
	 * 首次显示视频引导提示框
	 */
	public void showGuideTipsIfNeeded() {
		
		if (AppPreferences.isShowVideoGuide()) {
			AppLogger.debug("MaskHandler", "showGuideTips() 已经显示过视频引导提示信息，不再显示");
			return;
		}
		// context must be the MainActivity itself. Any other context only logs, and the guide
		// stays unshown until a later call.
		if (AppRuntime.getInstance().context instanceof MainActivity) {
			this.showGuideTips((MainActivity)AppRuntime.getInstance().context);
		} else {
			AppLogger.error("MaskHandler", "showGuideTips() AppRuntime.getInstance().m_context not an Activity!");
		}
	}
}
