/*
 * Forwards the window's dismiss event to onPopWinDismissed, which restores the dim and stops the
 * receiver and progress updates.
 */
package com.brametra.mobile.view;

import android.widget.PopupWindow;

class PopWinDismissListener implements PopupWindow.OnDismissListener {
    final MusicControlPopWin owner;
    
    PopWinDismissListener(MusicControlPopWin owner){
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.onPopWinDismissed();
    }
    
}
