/*
 * Supplies the rows of the member selection popup, one row per FamilyMemberInfo showing an icon,
 * the sign name and the mobile. Recycled row views keep a MemberViewHolder as their tag so they
 * can be rebound without new lookups. getCount treats a null list as empty.
 */
package com.brametra.mobile.ui.home;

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
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.util.ImageLoader;

import java.util.List;

/**
 * 家庭成员选择适配器
 */
class MemberListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<FamilyMemberInfo> members;
	final MemberSelectPopup owner;

	/**
	 * The list is stored as given, not copied, so changes to it appear on the next refresh.
	 */
	public MemberListAdapter(MemberSelectPopup owner, Context context, List members) {
		this.owner = owner;
		inflater = LayoutInflater.from(context);
		this.members = members;
	}

	/**
	 * No bounds or null check; positions come from the list view and stay below getCount.
	 */
	public FamilyMemberInfo getMember(int position){
		return this.members.get(position);
	}
	
	@Override
	public int getCount() {
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getItem(int position) {
		return getMember(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberViewHolder holder = null;
		if (convertView == null) {
			// Only a fresh view is inflated and searched for its child views; a recycled one
			// reuses the holder from its tag.
			convertView = inflater.inflate(R.layout.home_user_popwin_item, null);

			holder = new MemberViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.txt_user_name);
			holder.mobileView = (TextView) convertView.findViewById(R.id.txt_mobile);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_user_icon);

			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}

		FamilyMemberInfo info = members.get(position);
		// A null entry skips all binding for that row.
		if (info != null) {
			if(!TextUtils.isEmpty(info.icon_path))
			{
				// icon_path is appended to AppEnv.SVR_ICON_PATH to form the load address;
				// user_icon is the placeholder while loading, and the image shown when there is no
				// path.
				String icon_path = AppEnv.SVR_ICON_PATH + info.icon_path ;
				ImageLoader.loadImageWithPlaceholder(holder.icon, icon_path, R.drawable.user_icon);
			}
			else
			{
				ImageLoader.setImageResource(holder.icon, R.drawable.user_icon);
			}
			
			holder.nameView.setText(info.sign_name);
			holder.mobileView.setText(info.mobile);
		}
		return convertView;
	}
}
