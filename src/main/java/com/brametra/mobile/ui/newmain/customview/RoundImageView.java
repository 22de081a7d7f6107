/*
 * ImageView that routes bitmaps and bitmap drawables through RoundBitmapTask instead of showing
 * them directly, passing this view and a rotate flag. updateBitmap and updateDrawable set an image
 * without going back through those overrides.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    Handler handler;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null bitmap is ignored, leaving the current image in place. Each call starts a separate
     * task.
     */
    private void setBitmapWithRound(Bitmap bitmap, int rotate) {
        if (bitmap != null) {
            RoundBitmapTask task = new RoundBitmapTask(this, bitmap, rotate);
            task.execute(new Void[0]);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Plain bitmaps use rotate flag 0 and bitmaps taken from a BitmapDrawable use 1. Any other
        // drawable type goes straight to ImageView.
        setBitmapWithRound(bm,0);

    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) drawable).getBitmap();
            setBitmapWithRound(b, 1);
        } else {
            super.setImageDrawable(drawable);
        }

    }

    /**
     * Shows an already rounded bitmap; it bypasses the overrides above, which would round it again.
     */
    void updateBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    void updateDrawable(BitmapDrawable drawable) {
        super.setImageDrawable(drawable);
    }
}
