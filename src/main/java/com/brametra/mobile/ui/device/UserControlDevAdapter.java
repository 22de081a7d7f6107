/*
 * Builds the binding rows of the blood pressure screen once, in the constructor, from the static
 * device, the cached bindings in AppRuntime and the home member list. getView renders each row and
 * attaches the click and long-click listeners that lead to binding or unbinding.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.UserControlDevMgr;
import com.brametra.mobile.sdk.model.UserControlDev;
import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.sdk.model.user.FamilyMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class UserControlDevAdapter extends BaseAdapter{

	final BloodPressureConfigureFragment fragment;
	private LayoutInflater inflater;
	private List<UserControlItem> items;

	public UserControlDevAdapter(BloodPressureConfigureFragment fragment) {
		this.fragment = fragment;
		// fragment.context must already be set, so the adapter is created only after onCreateView
		// assigns it.
		inflater = (LayoutInflater) fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = new ArrayList<UserControlItem>();

		loadItems();
	}

	private void loadItems() {
		items.clear();

		// Only devices with product code 514 or 1583 and dev_type 18 get rows; any other device
		// leaves the list empty.
		if( 514 != BloodPressureConfigureFragment.device.product_code && 1583 != BloodPressureConfigureFragment.device.product_code) {
			return;
		}
		if( 18 != BloodPressureConfigureFragment.device.dev_type ) {
			return;
		}

		List<UserControlDev> udevs = UserControlDevMgr.getByDevId(AppRuntime.getInstance().userControlDevs, BloodPressureConfigureFragment.device.dev_id);

		int channelCount = DeviceManager.getSpecialType(BloodPressureConfigureFragment.device.dev_type, BloodPressureConfigureFragment.device.product_code);

		// Channels run from 1 to channelCount, but only channel 1 (用户A) and channel 3 (用户B) make
		// rows. With a count of 4 the rows are channels 1 and 3; with a count of 2 there is only
		// channel 1.
		for (int i = 1; i <= channelCount; ++i) {
			UserControlItem item = new UserControlItem(this);
			String relativeUser = "未关联";

			if (i == 1) {
				item.title = "用户A";
			} else if (i == 3) {
				item.title = "用户B";
			} else {
				continue;
			}

			item.channel = i;

			// When several bindings share a channel, the last one wins. The binding is kept even
			// if its member is missing from the home list, and then the status stays 未关联.
			for (UserControlDev d : udevs) {
				if (d.dev_channel == i) {

					item.device = d;

					FamilyMemberInfo member = HomeDataManager.getHomeMemberById(d.user_id);

					if(member!=null){
						relativeUser = member.sign_name;
					}
				}
			}

			item.status =relativeUser;

			items.add(item);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemViewHolder holder;

		UserControlItem item = items.get(position);

		// A new row view and holder are made on every call, so the listeners always wrap the item
		// at this position.
		convertView = inflater.inflate(R.layout.device_manager_user_control_dev_listview_item, parent, false);

		holder = new ItemViewHolder(this);
		holder.titleView = (TextView) convertView.findViewById(R.id.txt_dev_cond_name);
		holder.statusView = (TextView) convertView.findViewById(R.id.txt_dev_cond_related);
		holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout_user_control_dev);

		holder.titleView.setText(item.title);
		holder.statusView.setText(item.status);

		holder.layout.setOnClickListener(new ItemClickListener(this, item));
		holder.layout.setOnLongClickListener(new ItemLongClickListener(this, item));

		return convertView;
	}
}
