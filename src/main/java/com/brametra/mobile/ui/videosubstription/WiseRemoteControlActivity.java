/*
 * Lists two-channel dumb devices through WiseRemoteAdapter, or shows a not-found layout when there
 * are none. onCreate binds the title bar, hides not-found, and attaches the adapter and the item
 * click listener to the list. It then calls checkSuperControl, which reads
 * DumpDevManager.getTwoChannelDevices and hands the result to loadDevices. Those views must exist
 * before that call because loadDevices writes to them.
 */
package com.brametra.mobile.ui.videosubstription;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.util.TitleBarLayouts;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class WiseRemoteControlActivity extends BaseActivity
{
    public ListView listView;
    public WiseRemoteAdapter adapter;
    public List<DumbDev> devices;
    public RelativeLayout notFoundLayout;
    private AdapterView.OnItemClickListener itemClickListener;
    
    public WiseRemoteControlActivity() {
        // Starts empty so size() is safe before checkSuperControl replaces it with the manager's
        // list.
        this.devices = new ArrayList<DumbDev>();
        this.itemClickListener = new WiseRemoteItemClickListener(this);
    }

    private void checkSuperControl() {
        // A null dump-device list from DeviceManager ends here, leaving the list shown but empty
        // and the not-found layout hidden.
        if (DeviceManager.getDumpDeviceList() == null) {
            AppLogger.error("WiseRemoteControlActivity", "getSupserControl() 家庭中无智能遥控器设备！");
            return;
        }
        this.devices = DumpDevManager.getTwoChannelDevices();
        AppLogger.debug("WiseRemoteControlActivity", "getSuperContorl() 获取家庭中智能遥控器设备个数=" + this.devices.size());
        this.loadDevices();
    }
    
    private void loadDevices() {
        // A null or empty device list swaps the list view for the not-found layout; otherwise the
        // adapter receives the list.
        if (this.devices == null || this.devices.size() == 0) {
            AppLogger.error("WiseRemoteControlActivity", "get_super_control_succ() 获取智能遥控器设备列表为空!");
            this.notFoundLayout.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
            return;
        }
        if (this.adapter != null) {
            this.adapter.setDevices(this.devices);
        }
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_wise_remote_control);
        TitleBarLayouts.prepareActivity(this);
        this.hostActivity = this;
        ((RelativeLayout)this.findViewById(R.id.sub_title_bar_logo)).setOnClickListener(new WiseRemoteBackClickListener(this));
        ((TextView)this.findViewById(R.id.sub_title_bar_title)).setText("视频订阅");
        this.notFoundLayout = (RelativeLayout)this.findViewById(R.id.layout_not_found);
        this.notFoundLayout.setVisibility(View.GONE);
        this.listView = (ListView)this.findViewById(R.id.list_control);
        this.adapter = new WiseRemoteAdapter(this.hostActivity);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
        // Must stay last, because loadDevices uses notFoundLayout, listView and adapter.
        this.checkSuperControl();
    }
}
