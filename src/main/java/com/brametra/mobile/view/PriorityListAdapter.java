/*
 * List adapter over rows stored as maps, each holding an icon resource id, a label and an optional
 * auto-open flag. getView inflates the row layout only when no recycled view is given, and caches
 * its three child views in a ViewHolder stored as the view's tag. It then binds the map at the
 * requested position. Passing a null list to the constructor leaves an empty list.
 */
package com.brametra.mobile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PriorityListAdapter extends BaseAdapter {

	final BrandModelDialog dialog;

	List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

	private Context context;

	private LayoutInflater inflater;

	public PriorityListAdapter(BrandModelDialog dialog, Context paramContext, List items) {
		this.dialog = dialog;
		context = paramContext;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (items != null)
			this.items = items;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int paramInt) {
		// Positions at or past the end return null instead of throwing.
		return (paramInt < items.size()) ? items.get(paramInt) : null;
	}

	@Override
	public long getItemId(int paramInt) {
		// Every row reports id 0.
		return 0L;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		ViewHolder holder = null;
		if (paramView == null) {
			paramView = this.inflater.inflate(R.layout.lvw_priority, null);
			holder = new ViewHolder(this);
			holder.icon = (ImageView) paramView
					.findViewById(R.id.list_priority_img);
			holder.valueText = (TextView) paramView
					.findViewById(R.id.list_priority_value);

			holder.autoOpenIcon = (ImageView) paramView
					.findViewById(R.id.img_auto_open);
			paramView.setTag(holder);
		} else {
			holder = (ViewHolder) paramView.getTag();
		}

		Map map = (Map) this.items.get(paramInt);
		// A null map leaves a recycled view showing its previous row's content.
		if (map != null) {

			// The icon value must be a non-null Integer, or the unboxing cast fails.
			int imgResId = (Integer) map.get("list_priority_img");
			ImageLoader.setImageResource(holder.icon, imgResId);

			String str = (String) map.get("list_priority_value");
			holder.valueText.setText(str);

			Object attachObj = map.get("img_auto_open");
			// A missing auto-open entry counts as "0"; only a value whose string form is "1", such
			// as Integer 1 or String "1", shows the icon.
			attachObj = (attachObj == null) ? "0" : attachObj;
			String attachType = String.valueOf(attachObj);
			if (attachType.equals("1")) {
				holder.autoOpenIcon.setVisibility(View.VISIBLE);
			} else {
				holder.autoOpenIcon.setVisibility(View.GONE);
			}
		}

		return paramView;
	}
}
