/*
 * Backs a list of ear-temperature records. setItems copies the given data into the adapter's own
 * list and triggers a redraw. getView inflates a row only when there is no view to recycle and
 * caches its views in an EarTempViewHolder tag, then fills time, temperature and result for the
 * position.
 */
package com.brametra.mobile.ui.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.model.user.EarTempDataInfo;

import java.util.ArrayList;
import java.util.List;

public class EarTempAdapter extends BaseAdapter {
	/**
	 * Owned copy of the data that is never null, so getCount returns 0 before the first setItems.
	 */
	private List<EarTempDataInfo> items = new ArrayList<>();
	private LayoutInflater inflater;

	public EarTempAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<EarTempDataInfo> data) {
		// A null argument is ignored and leaves the current rows shown, while an empty list clears
		// them.
		if (data != null) {
			items.clear();
			items.addAll(data);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EarTempViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_health_ear_temp_data, null);
			holder = new EarTempViewHolder(this);
			holder.txtTime = (TextView) convertView.findViewById(R.id.txt_time1);
			holder.txtTemp = (TextView) convertView.findViewById(R.id.txt_temp);
			holder.txtResult = (TextView) convertView.findViewById(R.id.txt_result);
			holder.llArrow = (LinearLayout) convertView.findViewById(R.id.llayout_arrow);
			// The tag lets a recycled row skip the lookups and take the else branch.
			convertView.setTag(holder);
		} else {
			holder = (EarTempViewHolder) convertView.getTag();
		}
		EarTempDataInfo entity = items.get(position);
		// Colours and sizes are set on every bind, not only on inflate, so a recycled row always
		// gets the same styling.
		holder.txtTime.setTextColor(0xff8b8b8b);
		holder.txtTime.setText(entity.time);
		holder.txtTime.setTextSize(12);
		holder.txtTemp.setTextColor(0xff000000);
		holder.txtTemp.setTextSize(16);
		// Float.toString gives, for example, 36.5 for 36.5f and 37.0 for 37f.
		String temp = Float.toString(entity.temp);
		holder.txtTemp.setText(temp);
		holder.txtResult.setTextColor(0xff000000);
		holder.txtResult.setTextSize(16);
		holder.txtResult.setText(entity.result);
		return convertView;
	}
}
