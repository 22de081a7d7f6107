/*
 * List adapter over PlayHistoryInfo entries that inflates item_list_play_history rows and binds
 * each entry through a PlayHistoryHolder kept in the row's tag. It also wires the row's play area
 * to an ItemClickListener. The list is held by reference, so after it changes, setData or refresh
 * must be called before the view redraws.
 */
package com.brametra.mobile.ui.video.playhistory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cy_life.mobile.R;

import java.util.List;

public class PlayHistoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<PlayHistoryInfo> data;
    Context context;
    public PlayHistoryAdapter(Context context, List<PlayHistoryInfo> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }
    
    public void refresh() {
        notifyDataSetChanged();
    }
    
    public void setData(List<PlayHistoryInfo> data) {
        this.data = data;
        refresh();
    }
    
    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null, and getItemId maps that null to id 0.
        if (data == null || position >= data.size())
            return null;
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position) != null ? ((PlayHistoryInfo) getItem(position))
                .getId() : 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayHistoryHolder holder;
        // A recycled row reuses the holder stored in its tag, so inflation and holder creation
        // happen only for new rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_play_history, null);
            holder = new PlayHistoryHolder(convertView, context);
            convertView.setTag(holder);
        } else {
            holder = (PlayHistoryHolder) convertView.getTag();
        }
        PlayHistoryInfo entry = data.get(position);
        if(entry != null) {
            holder.bind(entry);
            // Hiding the more controls and replacing the click listener on every bind keeps a
            // recycled row from carrying settings or data over from its previous position.
            holder.moreButton.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.GONE);
            holder.playLayout.setOnClickListener(new ItemClickListener(this, position, entry, holder.playButton));
        }
        return convertView;
    }
    
}
