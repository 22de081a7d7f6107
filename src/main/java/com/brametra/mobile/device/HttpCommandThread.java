/*
 * Background thread used by sendCommand when UDP is not chosen. It submits one command through
 * DeviceControlBiz.commitBase64Cmd, addressed via the center device's id, and passes the BizRet to
 * the owning CommandSender's callback. Inputs are fixed in final fields at construction, and the
 * thread lowers its priority before the blocking call. The callback runs on this worker thread.
 */
package com.brametra.mobile.device;

import com.brametra.sdk.biz.DeviceControlBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.util.ThreadUtil;

//使用HTTP发送指令
class HttpCommandThread extends Thread {
    final UserInfo userInfo;
    final WiseDev dev;
    final String cmdType;
    final String cmdContent;
    final CommandSender sender;
    final int productCode;
    final String addr;
    final String cmd;
    final String devId;

    HttpCommandThread(CommandSender sender, 
                      UserInfo userInfo, 
                      WiseDev dev, 
                      String cmdType, 
                      String cmd, 
                      String cmdContent, 
                      String addr, 
                      String devId, 
                      int productCode) {
        this.sender = sender;
        this.userInfo = userInfo;
        this.dev = dev;
        this.cmdType = cmdType;
        this.cmd = cmd;
        this.cmdContent = cmdContent;
        this.addr = addr;
        this.devId = devId;
        this.productCode = productCode;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        BizRet br = DeviceControlBiz.commitBase64Cmd(this.userInfo, this.dev.dev_id, this.cmdType, 
                                    this.cmd, this.cmdContent, this.addr, this.devId, this.productCode);
        // Called without a null check, so the sender's callback must be non-null.
        this.sender.callback.onBizResult(br);
    }
}
