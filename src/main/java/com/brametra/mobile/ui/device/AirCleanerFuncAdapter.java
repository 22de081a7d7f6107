/*
 * List adapter that binds each air cleaner function entry to the same row layout. Each row shows
 * the entry's label and icon and gets one click listener shared by both views.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.widget.ImageView;

import com.cy_life.mobile.R;
import com.brametra.mobile.adapter.BaseListAdapter;
import com.brametra.mobile.adapter.ViewHolder;
import com.brametra.sdk.util.ImageLoader;

class AirCleanerFuncAdapter extends BaseListAdapter<AirCleanerFunc> {
	final AirCleanerActivity activity;

	public AirCleanerFuncAdapter(AirCleanerActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void bindView(int position, AirCleanerFunc m, ViewHolder holder) {

		holder.setText(R.id.tv_funcName, m.label);

		ImageLoader.setImageResource((ImageView) holder.findView(R.id.tv_funcIcon), m.getIconResId());

		// One listener per row holds the adapter, the position and the entry, so tapping the name
		// or the icon has the same effect.
		SpeedClickListener listener = new SpeedClickListener(this, position, m);

		holder.findView(R.id.tv_funcName).setOnClickListener(listener);
		holder.findView(R.id.tv_funcIcon).setOnClickListener(listener);
	}

	@Override
	public int getLayoutId(int position) {
		return R.layout.item_air_cleaner_func;
	}
}
