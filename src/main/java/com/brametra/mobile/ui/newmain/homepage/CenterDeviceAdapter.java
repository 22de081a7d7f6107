/*
 * Lists the center devices from SelectCenterDeviceActivity.getCenterDevices in
 * item_select_center_device rows, each with its icon and name. Tapping a row goes through
 * CenterDeviceClickListener, which opens BindCenterDeviceActivity for that device, using the
 * activity kept here as its context.
 */
package com.brametra.mobile.ui.newmain.homepage;

import android.content.Context;
import android.widget.ImageView;

import com.cy_life.mobile.R;
import com.brametra.mobile.adapter.BaseListAdapter;
import com.brametra.mobile.adapter.ViewHolder;
import com.brametra.mobile.ui.newmain.homepage.SelectCenterDeviceActivity.CenterDevice;
import com.brametra.sdk.util.ImageLoader;

class CenterDeviceAdapter extends BaseListAdapter<CenterDevice> {
    /**
     * Kept so the row click listeners can start the next screen from it.
     */
    final SelectCenterDeviceActivity activity;

    public CenterDeviceAdapter(SelectCenterDeviceActivity activity, Context context) {
        super(context);
        this.activity = activity;
        // The items are set once at construction from the static device list.
        this.setItems(SelectCenterDeviceActivity.getCenterDevices());
    }

    @Override
    public void bindView(int position, CenterDevice item, ViewHolder holder) {
        ImageLoader.setImageResource((ImageView) holder.findView(R.id.iv_device_icon), item.iconRes);
        holder.setText(R.id.tv_device_name, item.name);

        // A new listener is made on every bind and captures this row's item, so a recycled row
        // view opens the device it currently shows.
        holder.getItemView().setOnClickListener(new CenterDeviceClickListener(this, item));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_select_center_device;
    }

}
