/*
 * Routes clicks in the edit-home-info popup by view id. Tapping the backdrop image or the cancel
 * button closes the window, the OK button hands off to HomeInfoPopupWindow.submit, and other ids
 * are ignored.
 */
package com.brametra.mobile.ui.home;

import android.view.View;

import com.cy_life.mobile.R;

class HomeInfoClickListener implements View.OnClickListener {

	final HomeInfoPopupWindow popup;

	HomeInfoClickListener(HomeInfoPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 编辑家庭信息Popupwindow蒙板
		case R.id.style_box1_bg:
			popup.popupWindow.dismiss();
			break;

		// 编辑家庭信息Popupwindow取消
		case R.id.btn_modify_home_cancel:
			popup.popupWindow.dismiss();
			break;

		// 编辑家庭信息Popupwindow保存
		case R.id.btn_modify_home_ok:
			popup.submit();
			break;
		}
	}
}
