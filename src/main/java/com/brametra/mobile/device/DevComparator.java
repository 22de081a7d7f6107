package com.brametra.mobile.device;

import com.brametra.sdk.model.user.DumbDev;

import java.util.Comparator;

/**
 * Sorts by DeviceManager.getTypeOrder, then addr_str ignoring case. For infrared types it then sorts by
 * resolved virtual type, and finally by ctl_type ignoring case. compare casts, so elements that
 * are not DumbDev throw ClassCastException.
 */
final class DevComparator implements Comparator {
    DevComparator() {
        super();
    }

    public int compareDevs(DumbDev device, DumbDev device1) {
        int virtualType1;
        int result = 0;

        int order = DeviceManager.getTypeOrder(device.dev_type);
        int order1 = DeviceManager.getTypeOrder(device1.dev_type);
        if (order < order1) {
            result = -1;
        } else if (order > order1) {
            result = 1;
        }

        if (result == 0) {
            result = device.addr_str.compareToIgnoreCase(device1.addr_str);
            if (result == 0) {
                // Only the first device's type decides whether the infrared tie-break applies.
                if (DeviceManager.isInfraredType(device.dev_type)) {
                    int virtualType = DeviceManager.resolveVirtualType(device.dev_type, device.ctl_type);
                    virtualType1 = DeviceManager.resolveVirtualType(device1.dev_type, device1.ctl_type);
                    if (virtualType < virtualType1) {
                        result = -1;
                    } else if (virtualType > virtualType1) {
                        result = 1;
                    } else {
                        result = device.ctl_type.compareToIgnoreCase(device1.ctl_type);
                    }
                }
            }
        }

        return result;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareDevs((DumbDev) obj1, (DumbDev) obj2);
    }
}
