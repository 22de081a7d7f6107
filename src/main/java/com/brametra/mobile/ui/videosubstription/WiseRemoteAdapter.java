/*
 * Backs a plain list of remotes with the platform's simple_list_item_1 row, one text line per
 * DumbDev. A convertView from the list is reused when there is one. setDevices replaces the whole
 * list and notifies; the list is held as given.
 */
package com.brametra.mobile.ui.videosubstription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brametra.sdk.model.user.DumbDev;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per smart remote: its name, or "智能遥控器" plus its id when it has none.
 */
class WiseRemoteAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<DumbDev> devices = new ArrayList<DumbDev>();

    WiseRemoteAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    void setDevices(List<DumbDev> devices) {
        // Null becomes an empty list, so getCount and the other lookups never see null.
        this.devices = devices == null ? new ArrayList<DumbDev>() : devices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public DumbDev getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The device id is the row id, so item click listeners receive dev_id as their id
        // argument.
        return devices.get(position).dev_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated; a reused one just gets new text.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        DumbDev dev = devices.get(position);
        String name = dev.dev_name;
        if (name == null || name.length() == 0) {
            name = "智能遥控器" + dev.dev_id;
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(name);
        return convertView;
    }
}
