/*
 * Places a TipPopup's content, background and icon once the content has a measured height, using
 * the offsets recorded from the target view. Setting layoutDone on the popup stops later layout
 * passes from placing them again.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;

class TipLayoutListener implements View.OnLayoutChangeListener{

    final TipPopup popup;

    TipLayoutListener( TipPopup popup ){
        this.popup = popup;
    }


    @Override
    public void onLayoutChange( View widget, int left, int top, int right,
                                int bottom, int oldLeft, int oldTop,
                                int oldRight, int oldBottom ){
        // A height of 0 means the content is not measured yet, so placement waits for a later
        // pass.
        if(    ( this.popup.contentView.getMeasuredHeight() > 0 )
            && ( ! this.popup.layoutDone )){
            DisplayMetrics displayMetrics = this.popup.activity.getResources().getDisplayMetrics();
            int w = displayMetrics.widthPixels;
            int h = this.popup.contentView.getMeasuredHeight();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    w, h );
            params.addRule( RelativeLayout.CENTER_HORIZONTAL );
            // Puts the content just above the target: offsetY 400 with height 150 gives a top
            // margin of 250, and a negative result is clamped to 0.
            params.topMargin = (int)( this.popup.offsetY - h );
            params.topMargin = ( params.topMargin < 0) ? 0 : params.topMargin;
            this.popup.contentView.setLayoutParams( params );
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout
                    .LayoutParams( w, h );
            // Insets the background by 17dp on each side, converted to pixels for the screen
            // density.
            layoutParams.leftMargin = layoutParams.rightMargin = (int)
                    TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP,
                            17.0f, displayMetrics );
            this.popup.backgroundView.setLayoutParams( layoutParams );
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams)widget.findViewById( R.id.iv_icon).getLayoutParams();
            // The icon's existing params are changed in place to sit at the target's recorded
            // offset.
            lp.leftMargin = (int)this.popup.offsetX;
            lp.topMargin = (int)this.popup.offsetY;
            this.popup.layoutDone = true;
        }
    }
}
