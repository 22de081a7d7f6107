/*
 * Main-thread handler that, on message 0, advances an ActiveRoundBg's frame and asks it to redraw,
 * skipping both once the view is detached.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 动画背景消息处理器
 *
 */
class ActiveRoundBgHandler extends Handler{
    final ActiveRoundBg owner;

    ActiveRoundBgHandler(ActiveRoundBg owner, Looper looper){
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            case 0:
                if(!owner.detached){
                    // Increments and then wraps, so frame cycles from 0 to 19 and 19 becomes 0.
                    owner.frame = ++owner.frame % 20;
                    owner.invalidate();
                }
                break;
        }
    }
}
