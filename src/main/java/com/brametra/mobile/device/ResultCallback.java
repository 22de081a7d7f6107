package com.brametra.mobile.device;

import com.brametra.sdk.model.common.BizRet;

/** 
 * 模块处理结果回调接口<br/>
 */
public interface ResultCallback {
    /**
     * 业务处理完毕
     */
    void onBizResult(BizRet ret);
}
