/*
 * Shows a dialog with the network name and password fields filled from the constructor's values,
 * plus btn_cancel and btn_ok views that share one WifiPasswordClickListener. The edit fields are
 * created in show(), so they are null until it runs. dismiss() closes the dialog and can safely be
 * called more than once.
 */
package com.brametra.mobile.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cy_life.mobile.R;
import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;

public class WifiPasswordPopup {
    Context context;
    String ssid, popupTitle;
    boolean useDefaultPassword;
    private String password;
	private StyledDialog popupWindow;
    private final String logTag= "Wifi_enter_pwd_PopWin";
	
    public final int maxLength= 100; 
    OnWifiConfirmListener callback;
    
    public WifiPasswordPopup(Context context, String title, boolean useDft, String ssid, String defPswd, OnWifiConfirmListener callback) {
		super();
		this.context = context;
		this.ssid = ssid;
		this.password = defPswd;
		this.popupTitle = title;
		this.useDefaultPassword = useDft;
		this.callback = callback;
	}
    
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    private Handler handler= new Handler(Looper.getMainLooper());
	
	public void show() {
		View popupView = View.inflate(this.context, R.layout.wifi_pwd_enter_popwin, null);
		
		this.nameEdit = (EditText) popupView.findViewById(R.id.edt_wifi_name);
		this.passwordEdit = (EditText) popupView.findViewById(R.id.edt_wifi_pswd);
		
		this.nameEdit.setText(this.ssid);
		this.passwordEdit.setText(this.password);
		// Sets a hint about the default password, which is visible only while the password field
		// is empty.
		if (this.useDefaultPassword) {
			this.passwordEdit.setHint("使用默认密码");
		}
		
		popupView.findViewById(R.id.btn_cancel).setOnClickListener(this.clickListener);
		popupView.findViewById(R.id.btn_ok).setOnClickListener(this.clickListener);
		
		//创建onclick的弹出窗
		this.popupWindow = new StyledDialogBuilder(context).
			setContentView(popupView).
			setDimBackground(true).
			setCanceledOnTouchOutside( false ).
			setCancelable(true).
			build();
	    this.popupWindow.show();
	    
	    // When a name is already filled in, focus goes straight to the password field.
	    if (!TextUtils.isEmpty(this.ssid)) {
	    	this.passwordEdit.requestFocus();
        }
	}

	EditText nameEdit, passwordEdit;
	
    public void dismiss(){
		if( this.popupWindow != null ){
			this.popupWindow.dismiss();
			// Clearing the field makes a second dismiss do nothing.
			this.popupWindow = null;
		}
	}
	
    private View.OnClickListener clickListener= new WifiPasswordClickListener(this);
}
