/*
 * Holds two brand lookup maps keyed by string, a main map and an "other" map, plus helpers that
 * filter and sort brand models and turn brands into an array of Chinese names ordered by rank.
 * getInstance creates one shared instance on first use, but the public constructor also allows
 * separate instances. The setters replace a stored map outright, so the getters and emptiness
 * checks report whatever map was last set, including null. Sorting uses the comparator classes in
 * this package, with a sort flag where 1 means ascending and any other value means descending.
 */
package com.brametra.mobile.device;

import com.brametra.mobile.model.BrandInfo;
import com.brametra.mobile.model.BrandModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.ixvarex.env.app.log.AppLogger;

public class BrandInfoManager {

    public static BrandInfoManager instance;

    public static BrandInfoManager getInstance() {
        if (instance == null) {
            instance = new BrandInfoManager();
        }
        return instance;
    }

    private Map<String, BrandInfo> brandMap;
    private Map<String, BrandInfo> otherBrandMap;

    public BrandInfoManager() {
        brandMap = new HashMap<>();
        otherBrandMap = new HashMap<>();
    }

    /**
     * 过滤未知型号
     */
    public static List<BrandModel> filterKnownModels(List<BrandModel> childs) {
        List<BrandModel> models = null;
        // Null or empty input yields a new empty list rather than null, and nothing is logged in
        // that case.
        if (childs == null || childs.size() == 0) {
            models = new ArrayList<>();
        } else {
            models = new ArrayList<>();
            for (int i = 0; i < childs.size(); i++) {
                BrandModel model = childs.get(i);
                // indexOf returns -1 when the marker is absent, so a model is kept only if its
                // model string does not contain it; model.model must be non-null here.
                if (model.model.indexOf("未知型号") <= -1) {
                    models.add(model);
                }
            }
            AppLogger.info("BrandInfoMgr", "getKnownModel() 过滤未知型号，获取已知型号，个数=" + models.size());
        }
        return models;
    }


    /**
     * Sorts the caller's list in place by sortRank and leaves a null or empty list untouched; for
     * example, sort 1 turns ranks 3,1,2 into 1,2,3, and sort 0 turns them into 3,2,1.
     */
    public void sortModels(List<BrandModel> models, int sort) {
        if (models != null && models.size() != 0) {
            if (sort == 1) {
                Collections.sort(models, new ModelAscComparator(this));
            } else {
                Collections.sort(models, new ModelDescComparator(this));
            }
        }
    }


    public void setBrandMap(Map<String, BrandInfo> map) {
        this.brandMap = map;
    }

    /**
     * Returns null for a null collection; otherwise copies the brands into a new list so the
     * caller's collection keeps its order, sorts that copy by brand_rank and returns brand_cn_name
     * in the sorted order.
     */
    public String[] getBrandNames(Collection<BrandInfo> brands, int sort) {
        String[] names = null;
        if (brands == null) {
            names = null;
        } else {
            List<BrandInfo> sortBrands = new ArrayList<>();
            Iterator<BrandInfo> brandItor = brands.iterator();
            while (brandItor.hasNext()) {
                BrandInfo infoObject = brandItor.next();
                sortBrands.add(infoObject);
            }
            if (sort == 1) {
                Collections.sort(sortBrands, new BrandRankAscComparator(this));
            } else {
                Collections.sort(sortBrands, new BrandRankDescComparator(this));
            }
            names = new String[sortBrands.size()];
            for (int i = 0; i < sortBrands.size(); i++) {
                names[i] = sortBrands.get(i).brand_cn_name;
            }
            sortBrands.clear();
        }
        return names;
    }

    public void setOtherBrandMap(Map<String, BrandInfo> map) {
        otherBrandMap = map;
    }

    /**
     * True both when no map has been set and when the set map has no entries.
     */
    public boolean isBrandMapEmpty() {
        return brandMap == null || brandMap.size() == 0;
    }

    public boolean isOtherBrandMapEmpty() {
        return otherBrandMap == null || otherBrandMap.size() == 0;
    }



    public Map<String, BrandInfo> getBrandMap() {
        return brandMap;
    }

    public Map<String, BrandInfo> getOtherBrandMap() {
        return otherBrandMap;
    }
}
