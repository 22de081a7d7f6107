/*
 * Orders BrandModel objects by sortRank, lowest first, for sortModels when sort is 1. Equal ranks
 * compare as 0, so the stable Collections.sort keeps their order, and every element must be a
 * BrandModel.
 */
package com.brametra.mobile.device;

import com.brametra.mobile.model.BrandModel;

import java.util.Comparator;

class ModelAscComparator implements Comparator {
    final BrandInfoManager owner;

    ModelAscComparator(BrandInfoManager brandInfoManager) {
        this.owner = brandInfoManager;
    }

    public int compareSortRank(BrandModel c1, BrandModel c2) {
        if (c1.sortRank > c2.sortRank) {
            return 1;
        }
        return c1.sortRank == c2.sortRank ? 0 : -1;
    }

    @Override
    public int compare(Object c1, Object c2) {
        return compareSortRank((BrandModel) c1, (BrandModel) c2);
    }
}
