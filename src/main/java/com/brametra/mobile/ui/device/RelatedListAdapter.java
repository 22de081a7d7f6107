/*
 * Backs the key-slot list of ConfigureWisePanelFragment, with one row per channel showing what
 * that channel is bound to. loadItems rebuilds the rows from RelationDevMgr's relations for the
 * fragment's static device and resolves device and scene names. refresh reloads the rows and
 * notifies the list. getView wires each row to listeners that pass its RelationItem2 to the
 * fragment's static dialog and control helpers.
 */
package com.brametra.mobile.ui.device;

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
import java.util.List;

class RelatedListAdapter extends BaseAdapter {
	final ConfigureWisePanelFragment fragment;
	private LayoutInflater inflater;
	private List<RelationItem2> items;

	public RelatedListAdapter(ConfigureWisePanelFragment fragment) {
		this.fragment = fragment;
		inflater = (LayoutInflater) fragment.context
				.getSystemService("layout_inflater");
		items = new ArrayList<RelationItem2>();
		loadItems();
	}

	private void loadItems() {
		items.clear();
		List<RelationDev> relations = RelationDevMgr
				.getRelationsByDevId(ConfigureWisePanelFragment.device.dev_id);
		// Exactly two rows are built, for channels 1 and 2. The title number is the channel plus
		// 2, so channel 1 gives 3 and channel 2 gives 4.
		for (int channel = 1; channel <= 2; channel++) {
			RelationItem2 item = new RelationItem2(this);
			item.title = (channel + 2) + "号键";
			item.statusText = "未关联";
			item.type = 0;
			item.channel = channel;

			// Each matching relation is applied in turn, so when several share a channel the last
			// one sets the status, type and relation.
			for (RelationDev r : relations) {
				if (r.dev_channel == channel) {
					// Category 1 binds a device. The status shows the device's name only when it
					// is found, but ucId and type 1 are set either way.
					if (r.uc_cate == 1) {
						DumbDev dev = DeviceManager.getDeviceById(
								DeviceManager.getDumpDeviceList(),
								WiseDevMgr.getDevices(), r.uc_id);
						if (dev != null) {
							item.statusText = dev.dev_name;
						}
						item.ucId = r.uc_id;
						item.type = 1;
					} else if (r.uc_cate == 2) {
						// Category 2 binds a scene. Its name is looked up in the app's service
						// list and written back onto the relation itself; an empty scene id keeps
						// the stored name.
						if (!TextUtils.isEmpty(r.uc_scene_id)) {
							for (BaseService s : AppRuntime.getInstance().services) {
								if (s.scene_id.equals(r.uc_scene_id)) {
									r.uc_scene_name = s.scene_name;
									break;
								}
							}
						}
						item.statusText = r.uc_scene_name;
						item.sceneId = r.uc_scene_id;
						item.type = 2;
					}
					// A relation of any other category is still attached, but the row keeps type 0
					// and the default status.
					item.relation = r;
				}
			}
			items.add(item);
		}
	}

	public void refresh() {
		this.loadItems();
		notifyDataSetChanged();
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
		// Every call inflates a fresh row and ignores convertView, so the holder only groups this
		// row's views locally.
		RelationViewHolder2 holder = new RelationViewHolder2(this);
		RelationItem2 item = items.get(position);
		convertView = inflater.inflate(
				R.layout.device_manager_related_superkey_listview_item, parent,
				false);
		holder.titleView = (TextView) convertView
				.findViewById(R.id.txt_superkey_cond_name);
		holder.relatedView = (TextView) convertView
				.findViewById(R.id.txt_superkey_cond_related);
		holder.relationLayout = (RelativeLayout) convertView
				.findViewById(R.id.layout_superkey_relation);

		holder.titleView.setText(item.title);
		holder.relatedView.setText(item.statusText);
		holder.settingButton = (ImageButton) convertView
				.findViewById(R.id.btn_relation_dev_set);
		// The settings button starts hidden and is shown only for a found bound device whose
		// control type or device type matches one of the listed TV or speaker values.
		holder.settingButton.setVisibility(View.GONE);

		holder.relationLayout.setOnClickListener(new RelationItemClickListener(this, item));
		holder.relationLayout.setOnLongClickListener(new RelationItemLongClickListener(this, item));

		DumbDev dev = null;
		if (item.type == 1) {
			dev = DeviceManager.getDeviceById(
					DeviceManager.getDumpDeviceList(),
					WiseDevMgr.getDevices(), item.ucId);

			if (dev != null
					&& (dev.ctl_type.equals("电视")
							|| dev.dev_type == WiseDevType.TV
							|| dev.dev_type == 27
							|| dev.dev_type == WiseDevType.SPEAKER)) {
				holder.settingButton.setVisibility(View.VISIBLE);
			}
		}
		// The settings listener is attached even while hidden; dev may be null, and
		// RelationSetClickListener checks for that.
		holder.settingButton.setOnClickListener(new RelationSetClickListener(this, item, dev));
		return convertView;
	}
}
