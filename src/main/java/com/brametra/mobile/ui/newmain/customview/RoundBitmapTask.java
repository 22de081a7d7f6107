/*
 * On a background thread, clips a bitmap to a circle and posts the result to RoundImageUpdater
 * through the view's main-looper handler, which is created on first use. The mode field travels
 * with the task and selects how the updater applies the result.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Handler;

class RoundBitmapTask extends AsyncTask<Void, Void, Void> {

    final RoundImageView imageView;
    final Bitmap bitmap;
    final int mode;

    RoundBitmapTask( RoundImageView imageView, Bitmap bitmap, int mode ){
        super();
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.mode = mode;
    }


    @Override
    protected Void doInBackground( Void... params ){
        int min = Math.min( bitmap.getWidth(), bitmap.getHeight());

        Paint paint = new Paint();
        paint.setAntiAlias( true );
        Bitmap bm = Bitmap.createBitmap( min, min, Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas( bm );
        // A 200×300 source yields a 200×200 disc of radius 100.
        canvas.drawCircle( min / 2, min / 2, min / 2, paint );
        // SRC_IN keeps the bitmap's pixels only inside the disc drawn before it.
        paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.SRC_IN ));
        canvas.drawBitmap( bitmap, 0, 0, paint );

        if(   imageView.handler == null ){
            imageView.handler =  new Handler( imageView.getContext().getMainLooper());
        }
        imageView.handler.post( new RoundImageUpdater( this, bm ));
        return null;
    }
}
