/*
 * Checks FastBlur.blur on a 20×10 bitmap whose left ten columns are black and right ten white.
 * With false as the last argument, blur must return a new bitmap and leave the source untouched.
 * With true, it must blur the source itself and return it.
 */
package com.brametra.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The header blur: a sharp black/white edge turns into a grey ramp. */
@RunWith(RobolectricTestRunner.class)
public class FastBlurTest {

    private static Bitmap halfBlack() {
        Bitmap b = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 10; y++) {
                b.setPixel(x, y, x < 10 ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }

    @Test
    public void blurSoftensTheEdgeOfACopyOrOfTheBitmapItself() {
        Bitmap src = halfBlack();
        Bitmap out = FastBlur.blur(src, 3, false);
        assertNotSame(src, out);
        assertEquals(Color.WHITE, src.getPixel(10, 5));
        // Column 10 is the first white column, so after blurring its red value must fall strictly
        // between 40 and 215, clearly neither black nor white.
        int edge = Color.red(out.getPixel(10, 5));
        assertTrue("grey at the edge: " + edge, edge > 40 && edge < 215);
        // Columns 0 and 19 lie far from the edge at x=10, so with radius 3 they keep their pure
        // colours.
        assertEquals(Color.BLACK, out.getPixel(0, 5));
        assertEquals(Color.WHITE, out.getPixel(19, 5));

        Bitmap same = FastBlur.blur(src, 3, true);
        assertSame(src, same);
        // Blurring in place with the same radius must give column 9 the same value that the copy
        // got.
        assertEquals(Color.red(out.getPixel(9, 5)), Color.red(src.getPixel(9, 5)));
    }
}
