/*
 * Callback with one method that receives a BizRet result.
 */
package com.brametra.mobile.biz;

import com.brametra.sdk.model.common.BizRet;

public interface BizCallback {
    void onResult(BizRet bizRet);
}
