/*
 * Supplies Wi-Fi scan results to a ListView, one row per result, showing the network name, a lock
 * icon for secured networks and a signal-strength icon. Rows are recycled through a WifiItemHolder
 * kept in each view's tag. The name of the network that WifiListPopup reports as connected is
 * drawn in a highlight color.
 */
package com.brametra.mobile.view;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.util.ViewUtil;
import org.ixvarex.network.NetworkUtils;

import java.util.List;

class WifiListAdapter extends BaseAdapter {
	final WifiListPopup owner;
	private List<ScanResult> results;
	private LayoutInflater inflater;
	
	public WifiListAdapter(WifiListPopup wifiListPopup, Context context, List results) {
		super();
		this.owner = wifiListPopup;
		this.results = results;
		this.inflater= LayoutInflater.from(context);
	}
	
	public ScanResult getResult(int position){
		return this.results.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives a count of zero, so no rows are requested.
		return (null == this.results) ? 0 : this.results.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getResult(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view= convertView;
		
		WifiItemHolder holder = null;
		// A new row is inflated and its holder attached only when there is no view to recycle;
		// otherwise the holder is taken from the recycled view's tag.
		if( view == null){
			view = this.inflater.inflate(R.layout.get_wifi_list_item, null);
			
			holder = new WifiItemHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.wifi_name);
			holder.lockView = view.findViewById(R.id.view_wifi_has_pwd);
			holder.signalView = (ImageView) view.findViewById(R.id.wifi_signal);
			view.setTag(holder);
		}
		else{
			holder = (WifiItemHolder) view.getTag();
		}
		
		ScanResult result = this.results.get(position);
		if (null != result) {
			// WifiListPopup has already stripped the quotes from connectedSsid, so it can equal
			// the plain SSID here.
			if(result.SSID.equals(this.owner.connectedSsid)){
				holder.nameView.setText(result.SSID);
				holder.nameView.setTextColor(0xff3389fd);
			}
			else{
				holder.nameView.setText(result.SSID);
				holder.nameView.setTextColor(0xff1a1a1a);
			}
			
			// Only WPA-secured networks show the lock; the others hide it.
			if ( NetworkUtils.isWpaSecured(result)) {
			    // 需要密码
				ViewUtil.setVisibilityIfChanged(holder.lockView, View.VISIBLE);
			}
			else{
				ViewUtil.setVisibilityIfChanged(holder.lockView, View.GONE);
			}
			
			// calculateSignalLevel maps the RSSI to 0..99. Levels above 80 use signal3, above 50
			// signal2, above 20 signal1, and the rest signal0, so a level of 65 shows signal2.
			int level = WifiManager.calculateSignalLevel(result.level, 100);
			if (level > 80) {
				holder.signalView.setBackgroundResource(R.drawable.wifi_signal3);
			} else if (level > 50) {
				holder.signalView.setBackgroundResource(R.drawable.wifi_signal2);
			} else if (level > 20) {
				holder.signalView.setBackgroundResource(R.drawable.wifi_signal1);
			} else {
				holder.signalView.setBackgroundResource(R.drawable.wifi_signal0);
			}
		}
		return view;
	}
}
