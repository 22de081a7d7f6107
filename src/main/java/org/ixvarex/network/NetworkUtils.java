/*
 * Reports on the device's active connection and Wi-Fi through Android's ConnectivityManager and
 * WifiManager. The two classifiers return small integer codes, one from the network's type name
 * and one from its numeric type, and both return 0 when no active network is available.
 */
package org.ixvarex.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

public class NetworkUtils {
    /**
     * Classifies by type name: a name equal to "wifi" in any case gives 1, a name containing "net"
     * in any case gives 2, and anything else gives 3, so a name "MOBILE" gives 3.
     */
    public static int getNetworkType(Context context) {
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            String netTypeName = networkInfo == null ? "cmnet" : networkInfo.getTypeName();
            if ("wifi".equalsIgnoreCase(netTypeName)) {
                netType = 1;
            } else if (netTypeName.toLowerCase().indexOf("net") != -1) {
                netType = 2;
            } else {
                netType = 3;
            }
        }
        return netType;
    }
    
    /**
     * The match is case-sensitive and any substring counts, so capabilities containing "WPA2" also
     * give true.
     */
    public static boolean isWpaSecured(ScanResult result) {
        boolean ret = false;
        String capabilities = result.capabilities.trim();
        if (!TextUtils.isEmpty(capabilities) && capabilities.contains("WPA")) {
            ret = true;
        }
        return ret;
    }
    
    /**
     * Classifies by numeric type: Wi-Fi gives 1, type value 9 gives 2, and mobile and every other
     * type give 3.
     */
    public static int getNetworkKind(Context context) {
        int networkKind = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkKind = 1;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkKind = 3;
            } else if (networkInfo.getType() == 9) {
                networkKind = 2;
            } else {
                networkKind = 3;
            }
        }
        return networkKind;
    }

    /**
     * Uses the type-name classifier, so this is true only when the active network's name equals
     * "wifi" in any case.
     */
    public static boolean isWifi(Context context) {
        int netType = getNetworkType(context);
        if (netType == 1) {
            return true;
        } else {
            return false;
        }
    }
    
    public static String getIpAddress(Context context) {        
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiinfo.getIpAddress();
              
        // WifiInfo holds the IPv4 address with the first octet in the lowest byte, so bytes are
        // read from low to high, e.g. 0x0100A8C0 becomes 192.168.0.1.
        return ((ipAddress & 0xff) + "."+ ((ipAddress >> 8) & 0xff) + "." + ((ipAddress >> 16) & 0xff) + "."+ (ipAddress >> 24 & 0xff)); 
    } 
}
