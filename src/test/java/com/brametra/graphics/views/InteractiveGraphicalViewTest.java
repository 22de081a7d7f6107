/*
 * Checks what happens to bitmaps when an InteractiveGraphicalView is detached. The view gets a
 * background bitmap and an asset path, is attached to a real activity's content view and then
 * removed. Afterwards its own background must be recycled, while the shared asset loader still
 * hands out a usable bitmap for the same path.
 */
package com.brametra.graphics.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.brametra.graphics.AppRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InteractiveGraphicalViewTest {

    @Test
    public void detachingRecyclesItsOwnBitmapButNotTheCachedAsset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        InteractiveGraphicalView view = new InteractiveGraphicalView(activity, null);
        // A bitmap only this test holds, so its recycled flag can only have changed through the
        // view.
        Bitmap background = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        view.setBackGround(background);
        view.setImage("bg/bg1.jpg");
        content.addView(view);
        // Adding and then removing the view runs its detach handling.
        content.removeView(view);
        assertTrue(background.isRecycled());
        // Another view showing the same asset gets the cache's bitmap, still drawable.
        assertFalse(AppRuntime.ASSETS_IMAGE_LOADER.DisplayImage(activity.getResources(), "bg/bg1.jpg").isRecycled());
    }
}
