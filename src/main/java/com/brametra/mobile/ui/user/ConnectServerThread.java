/*
 * Background thread that fetches the server configuration and then reports to the given handler
 * with 2001 on success or 2002 on failure. ForgotPasswordHandler treats both codes by hiding its
 * progress view.
 */
package com.brametra.mobile.ui.user;

import android.os.Handler;

import com.brametra.sdk.biz.ServerQueryBiz;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;
import org.ixvarex.env.app.log.AppLogger;

// 「 获取长连接服务器配置信息 」
class ConnectServerThread extends Thread{
	final ForgotPasswordActivity activity ;
	final Handler handler ;
    ConnectServerThread(ForgotPasswordActivity activity,Handler handler)
    {
    	this.activity = activity ;
    	this.handler = handler;
    }
	@Override
	public void run() {
		
		ThreadUtil.lowerThreadPriority();

		// The bootstrap server comes from the same setting as the long connection's
		// (service/ConnectServerThread); runs and tests point it at their own server.
		String bootstrap = System.getProperty("brametra.bootstrap");
		// Without the property the fixed HTTPS endpoint is used; with it, the host is taken as
		// given over plain HTTP.
		String url = bootstrap != null ? "http://" + bootstrap + "/server_query.php"
				: "https://server.example/server_query.php";

		// Query parameters are appended unencoded, in this order, from AppEnv's static fields.
		url += "?eventID=qry.svc_addr";
		url += "&APP_ID=" + AppEnv.m_app_id;
		url += "&CID=" + AppEnv.m_channel_id;
		url += "&ENV_TYPE=" + AppEnv.app_env;
		url += "&VER_CODE=" + AppEnv.ver_code;
		url += "&VER_NAME=" + AppEnv.ver_name;

		AppLogger.debug("ForgotPasswordActivity", "getConnectSvr() 获取长连接服务器地址URL=" + url);

		BizRet ret = ServerQueryBiz.queryServerConfig(url);
		// A failed query logs the biz code and sends 2002 without calling AppEnv.initUrl.
		if (!ret.is_ok()) {
			AppLogger.error("ForgotPasswordActivity",
					"getConfigSvr() 获取服务器地址异常ret=" + ret.m_biz_code);
			handler.sendEmptyMessage(2002);
			return;
		}

		// initUrl runs only after a successful query and before the success message, so anything
		// triggered by 2001 runs after it.
		AppEnv.initUrl();

		handler.sendEmptyMessage(2001);
	}
	

}
