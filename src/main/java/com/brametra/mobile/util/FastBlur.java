/*
 * Blurs a bitmap with repeated sliding-window box averages. blur picks the target bitmap and
 * copies its pixels out, boxPass averages each channel along every row or column, and clamp
 * repeats the edge pixels. Each pass runs rows from pix into tmp, then columns from tmp back into
 * pix, so the result always ends in pix before it is written back.
 */
package com.brametra.mobile.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap for the frosted header backgrounds: two passes of a separable box blur of the
 * given radius over each colour channel (two box passes come close to a Gaussian).
 */
public class FastBlur {

	/**
	 * @param reuse true to blur the given (mutable) bitmap itself, false to blur a copy
	 * @return the blurred bitmap, or the input unchanged when radius < 1
	 */
	public static Bitmap blur(Bitmap src, int radius, boolean reuse) {
		if (src == null) {
			return null;
		}
		if (radius < 1) {
			return src;
		}
		// An immutable bitmap is copied even when reuse is true. A copy that fails gives null.
		Bitmap bitmap = reuse && src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Two int arrays of w*h are held at once.
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 2; pass++) {
			boxPass(pix, tmp, w, h, radius, true);
			boxPass(tmp, pix, w, h, radius, false);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * One box pass along rows (horizontal) or columns, edge pixels repeated beyond the border.
	 */
	private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		int step = horizontal ? 1 : w;
		int div = 2 * r + 1;
		for (int line = 0; line < lines; line++) {
			int start = horizontal ? line * w : line;
			int a = 0, rr = 0, g = 0, b = 0;
			for (int k = -r; k <= r; k++) {
				int p = in[start + clamp(k, len) * step];
				// The unsigned shift keeps alpha in 0..255 instead of sign-extending it.
				a += p >>> 24;
				rr += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			// Sliding sum: after pixel i is written, the window drops i-r and gains i+r+1. With
			// r=1 and a channel row of 10, 20, 30, the start sum is 10+10+20=40, and the outputs
			// are 13, 20 and 23, because integer division truncates.
			for (int i = 0; i < len; i++) {
				out[start + i * step] = ((a / div) << 24) | ((rr / div) << 16) | ((g / div) << 8) | (b / div);
				int pin = in[start + clamp(i + r + 1, len) * step];
				int pout = in[start + clamp(i - r, len) * step];
				a += (pin >>> 24) - (pout >>> 24);
				rr += ((pin >> 16) & 0xff) - ((pout >> 16) & 0xff);
				g += ((pin >> 8) & 0xff) - ((pout >> 8) & 0xff);
				b += (pin & 0xff) - (pout & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}
}
