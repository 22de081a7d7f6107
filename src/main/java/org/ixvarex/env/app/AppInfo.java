/*
 * Reads the installed package's own PackageInfo and manifest meta-data through the PackageManager.
 * Every lookup failure becomes a fixed default instead of an exception: an empty version name,
 * version code 0, the caller's default MAC, or "product".
 */
package org.ixvarex.env.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.ixvarex.env.device.DeviceInfo;

/**
 * Facts about the installed application: version, MAC address used as its channel id, and its
 * environment ("dev", "test" or "product", from the manifest meta-data "app_env").
 */
public final class AppInfo {

	/**
	 * The package asks about itself, so this lookup is not expected to fail; null lets each getter
	 * fall back to its default.
	 */
	private static PackageInfo packageInfo(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getVersionName(Context ctx) {
		PackageInfo info = packageInfo(ctx);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context ctx) {
		PackageInfo info = packageInfo(ctx);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * The WiFi MAC address, or defValue when none can be read.
	 */
	public static String getMacAddress(Context ctx, String defValue) {
		// DeviceInfo.getMacAddress returns null for every failure, and that null is what selects
		// defValue here.
		String mac = DeviceInfo.getMacAddress(ctx);
		return mac == null ? defValue : mac;
	}

	public static String getAppEnv(Context ctx) {
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = ai.metaData;
			// A key that is absent, or holds something other than a string, reads as null, so both
			// cases fall through to "product".
			if (meta != null && meta.getString("app_env") != null) {
				return meta.getString("app_env");
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Also reached when the package cannot be found.
		return "product";
	}
}
