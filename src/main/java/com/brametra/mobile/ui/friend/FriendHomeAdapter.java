/*
 * A BaseAdapter over a list of FriendHomeInfo: getCount and getView read the list, and
 * setFriendHomeList swaps in a copy and tells the list view to redraw. Rows are recycled, so
 * getView sets every part of the row each time, not only when inflating. Both name and icon treat
 * the text null as absent.
 */
package com.brametra.mobile.ui.friend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.user.FriendHomeInfo;
import com.brametra.sdk.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the friend-home list: icon, name (mark name first) and the home's mobile.
 */
public class FriendHomeAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * Never null: it starts empty, and both the constructor and the setter keep it non-null. The
	 * constructor keeps the caller's list itself, while the setter copies it.
	 */
	private List<FriendHomeInfo> homes = new ArrayList<FriendHomeInfo>();

	public FriendHomeAdapter(Context context, List<FriendHomeInfo> list) {
		this.inflater = LayoutInflater.from(context);
		if (list != null) {
			homes = list;
		}
	}

	/** 设置好友家庭列表并刷新；null 视为空列表 */
	public void setFriendHomeList(List<FriendHomeInfo> list) {
		homes = list == null ? new ArrayList<FriendHomeInfo>() : new ArrayList<FriendHomeInfo>(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return homes.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null instead of throwing.
		return position >= 0 && position < homes.size() ? homes.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.friend_home_item, parent, false);
		}
		FriendHomeInfo home = homes.get(position);
		String name = home.friend_home_name;
		// With a mark name, the row shows it first and the home name in brackets: mark A and home
		// B give A(B). Otherwise only the home name is shown.
		if (!TextUtils.isEmpty(home.friend_mark_name) && !"null".equals(home.friend_mark_name)) {
			name = home.friend_mark_name + "(" + home.friend_home_name + ")";
		}
		((TextView) view.findViewById(R.id.list_friend_title)).setText(name);
		((TextView) view.findViewById(R.id.list_friend_title2)).setText(home.friend_mobile);
		ImageView icon = (ImageView) view.findViewById(R.id.list_friend_home_icon);
		// icon_path is appended to AppEnv.SVR_ICON_PATH, with home_icon shown while loading. With
		// no path, or the text null in any case, home_icon is set directly.
		if (!TextUtils.isEmpty(home.icon_path) && !"null".equalsIgnoreCase(home.icon_path)) {
			ImageLoader.loadImageWithPlaceholder(icon, AppEnv.SVR_ICON_PATH + home.icon_path, R.drawable.home_icon);
		} else {
			ImageLoader.setImageResource(icon, R.drawable.home_icon);
		}
		return view;
	}
}
