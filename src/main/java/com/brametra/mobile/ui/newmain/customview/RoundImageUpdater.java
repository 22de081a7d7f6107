/*
 * Main-thread step that hands the rounded bitmap back to the task's RoundImageView.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class RoundImageUpdater implements Runnable{

    final RoundBitmapTask task;
    final Bitmap bitmap;

    RoundImageUpdater( RoundBitmapTask task, Bitmap bitmap ){
        this.task = task;
        this.bitmap = bitmap;
    }


    @Override
    public void run( ){
        // Mode 0 sets the bitmap directly and mode 1 wraps it in a BitmapDrawable; any other mode
        // applies nothing.
        switch( task.mode ){
        case 0: {
            task.imageView.updateBitmap( bitmap );
            break;
        }
        case 1: {
            BitmapDrawable drawable = new BitmapDrawable( bitmap );
            task.imageView.updateDrawable( drawable );
            break;
        }
        }
    }
}
