/*
 * Sorts UserControlDev entries by channel as text; UserControlDevMgr.getByDevId uses it.
 */
package com.brametra.mobile.device;

import com.brametra.mobile.sdk.model.UserControlDev;

class UserControlDevChannelComparator implements java.util.Comparator {
	public int compareByChannel(UserControlDev u1, UserControlDev u2) {
		// In text order, channel 12 comes before channel 3, because "1" sorts before "3".
		final String c1 = u1.dev_channel + "";
		final String c2 = u2.dev_channel + "";
		return c1.compareTo(c2);
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareByChannel((UserControlDev) object1,
				(UserControlDev) object2);
	}

}
