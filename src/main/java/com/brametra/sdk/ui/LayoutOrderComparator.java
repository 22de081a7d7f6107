/*
 * Orders pager child views with non-decor views first, then ascending by layout position.
 */
package com.brametra.sdk.ui;

import android.view.View;

import java.util.Comparator;

class LayoutOrderComparator implements Comparator<View> {

    @Override
    public int compare(View lhs, View rhs) {
        final ItemLayoutParams llp = (ItemLayoutParams) lhs.getLayoutParams();
        final ItemLayoutParams rlp = (ItemLayoutParams) rhs.getLayoutParams();
        if (llp.isDecor != rlp.isDecor) {
            // A decor view compares greater, so comparing a decor view with a page view gives 1.
            return llp.isDecor ? 1 : -1;
        }
        // The subtraction is exact only while the difference fits in an int, which holds for
        // non-negative positions.
        return llp.position - rlp.position;
    }
}
