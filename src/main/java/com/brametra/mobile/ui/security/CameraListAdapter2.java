/*
 * List adapter for the camera selection dialog, with one row per camera plus, when showAddEntry is
 * set, one trailing row with a fixed label. A single selected index drives the radio marks in
 * getView and the result of getSelectedCamera, which CameraSelectWindow reads on confirm. Row
 * clicks change that index through CameraItemClickListener2.
 */
package com.brametra.mobile.ui.security;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;

import java.util.List;

class CameraListAdapter2 extends BaseAdapter {
	final CameraSelectWindow window;
	private Context context;
	private List<CameraItem> cameras;
	private boolean showAddEntry;
	
	/**
	 * Starts at 0, so the first row is selected before any click.
	 */
	private int selected;
	
	public CameraListAdapter2(CameraSelectWindow window, Context context, List cameras, boolean showAddEntry) {
		this.window = window;
		this.context = context;
		this.cameras = cameras;
		this.showAddEntry = showAddEntry;
	}
	
	final void setSelected(int selected) {
		this.selected = selected;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Returns null for the trailing add row; e.g. with two cameras and the add row, index 2 yields
	 * null and the window opens the add screen instead.
	 */
	public CameraItem getSelectedCamera() {
		return selected < cameras.size() ? cameras.get(selected) : null;
	}
	
	@Override
	public int getCount() {
		int count = cameras.size();
		return this.showAddEntry ? (++count) : count;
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
	public View getView(int index, View arg1, ViewGroup arg2) {
		CameraViewHolder holder = null;
		if (arg1 != null) {
			holder = (CameraViewHolder) arg1.getTag();
		} else {
			arg1 = View.inflate(context, R.layout.list_item_camera_app_install, null);
			holder = new CameraViewHolder(this);
			holder.contentLayout = (RelativeLayout) arg1.findViewById(R.id.rl_content);
			holder.selectMark = (ImageView) arg1.findViewById(R.id.iv_select_mark);
			holder.brandName = (TextView) arg1.findViewById(R.id.tv_brand_name);
			arg1.setTag(holder);
		}
		if (index == selected) {
			holder.selectMark.setImageResource(R.drawable.img_scene_action_radio_btn_selected);
		} else {
			holder.selectMark.setImageResource(R.drawable.img_scene_action_radio_btn_unselected);
		}
		// Rows past the end of the camera list are the add row and get the fixed label.
		if (cameras.isEmpty() || index >= cameras.size()) {
			holder.brandName.setText("乐家无线套装");
		} else {
			CameraItem item = cameras.get(index);
			holder.brandName.setText(item.getName());
		}
		// A new listener is attached on every bind because a recycled view may now show a
		// different index.
		holder.contentLayout.setOnClickListener(
				new CameraItemClickListener2(this, index));
		return arg1;
	}	
}
