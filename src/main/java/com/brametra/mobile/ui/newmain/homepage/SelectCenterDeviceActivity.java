/*
 * Lists the four center-device kinds in a ListView through CenterDeviceAdapter. CenterDevice is
 * Serializable, so the chosen entry travels to the binding screens as an intent extra under
 * EXTRA_KEY_CENTER_DEVICE_DATA.
 */
package com.brametra.mobile.ui.newmain.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.cy_life.mobile.R;
import com.brametra.sdk.util.TitleBarLayouts;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectCenterDeviceActivity extends Activity {

    /**
     * The fields are package-private and read directly by the binding screens, where deviceType
     * chooses the flow.
     */
    public static class CenterDevice implements Serializable {

        /**
         * A fixed value keeps the serialized form in the intent matching between sender and
         * receiver.
         */
        private static final long serialVersionUID = 1L;

        /**
         * BindCenterDeviceActivity compares these codes: 100 and 101 lead to the QR page, 103 to
         * Wi-Fi setup and 104 to the router lookup.
         */
        public static final int DEV_TYPE_WLBFH = 101; // 网络播放盒
        public static final int DEV_TYPE_ZNDS = 100; // 智能电视
        public static final int DEV_TYPE_ZNYX = 103; // 智能音箱
        public static final int DEV_TYPE_WXL = 104; // 无线路由器

        int deviceType;
        String name;
        int iconRes;

        /**
         * Shown on the device page; for types 100 and 101 it is the same drawable as iconRes.
         */
        int iconResBig;

        public CenterDevice(int deviceType, String name, int iconRes, int iconResBig) {

            this.deviceType = deviceType;
            this.name = name;
            this.iconRes = iconRes;
            this.iconResBig = iconResBig;
        }
    }

    /**
     * Shared key for putting and reading the device extra, used by every start method that passes
     * a device.
     */
    public static final String EXTRA_KEY_CENTER_DEVICE_DATA = "center_device_data";

    /**
     * A new list is built on each call, in the order the entries appear.
     */
    public static ArrayList<CenterDevice> getCenterDevices() {

        ArrayList<CenterDevice> centerDevices = new ArrayList<CenterDevice>();
        centerDevices.add(new CenterDevice(CenterDevice.DEV_TYPE_WLBFH, "网络播放盒", R.drawable.icon_center_device_wlbfh,
                R.drawable.icon_center_device_wlbfh));
        centerDevices.add(new CenterDevice(CenterDevice.DEV_TYPE_ZNDS, "智能电视", R.drawable.icon_center_device_znds,
                R.drawable.icon_center_device_znds));
        centerDevices.add(new CenterDevice(CenterDevice.DEV_TYPE_ZNYX, "智能音箱", R.drawable.icon_center_device_znyx,
                R.drawable.icon_center_device_znyx_big));
        centerDevices.add(new CenterDevice(CenterDevice.DEV_TYPE_WXL, "无线路由器", R.drawable.icon_dev_wxlyq,
                R.drawable.icon_center_device_wxlyq_big));
        return centerDevices;
    }

    public static void start(Context context) {

        Intent intent = new Intent(context, SelectCenterDeviceActivity.class);
        context.startActivity(intent);
    }

    /**
     * The adapter gets both the activity and the application context.
     */
    private void initList() {

        ((ListView) findViewById(R.id.v_listview)).setAdapter(new CenterDeviceAdapter(this, getApplicationContext()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        TitleBarLayouts.setTitledContentFromLayout(this, "选择主机", R.layout.v_listview);
        initList();
    }
}
