/*
 * Immutable description of one camera app entry; the constructor sets every field and the getters
 * only read them.
 */
package com.brametra.mobile.ui.security;

/**
 * One third-party camera app offered by the server (camera_manage.php qry.camera): its brand
 * name, package, launch class (may be empty), the download or web page URL, and whether that URL
 * is opened in a browser rather than downloaded as an APK.
 */
public class CameraItem {
	private final String name;
	private final String pkgName;
	private final String className;
	private final String url;
	private final boolean jumpBrowser;

	public CameraItem(String name, String pkgName, String className, String url, boolean jumpBrowser) {
		this.name = name;
		this.pkgName = pkgName;
		this.className = className;
		this.url = url;
		this.jumpBrowser = jumpBrowser;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the same value as getName.
	 */
	public String getBrandName() {
		return name;
	}

	public String getPkgName() {
		return pkgName;
	}

	/**
	 * May be empty, in which case no launch class is named.
	 */
	public String getClassName() {
		return className;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * True means url is opened in a browser; false means it is handled as an APK download.
	 */
	public boolean isJumpBrowser() {
		return jumpBrowser;
	}
}
