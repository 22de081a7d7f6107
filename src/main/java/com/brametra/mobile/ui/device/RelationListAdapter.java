/*
 * List adapter for the distance sensor's relations. The constructor reads the relations of
 * DistanceSensorConfigureFragment.device once into RelationItem rows, resolving each to a scene
 * name and a target device. getView renders a name per row and wires a long click to the host's
 * remove dialog. No method changes the items later, so a new adapter is needed to reflect changed
 * relations.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.sdk.model.HomeWeatherService;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.RelationDev;
import com.brametra.sdk.model.user.WiseDev;

import java.util.ArrayList;
import java.util.List;

public class RelationListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<RelationItem> items;
	final DistanceSensorConfigureFragment host;

	public RelationListAdapter(DistanceSensorConfigureFragment host) {
		this.host = host;

		// The host's context must be set before construction, because the inflater comes from it.
		this.inflater = ((LayoutInflater) host.context
				.getSystemService("layout_inflater"));
		this.items = new ArrayList<RelationItem>();

		List<RelationDev> dev_relations = RelationDevMgr
				.getRelationsByDevId(DistanceSensorConfigureFragment.device.dev_id);
		if (dev_relations != null) {
			for (RelationDev r : dev_relations) {
				RelationItem item = new RelationItem(this);
				// The empty DumbDev stays in place when a wise or dumb lookup fails; only a type 3
				// scene replaces it with whatever findDeviceById returns.
				DumbDev d = new DumbDev();

				item.sceneName = "未知场景";

				// Three cases, checked in order. A relation with a scene id takes its name from
				// the first runtime service with that id, or keeps the unknown-scene label. One
				// with uc_type 27, SPEAKER or TV copies fields from the wise device. Any other
				// relation parses uc_id as a dumb device id.
				if (!TextUtils.isEmpty(r.uc_scene_id)) {
					for (BaseService s : AppRuntime.getInstance().services) {
						if (s.scene_id.equals(r.uc_scene_id)) {
							item.sceneName = s.scene_name;

							if (r.uc_scene_type == 3) {
								d = DeviceManager
										.findDeviceById(((HomeWeatherService) s).dev_id);
							}
							break;
						}
					}
				} else if (r.uc_type == 27 || r.uc_type == WiseDevType.SPEAKER
						|| r.uc_type == WiseDevType.TV) {
					WiseDev dev = WiseDevMgr.findDevById(r.uc_id);
					if (dev != null) {
						d.dev_id_str = dev.dev_id;
						d.addr_str = dev.addr_str;
						d.dev_type = dev.dev_type;
						d.dev_locate = dev.dev_locate;
						d.dev_name = dev.dev_name;
					}

				} else {
					// Integer.parseInt throws NumberFormatException when uc_id is not a decimal
					// integer.
					DumbDev found = DeviceManager.findDeviceById(Integer.parseInt(r.uc_id));
					if (found != null) {
						d = found;
					}
				}
				item.relation = r;
				item.dev = d;
				this.items.add(item);
			}
		}
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each call inflates a new row and builds a new holder; convertView is not reused.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		RelationViewHolder holder = new RelationViewHolder(this);
		RelationItem item = this.items.get(position);
		View localView = this.inflater.inflate(
				R.layout.device_manager_related_distance_sensor_listview_item,
				parent, false);

		holder.nameView = ((TextView) localView
				.findViewById(R.id.txt_distance_sensor_related_name));
		holder.layout = ((RelativeLayout) localView
				.findViewById(R.id.layout_dev_relation_item));

		// Scene relations show the scene name only for scene types 1 and 3, and other scene types
		// keep the text from the layout. Device relations show the resolved device's name.
		if (!TextUtils.isEmpty(item.relation.uc_scene_id)) {
			if (item.relation.uc_scene_type == 1) {
				holder.nameView.setText(item.sceneName);
			} else if (item.relation.uc_scene_type == 3) {
				holder.nameView.setText(item.sceneName);
			}
		} else {
			holder.nameView.setText(item.dev.dev_name);
		}

		holder.layout.setOnLongClickListener(new RelationLongClickListener(
				this, item));
		return localView;
	}
}
