/*
 * Passes socket events to the owning ConnectionTask. On connect it cancels the reconnect alarm,
 * restarts the heartbeat and sends the register packet. Received bytes go to handleRecvData. A
 * failed connect marks the session logged out and offline, clears the alarms, and reports failure
 * through handleLoginResult, which also schedules a reconnect.
 */
package com.brametra.mobile.service;

import com.brametra.mobile.friendmsg.UserSession;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 登录的SOCKET监听器
 * 
 */
class ConnectionListener implements org.ixvarex.base.net.socket.SocketListener
{

    final ConnectionTask owner;

    ConnectionListener(ConnectionTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void onConnected()
    {
        // 连接成功后取消重连定时器
        owner.cancelReconnect();
        // 然后请求心跳时钟
        owner.scheduleHeartbeat();

        owner.sendRegister();
    }

    @Override
    public void onRecv(byte[] buff, int bytes_received)
    {
        AppLogger.info("ConnTask", "onRecv() 收到数据字节数=" + bytes_received);
        owner.handleRecvData(buff, bytes_received);
    }

    @Override
    public void onConnectFailed()
    {
        UserSession.setLogon(false);
        AppLogger.debug("ConnTask", "onConnectFailed() setLogon(false)");
        UserSession.setOnline(false);
        owner.cleanOldMessages();

        // 广播登录结果
        owner.handleLoginResult(false, "您的网络异常，请稍后再试吧！");
    }

}
