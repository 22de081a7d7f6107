/*
 * Sorts ItemInfo ascending by position; subtraction is exact for non-negative positions.
 */
package com.brametra.sdk.ui;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator<ItemInfo> {

    @Override
    public int compare(ItemInfo itemInfo, ItemInfo itemInfo2) {
        return itemInfo.position - itemInfo2.position;
    }
}
