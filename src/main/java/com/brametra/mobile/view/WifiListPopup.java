/*
 * Shows a dialog listing nearby Wi-Fi networks and reports the one that is tapped. show() reads
 * the current connection and the scan results from WifiManager, drops results with empty names and
 * repeats of a name already kept, and feeds the rest to a WifiListAdapter. A tap goes to
 * WifiItemClickListener, which dismisses the dialog and calls the WifiSelectListener given to the
 * constructor.
 */
package com.brametra.mobile.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cy_life.mobile.R;
import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class WifiListPopup	
{
    private Context context;
    private StyledDialog popupWindow;
    private View popupView; 
    
    private LinearLayout listLayout; 
    private ListView wifiListView;
    WifiListAdapter wifiAdapter;
    
    String connectedSsid;
    public final int maxCount= 100; 
    WifiSelectListener listener;
    
	public WifiListPopup(Context context, WifiSelectListener listener) {
		super();
		this.context = context;
		this.listener = listener;
	}
	
    /**
     * A linear search by SSID, so the filtering in show() takes time proportional to the square of
     * the result count.
     */
    private boolean containsSsid(String ssid, List<ScanResult> results){
    	for(ScanResult result: results){
    		if(result.SSID.equals(ssid)){
    			return true;
    		}
    	}
    	return false;
    }

	@SuppressLint("InflateParams")
	public void show() {
        LayoutInflater infl = LayoutInflater.from(context);
        this.popupView = infl.inflate(R.layout.get_wifi_list_popwin, null);
    	// Wifi Name
        WifiManager wifiMgr =  (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        
        this.connectedSsid = wifiMgr.getConnectionInfo().getSSID();
        // getSSID wraps a UTF-8 name in double quotes, while ScanResult.SSID has none. Stripping
        // them, for example turning a quoted Home into Home, lets the adapter match the connected
        // row.
        this.connectedSsid = this.connectedSsid.replaceAll("\"", "" );

        List<ScanResult> scanResults= wifiMgr.getScanResults();
        
        /* 去掉空名称和重复名称的wifi */
        List<ScanResult> results= new ArrayList<ScanResult>();
        for (ScanResult result : scanResults) {
        	String ssid= result.SSID;
        	if (!TextUtils.isEmpty(ssid)) {
        		// The first result seen for each name is kept; later results with the same name
        		// are dropped.
        		if(!containsSsid(ssid, results)){
        			results.add(result);
        		}
        	}
        }
        this.listLayout = (LinearLayout) this.popupView.findViewById(R.id.wifi_list_layout);
        this.listLayout.setVisibility(View.VISIBLE);
        this.wifiAdapter= new WifiListAdapter(this, this.context, results);
        this.wifiListView= (ListView) this.popupView.findViewById(R.id.lv_wifi_list);
        this.wifiListView.setAdapter(this.wifiAdapter);
        this.wifiListView.setOnItemClickListener(this.itemClickListener);
        
        //创建onclick的弹出窗
        popupWindow = new StyledDialogBuilder(context).
	          setDimBackground(true).
	          setCancelable(true).
	          setCanceledOnTouchOutside(true).
	          setContentView(popupView).
	          build();
        popupWindow.show();
    }
    
    public void dismiss(){
		if( popupWindow != null ){
			popupWindow.dismiss();
			// Clearing the field makes a second dismiss do nothing.
			popupWindow = null;
		}
	}

    /**
     * Initialized when the object is built, so it already exists when show() attaches it.
     */
    private AdapterView.OnItemClickListener itemClickListener= new WifiItemClickListener(this);                     	
}
