/*
 * Shows a full-screen tip that points at a target view. The constructor records the target's
 * position, and show() builds the popup from the tip layout only when none exists.
 * TipLayoutListener later uses the recorded offsets to place the content and icon. Any touch calls
 * dismiss(), which drops the popup so the next show() inflates and places new views.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.ui.PopupBuilder;
import com.brametra.sdk.ui.Popup;

public class TipPopup{

    private Popup popup;
    private String text;
    float offsetX;
    float offsetY;
    RelativeLayout contentView;
    boolean layoutDone;
    ImageView backgroundView;
    Activity activity;

    public TipPopup( Activity activity, View target, String text ){
        this.activity = activity;
        this.text = text;
        int[] location = new int[2];
        target.getLocationInWindow( location );
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(
                frame );
        // Subtracting frame.top measures y from the top of the visible display area, so anything
        // above that area is not counted.
        offsetY = location[1] - frame.top;
        offsetX = location[0];
    }

    private void buildPopup( ){
        View inflate = View.inflate( this.activity, R.layout.tip_layout, null );
        this.contentView = (RelativeLayout)inflate.findViewById( R.id.rl_content);
        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
        int w = displayMetrics.widthPixels;
        // Starts at the full screen width with wrapped height; TipLayoutListener replaces this
        // with a fixed height once the content is measured.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                w,
                RelativeLayout.
                        LayoutParams.WRAP_CONTENT );
        params.addRule( RelativeLayout.CENTER_HORIZONTAL );
        this.contentView.setLayoutParams( params );
        backgroundView = (ImageView)inflate.findViewById( R.id.iv_bg);
        TextView tvContent = (TextView)inflate.findViewById( R.id.tv_content);
        tvContent.setText( text );
        inflate.setOnTouchListener( new TipTouchListener( this ));
        inflate.addOnLayoutChangeListener( new TipLayoutListener( this ));
        PopupBuilder builder = new PopupBuilder();
        popup = builder.setContentView( inflate, displayMetrics.widthPixels, displayMetrics.heightPixels )
                       .setFocusable( true )
                       .setOutsideTouchable( true )
                       .build();
        // Reset for every new popup so that TipLayoutListener places the freshly inflated views.
        this.layoutDone = false;
    }

    public void show( ){
        if( this.popup == null ){
            buildPopup();
        }
        this.popup.show();
    }

    public void dismiss( ){
        if( this.popup != null ){
            this.popup.dismiss();
            this.popup = null;
        }
    }
}
