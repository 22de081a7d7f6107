/*
 * Sends device commands through the session's UserInfo and the home's center device, either
 * synchronously or asynchronously to the ResultCallback given at construction. sendCommand uses
 * UDP through UdpClient when WiseDevMgr reports the center device on the same LAN and
 * LogConfig.forcePhp is false, and otherwise starts an HttpCommandThread. UDP replies come back
 * through CommandSenderListener, which reads this object's tag and callback. sendCommandWithSeq
 * always goes over HTTP on a FlaggedCommandThread that carries an extra flag. Each asynchronous
 * method does nothing when the user or center device is missing, so the callback is not called
 * then.
 */
package com.brametra.mobile.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.service.UdpCallback;
import com.brametra.mobile.service.UdpClient;
import com.brametra.app.config.LogConfig;
import com.brametra.sdk.biz.DeviceControlBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.model.user.WiseDev;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

public class CommandSender {
    /** 日志标签 */
    protected final String tag = this.getClass().getSimpleName();
    /** UDP管理器 */
    private UdpClient udpSender;
    /**
     * Package-private so the listener and worker threads can reach it; the HTTP threads call it
     * without a null check, so it must be set before any HTTP send.
     */
    ResultCallback callback;
    /**
     * One listener per sender, shared by every UdpClient this sender creates.
     */
    private UdpCallback udpCallback = new CommandSenderListener(this);

    public CommandSender(ResultCallback callback) {
        this.callback = callback;
    }
    
    /**
     * 同步发送指令
     */
    public static BizRet sendCommandSync(String cmd_type, 
                                         String cmd, 
                                         String cmd_content, 
                                         String dev_addr, 
                                         String dev_id, 
                                         int product_code) {
        UserInfo ui = UserSession.getUserInfo();
        WiseDev centerDev = WiseDevMgr.getCenterDev();
        BizRet br = null;
        // Commands are always addressed through the center device's id, with dev_addr and dev_id
        // naming the target device behind it.
        if (ui != null && centerDev != null) {
            br = DeviceControlBiz.commitBase64Cmd(ui, centerDev.dev_id, cmd_type, 
                            cmd, cmd_content, dev_addr, dev_id, product_code);
        } else {
            // Instead of returning null, reports code 116 with a message that shows both values,
            // so the caller can see which one was null.
            br = new BizRet();
            br.m_biz_code = 116;
            br.m_biz_msg = "参数 UserInfo：" + ui + ",centerDevice: " + centerDev;
        }
        return br;
    }
    
    /**
     * 带同步标记提交指令
     * @param cmd_type 指令类型
     * @param cmd 指令内容
     * @param cmd_content 指令参数
     * @param flag 同步标记
     * @param addr 设备地址
     * @param dev_id 设备ID
     * @param product_code 产品代码
     */
    public void sendCommandWithSeq(String cmd_type, 
                                   String cmd, 
                                   String cmd_content, 
                                   int flag, 
                                   String addr, 
                                   String dev_id, 
                                   int product_code) {
        UserInfo ui = UserSession.getUserInfo();
        WiseDev centerDev = WiseDevMgr.getCenterDev();
        if (ui != null && centerDev != null) {
            FlaggedCommandThread t = new FlaggedCommandThread(this, ui, centerDev, cmd_type, 
                                                cmd, cmd_content, flag, addr, dev_id, product_code);
            t.start();
        }
    }
    
    
    /**
     * 发送指令
     * @param cmd_type 指令类型
     * @param cmd 指令内容
     * @param cmd_content 指令参数
     * @param addr_str 设备地址
     * @param dev_id 设备ID
     * @param product_code 产品代码
     */
    public void sendCommand(String cmd_type, 
                            String cmd, 
                            String cmd_content, 
                            String addr_str, 
                            String dev_id, 
                            int product_code) {
        UserInfo ui = UserSession.getUserInfo();
        WiseDev centerDev = WiseDevMgr.getCenterDev();
        if (ui != null && centerDev != null) {
            // UDP is chosen only when both conditions hold; otherwise the command goes over HTTP.
            if (WiseDevMgr.isCenterSameLan() && !LogConfig.forcePhp) {
                // Each UDP send builds a fresh UdpClient and replaces the previous one in
                // udpSender.
                udpSender = new UdpClient(ui, centerDev, udpCallback);
                AppLogger.debug(tag, "使用UDP发送指令>>>");
                udpSender.pushCommand(cmd_type, cmd, cmd_content, addr_str, dev_id, product_code);
            } else {
                AppLogger.debug(tag, "使用HTTP发送指令>>>");
                new HttpCommandThread(this, ui, centerDev, cmd_type, cmd, cmd_content, 
                                        addr_str, dev_id, product_code).start();
            }
        }
    }

    /**
     * JSON 形式指令内容发送
     */
    public void sendCommandJson(JSONObject json) {
        // A missing key or a value of the wrong type throws, which is caught and printed, so no
        // command is sent and the callback is not called.
        try {
            sendCommand(json.getString("cmd_type"), json.getString("cmd"), json.getString("cmd_content"), 
                        json.getString("addr"), json.getString("dev_id"), json.getInt("product_code"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





}
