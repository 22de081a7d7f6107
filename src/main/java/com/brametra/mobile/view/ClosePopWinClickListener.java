/*
 * Click handler that dismisses the music control pop-up window; initView attaches it to the
 * box_control_popwin view.
 */
package com.brametra.mobile.view;

import android.view.View;

class ClosePopWinClickListener implements View.OnClickListener {
    final MusicControlPopWin owner;
    
    ClosePopWinClickListener(MusicControlPopWin owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
    
}
