/*
 * Mutable page and device type for the brand/model dialog, both starting at 1, with fixed count
 * limits of 1 and 2.
 */
package com.brametra.mobile.view;

public class CounterConfig {

	final BrandModelDialog dialog;

	final int maxCount;

	final int minCount;

	public int page;

	public int deviceType;

	public CounterConfig(BrandModelDialog dialog) {
		this.dialog = dialog;
		maxCount = 2;
		minCount = 1;
		page = 1;
		deviceType = 1;
	}

}
