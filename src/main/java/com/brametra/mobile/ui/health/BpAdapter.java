/*
 * Feeds a list view with blood-pressure readings. setItems copies the given readings into the
 * adapter's own list and refreshes the view. getView inflates a row, keeps its text views in a
 * BpViewHolder stored as the row's tag, and writes the time and the systolic, diastolic and
 * heart-rate values. A recycled row reuses the holder from its tag, so getView sets the text,
 * colour and size again on every call.
 */
package com.brametra.mobile.ui.health;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.model.user.BpDataInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class BpAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The adapter owns this list. setItems refills it instead of replacing the reference, so later
	 * changes to the caller's list never reach the rows.
	 */
	private List<BpDataInfo> items  = new ArrayList<BpDataInfo>();

	public BpAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
	}

	public void setItems(List<BpDataInfo> items) {
		// A null argument keeps the current rows and sends no refresh, while an empty list clears
		// every row.
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BpViewHolder mHolder;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// views are looked up once and cached in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_health_pb_data,
					null);
			mHolder = new BpViewHolder(this);
			mHolder.row = (RelativeLayout) convertView.findViewById(R.id.layout_list_item);
			mHolder.timeView = (TextView) convertView
					.findViewById(R.id.txt_time1);
			mHolder.systolicView = (TextView) convertView
					.findViewById(R.id.txt_sp);
			mHolder.diastolicView = (TextView) convertView
					.findViewById(R.id.txt_dp);
			mHolder.heartRateView = (TextView) convertView
					.findViewById(R.id.txt_heartrate);
			convertView.setTag(mHolder);
		} else {
			mHolder = (BpViewHolder) convertView.getTag();
		}
		mHolder.timeView.setTextColor(0xff8b8b8b);
		mHolder.timeView.setText(items.get(position).time);
		mHolder.timeView.setTextSize(12);
		mHolder.systolicView.setTextColor(Color.BLACK);
		mHolder.systolicView.setTextSize(16);
		// Float.toString prints the raw float, so a systolic value of 120 is shown as "120.0".
		mHolder.systolicView.setText(Float.toString(items.get(position).systolic_pressure));
		mHolder.diastolicView.setTextColor(Color.BLACK);
		mHolder.diastolicView.setTextSize(16);
		mHolder.diastolicView.setText(Float.toString(items.get(position).diastolic_pressure));
		mHolder.heartRateView.setTextSize(16);
		mHolder.heartRateView.setTextColor(Color.BLACK);
		mHolder.heartRateView.setText(Float.toString(items.get(position).heart_rate));
		return convertView;
	}

}
