/*
 * Builds one row per key of the static superkey device, numbered 1 up to the count
 * DeviceManager.mapToCategory gives for its type. The constructor runs loadItems only once. It
 * marks each key unlinked (status 0), linked to a device (status 1) or linked to a scene (status
 * 2) from the stored relations. So later relation changes show only in a newly built adapter.
 * getView inflates a fresh row for each call and wires its tap, long-press and play-action
 * listeners.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.RelationDev;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class RelatedKeyAdapter extends BaseAdapter {
	final ConfigureSuperkeyFragment fragment;
	private LayoutInflater inflater;
	private List<CommandInfo> items;
	public RelatedKeyAdapter(ConfigureSuperkeyFragment fragment) {
		this.fragment = fragment;
		// fragment.context must already be set; onCreateView assigns it before building this
		// adapter.
		inflater = (LayoutInflater) fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = new ArrayList<CommandInfo>();
		loadItems();
	}
	
	private void loadItems() {
		items.clear();
		
		List<RelationDev> list = RelationDevMgr.getRelationsByDevId(ConfigureSuperkeyFragment.device.dev_id);		
		// Keys run from 1 to maxKey, so commandCode matches a relation's dev_channel; a maxKey of
		// 0 or less gives an empty list.
		int maxKey = DeviceManager.mapToCategory(ConfigureSuperkeyFragment.device.dev_type);
		
		for (int i = 1; i <= maxKey; i++){
			CommandInfo item = new CommandInfo(this);
			item.commandName = i + "号键";
			item.commandValue = "未关联";
			item.status = 0;
			item.commandCode = i;
			
			// Every relation is checked for every key, so when several share a channel the last
			// match sets relationDev.
			for (RelationDev relationDev : list) {
				if (relationDev.dev_channel == i){
					if (relationDev.uc_cate == 1) {						
						DumbDev mDumbDev = DeviceManager.getDeviceById(DeviceManager
								.getDumpDeviceList(),  WiseDevMgr.getDevices(), relationDev.uc_id);
						// If the device is gone, the row keeps 未关联 as its text but still counts as
						// linked with status 1.
						if (mDumbDev != null)
							item.commandValue = mDumbDev.dev_name;
						item.devId = relationDev.uc_id;
						item.status = 1;
					} else if (relationDev.uc_cate == 2) {
						// Refreshes the cached scene name from the current services by scene_id,
						// stopping at the first match. If none matches, the stored name is kept.
						if (!TextUtils.isEmpty(relationDev.uc_scene_id)) {
							Iterator iterator = AppRuntime.getInstance().services.iterator();
							BaseService service;
							while (iterator.hasNext()) {
								service = (BaseService) iterator.next();
								if (service.scene_id.equals(relationDev.uc_scene_id)) {
									relationDev.uc_scene_name = service.scene_name;
									break;
								}
							}
						}
						item.commandValue = relationDev.uc_scene_name;
						item.commandType = relationDev.uc_scene_id;
						item.status = 2;	
					}
					item.relationDev = relationDev;
				}
			}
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
		// A new row is inflated for every call, so listeners and button visibility start fresh for
		// each position.
		ItemViewHolder2 holder = new ItemViewHolder2(this);
		final CommandInfo item = items.get(position);

		convertView = inflater.inflate(R.layout.device_manager_related_superkey_listview_item, parent, false);
		holder.nameView = (TextView) convertView.findViewById(R.id.txt_superkey_cond_name);
		holder.stateView = (TextView) convertView.findViewById(R.id.txt_superkey_cond_related);
		holder.container = (RelativeLayout) convertView.findViewById(R.id.layout_superkey_relation);
		
		holder.nameView.setText(item.commandName);
		holder.stateView.setText(item.commandValue);
		holder.switchButton =  (ImageButton) convertView.findViewById(R.id.btn_relation_dev_set);
		// The button starts hidden and shows only for a TV or speaker device row.
		holder.switchButton.setVisibility(View.GONE);
		
		holder.container.setOnClickListener(new RelatedItemClickListener(this,item));
		holder.container.setOnLongClickListener(new RelatedItemLongClickListener(this,item));
		DumbDev dumbDev = null;
		// Only a status 1 row can show the button; for other rows, or an unknown device, dumbDev
		// stays null and is passed to CommandClickListener as such.
		if (item.status == 1){
			dumbDev = DeviceManager.getDeviceById(DeviceManager.getDumpDeviceList(), 
					WiseDevMgr.getDevices(), item.devId);

			if (dumbDev != null){
				if (dumbDev.ctl_type.equals("电视") || dumbDev.dev_type == WiseDevType.TV || 
						dumbDev.dev_type == 27 || dumbDev.dev_type == WiseDevType.SPEAKER){
					holder.switchButton.setVisibility(View.VISIBLE);
				}
			}
		} 
		holder.switchButton.setOnClickListener(new CommandClickListener(this,item,dumbDev));		
		return convertView;
	}
}
