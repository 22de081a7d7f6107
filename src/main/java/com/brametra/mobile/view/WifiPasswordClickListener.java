/*
 * Validates the Wi-Fi name and password typed into WifiPasswordPopup. When they pass, it closes
 * the popup and hands them, together with the popup title, to its OnWifiConfirmListener.
 */
package com.brametra.mobile.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cy_life.mobile.R;
import org.ixvarex.env.app.log.AppLogger;

class WifiPasswordClickListener implements android.view.View.OnClickListener {
	final WifiPasswordPopup control;
	
	
	WifiPasswordClickListener(WifiPasswordPopup control){
		super();
		this.control = control;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			control.dismiss();
			break;
		case R.id.btn_ok:
			String wifi_name = control.nameEdit.getText().toString();
			String wifi_pwd = control.passwordEdit.getText().toString();
			AppLogger.debug("Wifi_enter_pwd_PopWin","wifiName="+wifi_name+", mSsid="+control.ssid);
			if(TextUtils.isEmpty(wifi_name)) {
				Toast.makeText(control.context,"SSID不能为空",Toast.LENGTH_SHORT).show();
				return;
			}
			// The password checks are waived only when useDefaultPassword is set and the typed
			// name equals ssid. For example, a name equal to ssid with an empty password passes,
			// while a different name with a 6-character password gets the 8-character warning.
			if(TextUtils.isEmpty(wifi_pwd) && !(control.useDefaultPassword && wifi_name.equals(control.ssid))) {
				Toast.makeText(control.context,"密码不能为空",Toast.LENGTH_SHORT).show();
				return;
			} else if(wifi_pwd.length() < 8 && !(control.useDefaultPassword && wifi_name.equals(control.ssid))) {
				Toast.makeText(control.context,"密码至少8位",Toast.LENGTH_SHORT).show();
				return;
			}
			control.dismiss();
			if(control.callback != null) {
				control.callback.onConfirm(control.popupTitle,wifi_name, wifi_pwd);
			}
			break;
		default:
			break;
		}
	}
}
