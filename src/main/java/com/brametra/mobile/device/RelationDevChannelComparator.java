/*
 * Orders RelationDev items by channel, comparing the channel numbers as text.
 */
package com.brametra.mobile.device;

import com.brametra.sdk.model.user.RelationDev;

public final class RelationDevChannelComparator implements java.util.Comparator{
	public int compareByChannel(RelationDev d1, RelationDev d2){
		// Because this is a text comparison, channel 10 sorts before channel 9, since "1" comes
		// before "9".
		final String f1=d1.dev_channel+"";
		final String f2=d2.dev_channel+"";
		return f1.compareTo(f2);
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareByChannel((RelationDev)object1,(RelationDev)object2);
	}

}
