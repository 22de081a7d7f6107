/*
 * Backs the device grid of ConstantTempHumiControlActivity. It lists each DumbDev and then one
 * extra add row, and it reuses row views through a DeviceViewHolder tag. Every bind installs a new
 * click listener: DeviceItemClickListener for devices and AddDeviceClickListener for the add row.
 * showDeviceTypeDialog is the path from the add row to DeviceTypeSelectCallback.
 */
package com.brametra.mobile.ui.device;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.util.ImageLoader;

import java.util.List;

class DeviceListAdapter extends BaseAdapter {
	final ConstantTempHumiControlActivity activity;
	
	/**
	 * Stays null until setDevices is called; the adapter then shows only the add row.
	 */
	private List<DumbDev> devices = null;
	
	DeviceListAdapter(ConstantTempHumiControlActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * A fresh callback is bound to dev on every call, so the chooser's result always applies to
	 * the device passed here.
	 */
	void showDeviceTypeDialog(DumbDev dev){
		DeviceTypeSelectCallback callback = new DeviceTypeSelectCallback(this, dev);
		new InfraredDumbChooseWindow(this.activity.context, callback).show();
	}
	
	public void setDevices(List<DumbDev> devices) {
		// The list is kept by reference, and notifyDataSetChanged makes the view re-query getCount
		// and getView.
		this.devices = devices;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// One slot more than the list holds, for the add row; for example, 3 devices give 4 rows,
		// and a null list gives 1.
		return devices == null ? 1 : devices.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder holder = null;
		// A recycled view already carries its holder in the tag, so the child lookups are done
		// only when a row is first inflated.
		if(convertView != null){
			holder = (DeviceViewHolder)convertView.getTag();
		}else{
			convertView = View.inflate(this.activity.context, R.layout.list_item_infrared_dev, null);
			holder = new DeviceViewHolder();
            holder.contentLayout = (LinearLayout)convertView.findViewById(R.id.ll_content);
            holder.iconView = (ImageView)convertView.findViewById(R.id.iv_dev_type);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_dev_name);
            convertView.setTag(holder);
		}
		
		// 最后一项是"添加"按钮
		if(devices == null || position == devices.size()){
			// Listeners are replaced on every bind because a recycled view may still hold the
			// listener for whatever row it showed before.
			holder.contentLayout.setOnClickListener(new AddDeviceClickListener(this));
			ImageLoader.setImageResource(holder.iconView, R.drawable.icon_round_add);
			holder.nameView.setText("添加");
		}else{
			DumbDev dev = devices.get(position);
			holder.contentLayout.setOnClickListener(new DeviceItemClickListener(this, dev));
			int iconRes = DeviceManager.getIconRes(dev.dev_type, dev.ctl_type, 1);
			ImageLoader.setImageResource(holder.iconView, iconRes);
			holder.nameView.setText(dev.dev_name);
		}
		
		return convertView;
	}
}
