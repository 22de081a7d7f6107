/*
 * Posted to the main-thread handler on a favorite error; it shows a fixed failure toast and does
 * not read its owner.
 */
package com.brametra.mobile.view;

import com.brametra.mobile.util.ToastUtil;

class FavoriteFailToastRunnable implements Runnable {
    final FavoriteCallback owner;
    
    FavoriteFailToastRunnable(FavoriteCallback owner){
        this.owner = owner;
    }
    
    @Override
    public void run() {
    	ToastUtil.show("收藏音乐失败");
    }
    
}
