/*
 * Sorts device groups by the rank DeviceManager.getTypeOrder returns for each group's type, lower
 * rank first.
 */
package com.brametra.mobile.device;

import java.util.Comparator;

// 设备分组排序
final class DeviceGroupComparator implements Comparator {
    public int compareGroups(DevGroup g1, DevGroup g2) {
        int ii1 = DeviceManager.getTypeOrder(g1.type);
        int ii2 = DeviceManager.getTypeOrder(g2.type);

        if(ii1 < ii2) return -1;
        else if(ii1 == ii2) return 0;
        else return 1;
    }

    @Override
    public int compare(Object o1, Object o2) {

        // Raw Comparator, so any non-DevGroup argument throws ClassCastException here.
        return compareGroups((DevGroup)o1, (DevGroup)o2);
    }
}
