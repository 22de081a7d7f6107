/*
 * Applies a visual transform to a page, given its float position.
 */
package com.brametra.sdk.ui;

import android.view.View;

public interface PageTransformer {

    void transformPage(View page, float position);
}
