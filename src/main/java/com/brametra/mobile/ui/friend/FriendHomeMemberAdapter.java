/*
 * List adapter that shows the members of a friend's home, one row each with a display name, a
 * signature line and an icon. setMemberList swaps in a new list and redraws. getView reuses rows
 * through a MemberViewHolder kept in the view tag, and bindMember fills the three views from one
 * FriendInfo.
 */
package com.brametra.mobile.ui.friend;

import android.annotation.SuppressLint;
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
import com.brametra.sdk.model.user.FriendInfo;
import com.brametra.sdk.util.ImageLoader;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams"})
public class FriendHomeMemberAdapter extends BaseAdapter {
    // Holds the list passed to setMemberList itself, so later changes the caller makes to that
    // list show up on the next redraw.
    private List<FriendInfo> friendList;
    private LayoutInflater inflater;
    private final String tag = "FriendHomeMemberAdapter";

    public FriendHomeMemberAdapter(Context context) {
        friendList = new ArrayList<FriendInfo>();
        inflater = LayoutInflater.from(context);
        friendList = new ArrayList<FriendInfo>();
    }

    // A null member is only logged, so none of the row's views are set for it.
    private void bindMember(MemberViewHolder memberviewholder, FriendInfo friendinfo) {
        if (friendinfo == null) {
            AppLogger.error("FriendHomeMemberAdapter", "showFriendHomeMemberInfo() \u5f53\u524d\u6210\u5458\u4e3a\u7a7a");
            return;
        }
        String markName = friendinfo.mark_name;
        String signName = friendinfo.sign_name;
        String label;
        // A remark name, when set, is shown before the sign name in parentheses. For example,
        // mark_name "Dad" and sign_name "Tom" give "Dad(Tom)"; an empty or null mark_name shows
        // just "Tom".
        if (markName != null && markName.length() > 0)
            label = (new StringBuilder(String.valueOf(markName))).append("(").append(signName).append(")").toString();
        else
            label = signName;
        memberviewholder.userName.setText(label);
        // An empty signature, or the literal text "null", shows a fixed placeholder instead.
        if (!friendinfo.sign.equals("") && !friendinfo.sign.equals("null")) {
            memberviewholder.userSign.setText(friendinfo.sign);
        } else {
            memberviewholder.userSign.setText("[\u65e0\u7b7e\u540d]");
        }
        String iconPath = friendinfo.icon_path;
        // A missing icon, including the text "null" in any letter case, uses the bundled
        // user_icon. Otherwise the stored path is appended straight to AppEnv.SVR_ICON_PATH, with
        // no separator added, and user_icon shows as the placeholder while the image loads.
        if (TextUtils.isEmpty(iconPath) || iconPath.toLowerCase().equals("null")) {
            ImageLoader.setImageResource(memberviewholder.userIcon, R.drawable.user_icon);
            return;
        }
        String iconUrl = (new StringBuilder(String.valueOf(AppEnv.SVR_ICON_PATH))).append(iconPath).toString();
        ImageLoader.loadImageWithPlaceholder(memberviewholder.userIcon, iconUrl, R.drawable.user_icon);
    }

    public int getCount() {
        int count;
        if (friendList == null)
            count = 0;
        else
            count = friendList.size();
        return count;
    }

    public Object getItem(int position) {
        Object item;
        // Returns null for positions at or beyond the list size instead of throwing.
        if (friendList != null && friendList.size() > position)
            item = friendList.get(position);
        else
            item = null;
        return item;
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    public View getView(int position, View view, ViewGroup viewgroup) {
        MemberViewHolder memberviewholder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_list_friend_home_member, null);
            memberviewholder = new MemberViewHolder(this);
            memberviewholder.userName = (TextView) view.findViewById(R.id.txt_user_name);
            memberviewholder.userSign = (TextView) view.findViewById(R.id.txt_user_sign);
            memberviewholder.userIcon = (ImageView) view.findViewById(R.id.img_user_icon);
            view.setTag(memberviewholder);
        } else {
            memberviewholder = (MemberViewHolder) view.getTag();
        }
        // Reads the list directly rather than through getItem, so position must be below getCount.
        bindMember(memberviewholder, friendList.get(position));
        return view;
    }

    public void setMemberList(List<FriendInfo> list) {
        // A null list is logged and ignored, and the current rows stay as they are.
        if (list == null) {
            AppLogger.error("FriendHomeMemberAdapter", "setMemberList() \u4f20\u5165\u7684\u597d\u53cb\u5bb6\u5ead\u6210\u5458\u5217\u8868\u4e3a\u7a7a");
        } else {
            friendList = list;
            notifyDataSetChanged();
        }
    }
}
