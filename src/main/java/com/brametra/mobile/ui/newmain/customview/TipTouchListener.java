/*
 * Dismisses the tip on any touch and returns true to consume the event, so the touch goes no
 * further.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.view.MotionEvent;
import android.view.View;

class TipTouchListener implements View.OnTouchListener{

    final TipPopup popup;

    TipTouchListener( TipPopup popup ){
        this.popup = popup;
    }


    @Override
    public boolean onTouch( View v, MotionEvent event ){
        this.popup.dismiss();
        return true;
    }
}
