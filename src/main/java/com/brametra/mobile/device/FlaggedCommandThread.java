/*
 * Background thread that submits one command with an extra flag through
 * DeviceControlBiz.commitBase64Cmd, addressed via the center device's id, and hands the BizRet to
 * the owning CommandSender's callback. All inputs are captured in final fields, so the thread
 * sends the values given to sendCommandWithSeq. It lowers its own priority before the blocking
 * call. The callback runs on this worker thread, not on the caller's thread.
 */
package com.brametra.mobile.device;

import com.brametra.sdk.biz.DeviceControlBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.util.ThreadUtil;

class FlaggedCommandThread extends Thread {
    final UserInfo userInfo;
    final WiseDev dev;
    final String cmdType;
    final String cmdContent;
    final int flag;
    final CommandSender sender;
    final int productCode;
    final String addr;
    final String cmd;
    final String devId;

    FlaggedCommandThread(CommandSender sender, 
    			UserInfo userInfo, 
                WiseDev dev, 
                String cmdType, 
                String cmd, 
                String cmdContent, 
                int flag, 
                String addr, 
                String devId, 
                int productCode) {
        this.sender = sender;
        this.userInfo = userInfo;
        this.dev = dev;
        this.cmdType = cmdType;
        this.cmd = cmd;
        this.cmdContent = cmdContent;
        this.flag = flag;
        this.addr = addr;
        this.devId = devId;
        this.productCode = productCode;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        BizRet br = DeviceControlBiz.commitBase64Cmd(this.userInfo, this.dev.dev_id, 
                            this.cmdType, this.cmd, this.cmdContent, this.flag, 
                            this.addr, this.devId, this.productCode);
        // Called without a null check, so the sender must have been built with a non-null
        // callback.
        this.sender.callback.onBizResult(br);
    }
}
