/*
 * Orders BrandInfo objects by brand_rank, highest first, for getBrandNames when sort is not 1.
 * Equal ranks compare as 0, so the stable Collections.sort keeps their input order, and every
 * element must be a BrandInfo.
 */
package com.brametra.mobile.device;

import com.brametra.mobile.model.BrandInfo;

import java.util.Comparator;

class BrandRankDescComparator implements Comparator {
   final BrandInfoManager owner;

    BrandRankDescComparator(BrandInfoManager brandInfoManager) {
        this.owner = brandInfoManager;
    }

    public int compareRank(BrandInfo c1, BrandInfo c2) {
        if (c1.brand_rank > c2.brand_rank) {
            return -1;
        }
        return c1.brand_rank == c2.brand_rank ? 0 : 1;
    }

    @Override
    public int compare(Object c1, Object c2) {
        return compareRank((BrandInfo) c1, (BrandInfo) c2);
    }
}
