/*
 * Static readers of device facts, drawn from Build, the display metrics, the telephony and Wi-Fi
 * services, and the external-storage state. The telephony readers catch any exception, a refused
 * permission included, and map both failure and a null answer to "". The MAC reader returns null
 * instead, which AppInfo.getMacAddress turns into the caller's default.
 */
package org.ixvarex.env.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Facts about the device. Identifiers the system refuses to give (no permission) read as "".
 */
public final class DeviceInfo {

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static float getDensity(Context cx) {
		return metrics(cx).density;
	}

	public static int getScreenWidth(Context cx) {
		return metrics(cx).widthPixels;
	}

	public static int getScreenHeight(Context cx) {
		return metrics(cx).heightPixels;
	}

	/**
	 * Read on every call instead of being cached, so the density and size follow whatever the
	 * context's resources currently report.
	 */
	private static DisplayMetrics metrics(Context cx) {
		return cx.getResources().getDisplayMetrics();
	}

	/**
	 * The annotation only silences the lint permission check; without the permission the call
	 * still throws at runtime, and the catch turns that into "".
	 */
	@SuppressLint("MissingPermission")
	public static String getImei(Context cx) {
		try {
			return nullToEmpty(telephony(cx).getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressLint("MissingPermission")
	public static String getImsi(Context cx) {
		try {
			return nullToEmpty(telephony(cx).getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressLint("MissingPermission")
	public static String getMsisdn(Context cx) {
		try {
			return nullToEmpty(telephony(cx).getLine1Number());
		} catch (Exception e) {
			return "";
		}
	}

	private static TelephonyManager telephony(Context cx) {
		return (TelephonyManager) cx.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getMacAddress(Context cx) {
		try {
			// The service is taken from the application context, so it never keeps a reference to
			// an activity.
			WifiManager wm = (WifiManager) cx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm == null ? null : wm.getConnectionInfo();
			// Null when the service, the connection info or the address is missing; an exception
			// also gives null, unlike the telephony readers' "".
			return info == null ? null : info.getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isWifiOpen(Context cx) {
		WifiManager wm = (WifiManager) cx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// False when the Wi-Fi service is unavailable.
		return wm != null && wm.isWifiEnabled();
	}

	public static boolean isSdCardAvailable() {
		// Only the fully mounted state counts; read-only or shared storage reads as unavailable.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getUserAgent() {
		// Uses the runtime's http.agent property when it is set; otherwise it builds "Android
		// <release>; <model>" from Build.
		return System.getProperty("http.agent", "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL);
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
