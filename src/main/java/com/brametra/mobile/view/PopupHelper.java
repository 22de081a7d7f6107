/*
 * Builds one popup window per helper on first show and reuses it, showing it through a
 * PopupDisplay in either plain or dimmed form. On the first call, both show paths create the
 * window, have the display fill it, and add outside-touch dismissal and a dismiss listener that
 * resets the anchor. On every call, both then run onBeforeShow and showAsDropDown. The dimmed path
 * also lowers the activity window's alpha to 0.7, and its dismiss listener restores 1. bind wires
 * an anchor so that clicking it opens the dimmed list popup.
 */
package com.brametra.mobile.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;

public class PopupHelper {

	PopupDisplay display;

	private Context context;

	/**
	 * Created on the first show and kept afterwards; the touch interceptors dismiss the popup
	 * through this field.
	 */
	PopupWindow popupWindow;

	public PopupHelper(Context context, PopupDisplay popupDisplay) {
		this.context = context;
		this.display = popupDisplay;
	}

	/**
	 * A null activity leaves the window's alpha unchanged.
	 */
	final void setWindowAlpha(Activity activity, float alpha) {
		if (activity != null) {
			WindowManager.LayoutParams params = activity.getWindow().getAttributes();
			params.alpha = alpha;

			activity.getWindow().setAttributes(params);
		}
	}

	public static void bind(Context context, View anchor, int labels,
			int icons, PopupItemSelectListener listener, Activity activity) {
		ListPopupDisplay popupDisplay = new ListPopupDisplay(context, anchor,
				labels, icons);
		popupDisplay.setItemSelectListener(listener);

		PopupHelper popupHelper = new PopupHelper(context, popupDisplay);
		anchor.setOnClickListener(new ActivityPopupClickListener(popupHelper,
				activity));
	}

	@SuppressLint("InflateParams")
	public void show() {
		// The layout is inflated on every call, but it becomes the popup's content only when the
		// window is first created.
		FrameLayout contentView = (FrameLayout) LayoutInflater.from(context)
				.inflate(R.layout.popup, null);
		if (popupWindow == null) {
			// The popup is a fixed 160 dp wide, and its height wraps the list.
			int width = AppRuntime.dipToPx(context, 160f);
			popupWindow = new PopupWindow(contentView, width,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);

			display.setupList(popupWindow);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);

			popupWindow
					.setOnDismissListener(new PopupDismissListener2(PopupHelper.this));
			popupWindow.setTouchInterceptor(new OutsideTouchListener(PopupHelper.this));
			popupWindow.setBackgroundDrawable(new BitmapDrawable(context
					.getResources()));
		}

		display.onBeforeShow(popupWindow);
		display.showAsDropDown(popupWindow);
	}

	@SuppressLint("InflateParams")
	public void showDimmed(Activity activity) {
		FrameLayout contentView = (FrameLayout) LayoutInflater.from(context)
				.inflate(R.layout.popup, null);

		if (popupWindow == null) {
			int width = AppRuntime.dipToPx(context, 160f);
			popupWindow = new PopupWindow(contentView, width,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable(context
					.getResources()));
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);

			display.setupList(popupWindow);

			popupWindow.setOnDismissListener(new AlphaDismissListener(PopupHelper.this,
					activity));
			popupWindow.setTouchInterceptor(new TouchDismissListener(PopupHelper.this));
		}

		// Dimming is applied before every show, including when an existing window is reused.
		setWindowAlpha(activity, 0.7f);

		display.onBeforeShow(popupWindow);
		display.showAsDropDown(popupWindow);
	}
}
