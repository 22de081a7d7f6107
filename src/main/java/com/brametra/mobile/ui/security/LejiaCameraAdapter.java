/*
 * Binds the list activity's cameras to rows that show each device name. It reads activity.cameras
 * on every call, so notifyDataSetChanged picks up changes made by CameraChangeReceiver.
 */
package com.brametra.mobile.ui.security;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;

class LejiaCameraAdapter extends BaseAdapter {

    final LejiaCameraListActivity activity;

    LejiaCameraAdapter(LejiaCameraListActivity camerasList) {
        super();
        activity = camerasList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show until activity.cameras is set.
        return activity.cameras == null ? 0 : activity.cameras.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, because rows take their data straight from
        // activity.cameras by index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View reuseView, ViewGroup parent) {

        ViewHolder holder;

        // A recycled row already carries its ViewHolder in its tag, so only a freshly inflated row
        // needs the findViewById lookups.
        if (reuseView != null) {
            holder = (ViewHolder) reuseView.getTag();
        } else {
            reuseView = View.inflate(activity.context, R.layout.list_item_lejia_camera, null);
            holder = new ViewHolder(activity);
            holder.contentLayout = (RelativeLayout) reuseView.findViewById(R.id.rl_content);
            holder.devNameView = (TextView) reuseView.findViewById(R.id.tv_dev_name);
            holder.moreLayout = (RelativeLayout) reuseView.findViewById(R.id.rl_more);

            reuseView.setTag(holder);
        }

        LejiaCamera camera = activity.cameras.get(position);
        holder.devNameView.setText(camera.getDevName());

        // Listeners are replaced on every bind, because a recycled row may now show a different
        // camera than the one its old listeners captured.
        holder.contentLayout.setOnClickListener(new CameraItemClickListener(this, camera));
        holder.moreLayout.setOnClickListener(new CameraMoreClickListener(this, camera));

        return reuseView;
    }

}
