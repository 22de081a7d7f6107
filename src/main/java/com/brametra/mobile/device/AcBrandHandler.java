/*
 * Forwards messages with what 4003 or 4004 to a BrandUpdateListener, on the Looper it was built
 * with. AcBrandUpdateThread sends 4004 on success and 4003 on failure, so the listener fires in
 * both cases.
 */
package com.brametra.mobile.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AcBrandHandler extends Handler
{
    final BrandUpdateListener listener;

    AcBrandHandler(Looper loop, BrandUpdateListener listener)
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
            case 4003:
            case 4004:
                this.listener.onBrandUpdateDone();
                break;
            default:
                break;
        }
    }
}
