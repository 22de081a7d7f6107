/*
 * Holds a home id and four version counters, each starting at 1, printed with snake_case labels.
 */
package com.brametra.mobile.model;

public class HomeVerInfo {
	
	public String homeId;

	public int memberVer = 1;

	public int friendVer = 1;
	
	public int dumpDevVer = 1;
	
	public int devVer = 1;

	@Override
	public String toString() {
		String msg = "HomeVerInfo [home_id : " + homeId +
				" ,member_ver = " + memberVer + " ,friend_ver = " + friendVer;
		msg += ", dump_dev_ver = " + dumpDevVer;
		msg += ", dev_ver = " + devVer;
		return msg;
	}

}
