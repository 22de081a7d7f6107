/*
 * A background thread that asks a bootstrap server for the long-connection server settings and
 * then opens the owner's socket connection. On success it rebuilds the AppEnv URLs, clears the
 * owner's receive buffer, and connects to the host and port from ServerConfig. On failure it
 * reports a failed login, with the business code in the message, back to the owner.
 */
package com.brametra.mobile.service;

import com.brametra.sdk.biz.ServerQueryBiz;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.ServerConfig;
import com.brametra.sdk.util.StringUtil;
import com.brametra.sdk.util.ThreadUtil;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 连接长连接服务器<br>
 * 先查询服务器的配置信息<br>
 *
 */
class ConnectServerThread extends Thread {

    final ConnectionTask owner;

    ConnectServerThread(ConnectionTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
    	// 降低当前线程的优先级
        ThreadUtil.lowerThreadPriority();

        // 获取长连接服务器地址
        String reqUrl;
        // The bootstrap server comes from a setting; runs and tests point it at their own server.
        StringBuilder sb = new StringBuilder("http://").append(System.getProperty("brametra.bootstrap", "www.server.example"))
                .append("/server_query.php");
        // The query tells the bootstrap server the app id, channel id, environment type, version
        // code and version name.
        sb.append("?eventID=qry.svc_addr");
        sb.append("&APP_ID=").append(AppEnv.m_app_id);
        sb.append("&CID=").append(AppEnv.m_channel_id);
        sb.append("&ENV_TYPE=").append(AppEnv.app_env);
        sb.append("&VER_CODE=").append(AppEnv.ver_code);
        sb.append("&VER_NAME=").append(AppEnv.ver_name);
        reqUrl = sb.toString();
        AppLogger.debug("ConnTask", "getConnectSvr() 获取长连接服务器地址URL=" + reqUrl);
        BizRet ret = ServerQueryBiz.queryServerConfig(reqUrl);
        if (ret.is_ok()) {
        	// 服务器的配置信息检查无误
        	AppEnv.initUrl();
        	// 连接长连接服务器套节字
            owner.recvBuffer.clear();
            // The receive buffer is cleared before connecting so the new session starts empty. A
            // port that is not numeric becomes 0 through parseIntOrZero.
            owner.connection.connect(ServerConfig.conn_host, StringUtil.parseIntOrZero(ServerConfig.conn_port));
            return;
        }

        // 服务器的配置信息检查存在问题
        owner.handleLoginResult(false, "您的网络有问题，请检查后登录("+ret.m_biz_code+")！");
        AppLogger.error("ConnTask", "getConfigSvr() 获取服务器地址异常ret=" + ret.m_biz_code);
    }
}
