/*
 * Caches a Wi-Fi row's name, lock and signal views in the row's tag, so recycled rows skip
 * findViewById.
 */
package com.brametra.mobile.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class WifiItemHolder {
	final WifiListAdapter owner;
	TextView nameView;
	View lockView;
	ImageView signalView;

	protected WifiItemHolder(WifiListAdapter wifiListAdapter) {
	    super();
	    this.owner = wifiListAdapter;
    }
}
