/*
 * Shows a detail layout for the inherited wiseDev. getContentLayoutId names the layout, and
 * setupContent binds the name, location, offline-status and icon views before refreshTitle fills
 * them from the device.
 */
package com.brametra.mobile.ui.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.ViewUtil;

public class RouterActivity extends DeviceDetailBaseActivity implements View.OnClickListener {

    private TextView tv_name;
    private TextView tv_location;
    private View tv_dev_invalid_status;
    private ImageView iv_dev_type;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_router_info;
    }

    private void refreshTitle() {
        tv_name.setText(wiseDev.dev_name);
        tv_location.setText(wiseDev.dev_locate);

        int resId = DeviceManager.getIconRes(wiseDev.dev_type, null, 1);
        ImageLoader.setImageResource(iv_dev_type, resId);
        // When b_online is false the status view becomes VISIBLE, and when it is true the view
        // becomes GONE.
        ViewUtil.setVisibilityIfChanged(tv_dev_invalid_status, wiseDev.b_online ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setupContent() {
        tv_name = (TextView) findViewById(R.id.tv_dev_name);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_dev_invalid_status = findViewById(R.id.tv_dev_invalid_status);
        iv_dev_type = (ImageView) findViewById(R.id.iv_dev_type);

        // refreshTitle must come after the findViewById calls above, since it writes through these
        // four fields.
        refreshTitle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default: break;
        }
    }
}
