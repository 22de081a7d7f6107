/*
 * Builds and draws the contact list for the phone-action editor. The homes it is given are
 * flattened into ListItem rows, a title row per home followed by its member rows. The user's own
 * home is put first, built from UserSession and HomeDataManager. Member checked states are not
 * carried between rebuilds; they are recomputed from the action's cmd_content JSON ("user_count"
 * plus a "user_list" of objects with "mobile"), which refreshMobileAction writes before calling
 * setItems.
 */
package com.brametra.mobile.ui.newscene.action;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.FriendHomeInfo;
import com.brametra.sdk.model.user.FriendInfo;
import com.brametra.sdk.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class MemberListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        /**
         * Indexed by list position; getListItem and getView read it directly, so positions must be
         * below getCount.
         */
        private List<ListItem> items;

        final MobileActionFragment fragment;

        public MemberListAdapter(MobileActionFragment fragment,Context context,List friendHomes) {

           this.fragment = fragment;
            // buildItems reads fragment.action, so the fragment's action must already be set when
            // the adapter is created.
            this.items = buildItems(friendHomes);
            this.inflater=LayoutInflater.from(context);
        }

        // True when the mobile is listed in the action's current selection.
        private boolean isMobileSelected(String mobile) {
            boolean ret = false;
            // A null or empty mobile is never selected.
            if (!TextUtils.isEmpty(mobile)) {
                try {
                    // Empty or non-object cmd_content makes the parse throw; the exception is
                    // logged and the mobile counts as unselected.
                    JSONObject objRet = new JSONObject(fragment.action.cmd_content);
                    JSONArray arr = objRet.getJSONArray("user_list");
                    int userCount = objRet.getInt("user_count");
                    // The loop bound comes from user_count, not the array length; example: with
                    // user_count 2 and user_list [{"mobile":"A"},{"mobile":"B"}], mobile "B"
                    // matches at i = 1.
                    for (int i = 0; i < userCount; i++) {
                        if (mobile.equals(arr.getJSONObject(i).getString("mobile"))) {
                            ret = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.errorException("MobileActionFragment", e);
                }
            }
            return ret;
        }

        // Flattens the homes into a title row followed by one row per member.
        private List<ListItem> buildItems(List<FriendHomeInfo> friendHomes) {
            // homes always holds at least the user's own home, so the list starts with a title
            // row; example: own home with 2 members plus one friend home with 1 member gives 5
            // rows: title, member, member, title, member.
            List<FriendHomeInfo> homes = buildHomeList(friendHomes);
            List<ListItem> list = new ArrayList();
            int i = 0;
            while (i < homes.size()) {
                FriendHomeInfo home = homes.get(i);
                ListItem item = new ListItem(fragment);
                item.type = ListItem.HOME_TYPE;
                item.icon= home.icon_path;
                item.name= home.friend_home_name;
                list.add(item);

                // Each home must have a non-null member_list.
                for (int j = 0; j < home.member_list.size(); j++) {
                    FriendInfo friendInfo = home.member_list.get(j);

                    ListItem infoItem = new ListItem(fragment);
                    infoItem.type = ListItem.USER_TYPE;
                    infoItem.icon= friendInfo.icon_path;
                    infoItem.name= friendInfo.sign_name;
                    infoItem.mobile = friendInfo.friend_mobile;
                    // cmd_content is parsed again for every member row.
                    infoItem.selected = isMobileSelected(infoItem.mobile);
                    list.add(infoItem);
                }
                i++;
            }
            return list;
        }

        // Puts the user's own home, with members that have a mobile, before the friend homes.
        private List<FriendHomeInfo> buildHomeList(List<FriendHomeInfo> friendHomes) {
            List<FriendHomeInfo> homes = new ArrayList();
            FriendHomeInfo myFriendHome = new FriendHomeInfo();
            myFriendHome.friend_home_name = UserSession.get().home_name;
            myFriendHome.icon_path = UserSession.get().home_icon;
            // Family members without a mobile are left out, since the action stores only mobiles.
            for (FamilyMemberInfo familyMemberInfo : HomeDataManager.getHomeMemberList()) {
                FriendInfo friendInfo = new FriendInfo();
                friendInfo.sign_name = familyMemberInfo.sign_name;
                friendInfo.icon_path = familyMemberInfo.icon_path;
                friendInfo.friend_mobile = familyMemberInfo.mobile;
                if (!TextUtils.isEmpty(friendInfo.friend_mobile)) {
                    myFriendHome.member_list.add(friendInfo);
                }
            }
            homes.add(myFriendHome);
            // A null or empty friendHomes leaves only the user's own home.
            if (!(friendHomes == null || friendHomes.isEmpty())) {
                homes.addAll(friendHomes);
            }
            return homes;
        }

        public ListItem getListItem(int index) {
            return this.items.get(index);
        }

        public void setItems(List<FriendHomeInfo> list) {
            AppLogger.debug("MobileActionFragment", "change() ");
            // Rebuilding from the same homes after cmd_content has changed is how the checkmarks
            // are refreshed.
            this.items = buildItems(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (this.items == null) {
                return 0;
            }
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return getListItem(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they do not follow a row across rebuilds.
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled views may have shown either row type, so each branch below sets the
            // visibility of both the title and info sections.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.sos_user_list_item, null);
                holder = new ViewHolder(this);
                holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.list_title_layout);
                holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.list_info_layout);
                holder.homeIcon = (ImageView) convertView.findViewById(R.id.home_icon);
                holder.homeName = (TextView) convertView.findViewById(R.id.home_name);
                holder.checkBox = (ImageView) convertView.findViewById(R.id.item_check_box);
                holder.picIcon = (ImageView) convertView.findViewById(R.id.item_pic);
                holder.nameText = (TextView) convertView.findViewById(R.id.item_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


           ListItem listItem = this.items.get(position);
            // Home rows show the title section and hide the info section; 0 is View.VISIBLE.
            if (listItem != null && listItem.type.equals(ListItem.HOME_TYPE)) {
                holder.homeName.setText(listItem.name);
                holder.homeIcon.setVisibility(0);

                // The server icon is loaded only when the path is non-empty, is not "null" in any
                // letter case, and is longer than 5 characters; a path such as "a.png" (5
                // characters) falls back to the default drawable.
                if (!TextUtils.isEmpty(listItem.icon) && !listItem.icon.toLowerCase().equals("null") && listItem.icon.length() > 5) {
                    ImageLoader.loadImageWithPlaceholder(holder.homeIcon, AppEnv.SVR_ICON_PATH + listItem.icon, R.drawable.home_icon);
                } else {
                    holder.homeIcon.setImageResource(R.drawable.home_icon);
                }
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.infoLayout.setVisibility(View.GONE);
            } else {
                holder.titleLayout.setVisibility(View.GONE);
                holder.infoLayout.setVisibility(View.VISIBLE);
                if (listItem.type != null && listItem.type.equals(ListItem.USER_TYPE)) {

                    holder.nameText.setText(listItem.name);

                    if (!TextUtils.isEmpty(listItem.icon) && !listItem.icon.toLowerCase().equals("null") && listItem.icon.length() > 5) {
                        ImageLoader.loadImageWithPlaceholder(holder.picIcon, AppEnv.SVR_ICON_PATH + listItem.icon, R.drawable.user_icon);
                    } else {
                        holder.picIcon.setImageResource(R.drawable.user_icon);
                    }
                    // The checkbox background mirrors the row's selected flag.
                    if (listItem.selected) {
                        holder.checkBox.setBackgroundResource(R.drawable.img_scene_action_selected);
                    } else {
                        holder.checkBox.setBackgroundResource(R.drawable.img_scene_action_unselected);
                    }
                }
            }
            return convertView;
        }
    }
