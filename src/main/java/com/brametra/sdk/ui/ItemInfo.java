/*
 * Plain mutable per-item record; ItemOrderComparator orders these records by position.
 */
package com.brametra.sdk.ui;

class ItemInfo {
    Object object;
    int position;
    boolean scrolling;
    float widthFactor;
    float offset;
}
