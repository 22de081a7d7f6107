/*
 * Feeds a list view with weight readings. Each row shows the time, the weight and the fat rate,
 * using a WeightViewHolder cached in the row's tag. A fat value of exactly 0 is shown as "- -",
 * and any other fat value is rounded to one decimal first.
 */
package com.brametra.mobile.ui.health;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.model.user.WeightDataInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 功能描述：体重测量记录
 */ 
@SuppressLint("InflateParams")
public class WeightAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<WeightDataInfo> items  = new ArrayList<WeightDataInfo>();

	/**
	 * Formats with the pattern ".#" under Locale.ROOT, so the decimal sign is always '.' and the
	 * text parses back whatever the device locale is. For example, 21.46f formats to "21.5" and
	 * returns 21.5f, and 0.3f formats to ".3", which Double.parseDouble accepts.
	 */
	public static float roundToOneDecimal(float value) {
		float v = value;
		DecimalFormat df=new DecimalFormat(".#", DecimalFormatSymbols.getInstance(Locale.ROOT));
		return (float)Double.parseDouble(df.format(v));
	  }
	
	public WeightAdapter(Context context,List<WeightDataInfo> items) {
		super();
		this.inflater = LayoutInflater.from(context);
		// The constructor keeps the caller's list by reference, and setItems clears and refills
		// that same list, so the caller's list changes too.
		this.items = items;
	}

	public void setItems(List<WeightDataInfo> items) {
		// A null argument keeps the current rows and sends no refresh.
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
		WeightViewHolder mHolder;
		// A null convertView means there is no row to recycle, so a new row is inflated and its
		// views are cached in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_health_weight_data,
					null);
			mHolder = new WeightViewHolder(this);
			mHolder.timeView = (TextView) convertView
					.findViewById(R.id.txt_time1);
			mHolder.weightView = (TextView) convertView
					.findViewById(R.id.txt_weight);
			mHolder.fatView = (TextView) convertView
					.findViewById(R.id.txt_fat_rate);
			mHolder.arrowLayout = (LinearLayout) convertView
					.findViewById(R.id.llayout_arrow);
			convertView.setTag(mHolder);
		} else {
			mHolder = (WeightViewHolder) convertView.getTag();
		}
		WeightDataInfo info = items.get(position);
		mHolder.timeView.setTextColor(0xff8b8b8b);
		mHolder.timeView.setText(info.time);
		mHolder.timeView.setTextSize(12);
		mHolder.weightView.setTextColor(Color.BLACK);
		mHolder.weightView.setTextSize(16);
		// Float.toString prints the raw float, so a weight of 60 is shown as "60.0".
		mHolder.weightView.setText(Float.toString(info.weight));
		mHolder.fatView.setTextSize(16);
		mHolder.fatView.setTextColor(Color.BLACK);
		mHolder.fatView.setText(Float.toString(roundToOneDecimal(info.fat)));
		// This check runs after the rounded text is set, so a fat value of 0 replaces it with the
		// placeholder.
		if(info.fat == 0){
			mHolder.fatView.setText("- -");
		}
		return convertView;
	}

}
