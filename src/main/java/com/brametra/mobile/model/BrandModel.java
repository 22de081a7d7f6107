/*
 * Plain holder for one model of a brand, with ranks and an open-TV support flag.
 */
package com.brametra.mobile.model;

/**
 * 品牌型号模型
 */
public class BrandModel {

	public int brandId;

	public int sortRank;

	public int modelRank;

	public String model;

	public boolean canSupportOpenTv = false;

	/**
	 * int to boolean
	 * 
	 * @param flag
	 */
	public static boolean toFlag(int flag) {
		// Only 1 maps to true, so 0, 2 and -1 all give false.
		return flag == 1 ? true : false;
	}

	@Override
	public String toString() {
		return "model=" + model + ", " + "can_support_open_tv_service="
				+ canSupportOpenTv;
	}

}
