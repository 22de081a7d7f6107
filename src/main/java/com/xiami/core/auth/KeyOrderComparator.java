/*
 * Orders keys by String.compareTo, collapsing the result to 1 or -1, so equal keys also give 1.
 */
package com.xiami.core.auth;

import java.util.Comparator;

final class KeyOrderComparator implements Comparator {

    public final int compareKeys(String k1, String k2) {
        return k1.compareTo(k2) >= 0 ? 1 : -1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareKeys((String) o1, (String) o2);
    }
}
