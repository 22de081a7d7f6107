/*
 * Calls the BrandUpdateListener for what 4001 or 4002, on the Looper it was built with.
 * TvBrandUpdateThread sends 4001 on success and 4002 on failure, so completion is signalled in
 * both cases.
 */
package com.brametra.mobile.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TvBrandHandler extends Handler
{
    final BrandUpdateListener listener;

    TvBrandHandler(Looper loop, BrandUpdateListener listener)
    {
        super(loop);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // 本地品牌文件更新结束
            case 4001:
            case 4002:
                listener.onBrandUpdateDone();
                break;
            default:
                break;
        }
    }
}
