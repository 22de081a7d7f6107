/*
 * Backs a ListView of the user's favourite channels and videos with a list of ChannelInfo. getView
 * reuses rows through a ChannelHolder stored as the view's tag, binds the item and attaches a
 * fresh play listener. removeChannel drops one item by an id string and refreshes the list.
 */
package com.brametra.mobile.likechl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cy_life.mobile.R;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.user.ChannelInfo;

import java.util.List;

public class ChannelListAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private List<ChannelInfo> channels;

	private boolean showLabel;

	public ChannelListAdapter(Context context, Handler handler, List<ChannelInfo> videos) {
		this.context = context;
		// The caller's list is stored by reference, so changes the caller makes to it show after
		// refresh.
		this.channels = videos;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Searches from the end and removes at most one item, the last match, and returns it. It
	 * returns null when nothing matched or the list is null or empty. The row kind decides the
	 * comparison: type 20 by chl_id, QQ-source videos by qqcid, and other videos by numeric id.
	 */
	public ChannelInfo removeChannel(String channelId) {

		if (null == channels || channels.size() == 0) {
			return null;
		}

		ChannelInfo info = null;

		for (int i = channels.size() - 1; i >= 0; i--) {
			ChannelInfo item = channels.get(i);
			if (item.chl_type == 20) {
				if (item.chl_id.equals(channelId)) {
					info = channels.remove(i);
					break;
				}
			// QQ视频列表值比较qq id
			} else if (item.v_info != null
					&& AppEnv.VIDEO_SOURCE_QQ.equals(item.v_info.v_source)) {

				if (channelId.equals(item.v_info.qqcid)) {
					info = channels.remove(i);
					break;
				}
			} else {

				// Parsed on every item that reaches this branch; a channelId that is not a decimal
				// int matches no such item.
				int id;
				try {
					id = Integer.parseInt(channelId);
				} catch (NumberFormatException e) {
					continue;
				}
				if (item.v_info != null && item.v_info.id == id) {
					info = channels.remove(i);
					break;
				}
			}
		}

		// Runs even when nothing was removed.
		refresh();

		return info;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * A null list is ignored and the current one is kept.
	 */
	public void setChannels(List<ChannelInfo> videos) {
		if (null != videos) {
			this.channels = videos;
			refresh();
		}
	}

	@Override
	public int getCount() {
		return (null == channels) ? 0 : channels.size();
	}

	@Override
	public Object getItem(int position) {
		return (null == channels || position >= channels.size()) ? null
				: channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (null == convertView) {
			// Inflated without a parent, so the layout params of the XML root are not applied.
			convertView = inflater.inflate(R.layout.item_list_video, null);

			ChannelHolder holder = new ChannelHolder(convertView, context,
					"频道");
			holder.setShowLabel(showLabel);
			convertView.setTag(holder);
		}

		ChannelHolder holder = (ChannelHolder) convertView.getTag();
		// For a null entry the row is returned showing whatever the recycled holder last bound.
		ChannelInfo channel = channels.get(position);
		if (channel == null) {
			return convertView;
		}

		holder.bind(channel);

		// Hidden after bind, because bind sets the more button's background but not its
		// visibility.
		holder.moreButton.setVisibility(View.GONE);
		holder.moreLayout.setVisibility(View.GONE);
		// A new listener is made on each bind, so a click uses this position and channel rather
		// than the row's earlier ones.
		holder.playLayout.setOnClickListener(new ChannelItemClickListener2(this, position, channel, holder.playButton));

		return convertView;
	}
}
