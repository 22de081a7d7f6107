/*
 * Orders BrandModel objects by sortRank, highest first, for sortModels when sort is not 1. Equal
 * ranks compare as 0, so the stable Collections.sort keeps their order, and every element must be
 * a BrandModel.
 */
package com.brametra.mobile.device;

import com.brametra.mobile.model.BrandModel;

import java.util.Comparator;

class ModelDescComparator implements Comparator {
    final BrandInfoManager owner;

    ModelDescComparator(BrandInfoManager brandInfoManager) {
        this.owner = brandInfoManager;
    }

    public int compareSortRank(BrandModel c1, BrandModel c2) {
        if (c1.sortRank > c2.sortRank) {
            return -1;
        }
        return c1.sortRank == c2.sortRank ? 0 : 1;
    }

    @Override
    public int compare(Object c1, Object c2) {
        return compareSortRank((BrandModel) c1, (BrandModel) c2);
    }
}
