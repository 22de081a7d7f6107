/*
 * Applies a Wi-Fi status JSON reply to the detail screen's network type and description labels,
 * then hides progress.
 */
package com.brametra.mobile.ui.device;

import org.json.JSONException;
import org.json.JSONObject;

class WifiStatusUpdateRunnable implements Runnable {
    final WifiStatusQueryThread queryThread;
    final JSONObject statusJson;

    WifiStatusUpdateRunnable(WifiStatusQueryThread wifiStatusQueryThread, JSONObject response) {
        this.queryThread = wifiStatusQueryThread;
        this.statusJson = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // optInt gives 0 when net_status is missing or not numeric, so an absent field also
            // shows as not connected.
            if (this.statusJson.optInt("net_status") == 0) {
                this.queryThread.devDetailActivity.netTypeView.setText("未连接");
            } else {
                // optString gives an empty string, not null, for a missing key, so an absent or
                // unknown net_type matches neither branch and leaves the labels unchanged.
                String netType = this.statusJson.optString("net_type");
                if (netType != null) {
                    if (netType.equals("wifi")) {
                        this.queryThread.devDetailActivity.netTypeView.setText("无线网络");
                        // getString throws JSONException when ssid is missing. The catch below
                        // then ends the update with the type label already set to wireless and the
                        // old description kept.
                        String ssid = this.statusJson.getString("ssid");
                        this.queryThread.devDetailActivity.netDescView.setText(ssid);
                    } else if (netType.equals("lan")) {
                        this.queryThread.devDetailActivity.netTypeView.setText("有线网络");
                    }
                }
            }
        } catch (JSONException e) {
        }
        // Placed outside the try, so progress is hidden whatever the JSON contains.
        this.queryThread.devDetailActivity.hideProgress();
    }
}
