/*
 * Orders devices by dev_name with String.compareTo, which is case-sensitive and needs both names
 * non-null.
 */
package com.brametra.mobile.ui.security;

import java.util.Comparator;

/**
 * 设备排序比较器
 */
final class DevNameComparator implements Comparator<SecurityDevInfo> {
	
	public int compareDevName(SecurityDevInfo left, SecurityDevInfo right){
		return left.dev_name.compareTo(right.dev_name);
	}

	@Override
	public int compare(SecurityDevInfo left, SecurityDevInfo right){
		return compareDevName(left, right);
	}
}
