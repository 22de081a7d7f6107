/*
 * Mutable brand and model indices tied to one brand/model dialog.
 */
package com.brametra.mobile.view;

public class RangeHolder {
	public int modelIndex;
	public int brandIndex;
	final BrandModelDialog dialog;

	public RangeHolder(BrandModelDialog dialog) {
		this.dialog = dialog;
	}
}
