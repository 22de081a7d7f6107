/*
 * Broadcast receiver for ConnectionTask that handles two actions. A connect request copies its
 * extras into the service's user info as login credentials, marks a login pending, clears old
 * messages, drops any current logon and asks to connect. "reconnect_action" fetches the server
 * address again, but only when the sender's package matches tvBoxService.
 */
package com.brametra.mobile.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brametra.mobile.friendmsg.UserSession;
import org.ixvarex.env.app.log.AppLogger;

class LoginReceiver extends BroadcastReceiver {
	
	final ConnectionTask service;
	
	LoginReceiver(ConnectionTask service){
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(ConnectionTask.connectAction)) {
			service.userInfo.mobile = intent.getStringExtra(ConnectionTask.mobileKey);
            service.userInfo.password = intent.getStringExtra(ConnectionTask.pwdKey);
            // Integer extras default to 0 when the sender left them out.
            service.userInfo.auto_login = intent.getIntExtra(ConnectionTask.autoLoginKey, 0);
            service.userInfo.rempsw = intent.getIntExtra(ConnectionTask.rememberPwdKey, 0);
            service.loginPending = true;
            service.cleanOldMessages();
            // The session flags are cleared before requestConnectServer, so the new login starts
            // from a logged-off state.
            if (UserSession.isLogon()) {
            	UserSession.setLogon(false);
            	AppLogger.debug("ConnTask", "action.equals(ACTION_CONNTASK_CONNECT) setLogon(false)");
            	UserSession.setOnline(false);
            }
            service.requestConnectServer();
		}
		if (action.equals("reconnect_action")){
			String packageName = intent.getStringExtra("package");
			// Acts only when the "package" extra equals tvBoxService's package name; a missing
			// extra is ignored.
			if (packageName != null && packageName.equals(service.tvBoxService.getPackageName())){
				service.fetchServerAddress();
				AppLogger.info("ConnTask", "重新连接[- -!]");
			}
		}
	}

}
