/*
 * Backs an AdapterView with one row per HomeInfo, showing the home's name, the address-book
 * contacts who belong to it, its icon and an invite button. Rows reuse inflated views through a
 * HomeViewHolder kept as the view tag. Contact names come from nameByMobile, which must hold
 * mobile-to-name pairs when rows are drawn. Each button gets an AddFriendClickListener holding
 * this adapter and the row position.
 */
package com.brametra.mobile.ui.friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.HomeInfo;
import com.brametra.sdk.util.ImageLoader;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录 家庭组 列表 适配器
 */
@SuppressLint("InflateParams")
public class ContactsHomeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	// 所在的上下文
	public Context context;
	public Handler handler;
	List<HomeInfo> homeList;

	// 通讯录电话 和名称映射
	public Map<String, String> nameByMobile = new HashMap<String, String>();

	/**
	 * A null list is replaced with an empty one, so getCount and getView never see null. A
	 * non-null list is kept as the same object, so setList later changes the caller's list too.
	 */
	public ContactsHomeAdapter(Context context, Handler handler,
			List<HomeInfo> homeList) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;

		if (homeList == null) {
			this.homeList = new ArrayList<HomeInfo>();
		} else {
			this.homeList = homeList;
		}
	}

	/** 设置数据列表 */
	public void setList(List<HomeInfo> newList) {
		if (newList == null) {
			AppLogger.error("ContactsHomeAdapter",
					"setList() 要设置的家庭列表为空");
		} else {
			// The list is cleared before adding, so passing the adapter's own list back in empties
			// it. A null newList is only logged, and the data stays unchanged.
			homeList.clear();
			homeList.addAll(newList);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return homeList == null ? 0 : homeList.size();
	}

	@Override
	public Object getItem(int position) {
		if (homeList != null && homeList.size() > position) {
			return homeList.get(position);
		} else {
			return null;
		}

	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeViewHolder holder;
		if (convertView == null) {
			// The row is inflated with a null parent, which is why the class suppresses the
			// InflateParams lint warning.
			convertView = inflater.inflate(R.layout.item_list_contacts_home,
					null);
			holder = new HomeViewHolder(this);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.img_home_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.txt_home_name);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.txt_home_from);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.btn_invite_home);
			convertView.setTag(holder);
		} else {
			holder = (HomeViewHolder) convertView.getTag();
		}

		HomeInfo homeInfo = homeList.get(position);

		bindHomeView(position, holder, homeInfo);

		return convertView;
	}

	/** 绑定通讯录 家庭组 信息 */
	private void bindHomeView(int pos, HomeViewHolder holder, HomeInfo homeInfo) {
		// 家庭名称
		holder.title.setText(homeInfo.home_name);

		// 来自通讯录中的哪些人
		String fromDetail = "";
		// A member whose mobile has no entry in nameByMobile adds the text "null". Example: two
		// members mapped to A and B build "A，B，"; the trailing comma is then cut and the prefix
		// added, giving "来自通讯录中的A，B".
		for (int i = 0; i < homeInfo.member_list.size(); i++) {
			FamilyMemberInfo fm = homeInfo.member_list.get(i);
			String mobile = fm.mobile;
			String name = this.nameByMobile.get(mobile);
			fromDetail += name + "，";
		}
		if (fromDetail.length() > 0) {
			fromDetail = "来自通讯录中的" + fromDetail.substring(0,
					fromDetail.length() - 1);
		}
		holder.subtitle.setText(fromDetail);

		// 家庭组的头像
		String iconPath = homeInfo.icon_path;
		// The literal string "null" counts as no icon, the same as an empty path. A real path gets
		// AppEnv.SVR_ICON_PATH prefixed, with home_icon as the placeholder.
		if (TextUtils.isEmpty(iconPath) || "null".equals(iconPath)) {
			ImageLoader.setImageResource(holder.icon, R.drawable.home_icon);
		} else {
			iconPath = AppEnv.SVR_ICON_PATH + iconPath;
			ImageLoader.loadImageWithPlaceholder(holder.icon, iconPath,
					R.drawable.home_icon);
		}

		// The listener is set on every bind, so a recycled button always carries the position of
		// the row it now shows.
		holder.actionButton.setOnClickListener(new AddFriendClickListener(this,
				pos));
	}
}
