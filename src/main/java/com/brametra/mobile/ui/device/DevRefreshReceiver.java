/*
 * Broadcast receiver bound to one DumbDevInfoActivity. It listens for the same refresh action the
 * switch callbacks broadcast and reloads that screen's setting fragment for selected data types.
 */
package com.brametra.mobile.ui.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the setting fragment when relations or user controls are refreshed.
 */
class DevRefreshReceiver extends BroadcastReceiver
{
    final DumbDevInfoActivity activity;

    DevRefreshReceiver(DumbDevInfoActivity a)
    {
        activity   = a;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Any other action is ignored.
        if (intent.getAction().equals("com.brametra.data.refresh"))
        {
            String type = intent.getExtras().getString("data_type");
            // Other types, such as data_refresh_device_all, do not reload the fragment.
            if (type.equals("data_refresh_relation") || type.equals("data_refresh_user_control"))
            {
                // While t holds a ConfigureWisePanelFragment, no reload happens, so that fragment
                // is not replaced.
                if (!(activity.t instanceof ConfigureWisePanelFragment)) activity.loadSettingFragment();
            }
        }
    }
}
