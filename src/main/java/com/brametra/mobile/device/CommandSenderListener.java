/*
 * Turns UDP client callbacks into BizRet results for the owning CommandSender's ResultCallback.
 * Errors pass their code and message through unchanged. A reply string is parsed as JSON; its
 * "ret" becomes the biz code and the whole JSON object is attached as the biz object. Heartbeats
 * are only logged, and each reporting path first checks that the callback is non-null.
 */
package com.brametra.mobile.device;

import android.text.TextUtils;

import com.brametra.mobile.service.UdpCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

/**
 * UDP指令回调适配器
 */
class CommandSenderListener implements UdpCallback {
    final CommandSender sender;
    
    CommandSenderListener(CommandSender sender) {
        this.sender = sender;
    }

    /**
     * 心跳
     * @param seq 序号
     */
    @Override
    public void onHeartbeat(int seq) {
        AppLogger.debug(sender.tag, "onHeartBeat() , seq = " + seq);
    }

    /**
     * 错误
     */
    @Override
    public void onError(int error_code, String error_msg) {
        if (sender.callback != null) {
            BizRet result = new BizRet();
            result.m_biz_code = error_code;
            result.m_biz_msg = error_msg;
            sender.callback.onBizResult(result);
        }
    }

    /**
     * 结果
     */
    @Override
    public void onResult(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // A missing "ret" or a reply that is not JSON throws and ends in the catch path with
            // code 600.
            int ret = jsonObject.getInt("ret");
            String ret_msg = "";
            if (jsonObject.has("ret_msg")) {
                ret_msg = jsonObject.getString("ret_msg");
            }
            AppLogger.debug(sender.tag, "onResult() ret : " + ret + ", ret_msg : " + ret_msg);
            if (sender.callback != null) {
                BizRet result = new BizRet();
                result.m_biz_code = ret;
                // The message comes from a non-empty ret_msg first; failing that, a failed code
                // gets the AppErr text for it, and a successful code keeps the BizRet default.
                if (!TextUtils.isEmpty(ret_msg)) {
                    result.m_biz_msg = ret_msg;
                } else if (!result.is_ok()) {
                    result.m_biz_msg = AppErr.getErrStr(ret);
                }
                result.m_biz_object = jsonObject;
                AppLogger.debug(sender.tag, "onResult() 返回结果 = " + content);
                sender.callback.onBizResult(result);
                // Returns after reporting; with no callback, the method just ends after logging.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (sender.callback != null) {
                BizRet result = new BizRet();
                result.m_biz_code = 600;
                // Builds the message from code 600 and the message field, which is still at its
                // default.
                result.m_biz_msg = AppErr.getTediousErrStr(result.m_biz_code, result.m_biz_msg);
                sender.callback.onBizResult(result);
            }
        }
    }
}
