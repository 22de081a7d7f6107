/*
 * List adapter for security devices. setDevices swaps the list and triggers a redraw, and getView
 * fills each row with the device name and its sensor send time shown as relative time.
 */
package com.brametra.mobile.ui.security;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.model.user.DumbDev;

import org.ixvarex.timeutil.DateUtils;

import java.util.List;

public class SecurityDevAdapter extends BaseAdapter {
	private List<DumbDev> devices;
	private Context context;
	
	public SecurityDevAdapter(Context context) {
		this.context = context;
	}
	
	public void setDevices(List<DumbDev> devices) {
		this.devices = devices;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Shows zero rows until setDevices is called with a list.
		return devices == null ? 0 : devices.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
	    DevViewHolder holder;
		// A recycled view keeps its DevViewHolder in the tag, so views are looked up once per row
		// view.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.security_list_item, null);
			holder = new DevViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_dev_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_trigger_time);
			convertView.setTag(holder);
		} else {
		  holder = (DevViewHolder) convertView.getTag();
		}
		
		DumbDev dev = devices.get(position);
		if (dev != null) {
		  holder.nameView.setText(dev.dev_name);
		  // send_time is parsed by DateUtils and then shown relative to now.
		  String sendTime = DateUtils.formatRelativeTime(
				  DateUtils.parseDate(dev.sensor.send_time, 1));
		  holder.timeView.setText(sendTime);
		}
		return convertView;
	}
}
