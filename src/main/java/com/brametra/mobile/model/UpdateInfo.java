/*
 * Holds update details as strings, size included. toString prints every field with snake_case
 * labels.
 */
package com.brametra.mobile.model;

public class UpdateInfo {

	public String updFlag;

	public String appVer;

	public String verDesc;

	public String downUrl;

	public String size;

	public String digest;

	public String tipFlag;

	public String releaseTime;

	@Override
	public String toString() {
		return "upd_flag=" + updFlag + ", " + "app_ver=" + appVer + ", "
				+ "ver_desc=" + verDesc + ", " + "down_url=" + downUrl + ", "
				+ "size=" + size + ", " + "digest=" + digest + ", "
				+ "tip_flag=" + tipFlag + ", " + "release_time=" + releaseTime;
	}
}
