/*
 * Backs a list where the user ticks friend homes. It keeps checkedStates, a parallel list with one
 * boolean per home, reset to all false whenever a list is supplied. getView reuses rows through
 * FriendViewHolder and fills them in showFriendHomeInfo. There, the tick box is drawn checked or
 * unchecked only for homes whose video source matches the logged-in home's, and shown with an
 * unsupported mark otherwise. setCheckBox toggles one position and redraws the list, refusing with
 * a toast when the sources differ.
 */
package com.brametra.mobile.ui.friend;

import de.hdodenhof.circleimageview.CircleImageView;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.user.FriendHomeInfo;
import com.brametra.sdk.util.ImageLoader;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class FriendSelectAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<FriendHomeInfo> friendHomes;

    /**
     * Public, so its indexes must stay aligned with friendHomes; both setters rebuild it at the
     * same size.
     */
    public List<Boolean> checkedStates = new ArrayList<Boolean>();

    public FriendSelectAdapter(Context context, List<FriendHomeInfo> list) {
        this.inflater = LayoutInflater.from(context);
        this.friendHomes = list;

        // list must be non-null, since its size() is read here.
        checkedStates.clear();
        for (int i = 0; i < list.size(); i++) {
            checkedStates.add(false);
        }
    }

    private void showFriendHomeInfo(int position, FriendViewHolder holder, FriendHomeInfo homeInfo) {
        do {
            if (homeInfo == null) {
                AppLogger.error("ShareMsgFriendAdapter", "showFriendHomeInfo() 好友家庭信息为空");
                break;
            }

            // Example: mark "Mum" and home "Lee" show "Mum(Lee)"; an empty mark or the text "null"
            // shows just the home name.
            String name = homeInfo.friend_mark_name;
            if (TextUtils.isEmpty(name) || name.equals("null")) {
                name = homeInfo.friend_home_name;
            } else {
                name += "(" + homeInfo.friend_home_name + ")";
            }

            String mobilePhone = "";
            // A row whose display name equals this fixed label gets no phone and hides its mobile
            // line.
            if (!name.equals("自己家")) {
                mobilePhone = homeInfo.friend_mobile;
                holder.mobileText.setVisibility(View.VISIBLE);
            } else {
                holder.mobileText.setVisibility(View.GONE);
            }

            holder.nameText.setText(name);
            holder.mobileText.setText(mobilePhone);

            // Every branch sets a background, because reused holders would otherwise keep the
            // previous row's image.
            if (isSameVSource(homeInfo.v_source)) {
                if (checkedStates.get(position)) {
                    holder.checkBox.setBackgroundResource(R.drawable.checkbox_checked);
                } else {
                    holder.checkBox.setBackgroundResource(R.drawable.checkbox_unchecked);
                }
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.unsuport_v_source);
            }

            String path = homeInfo.icon_path;
            // Blank paths and "null" in any letter case fall back to the bundled home_icon; others
            // load from AppEnv.SVR_ICON_PATH + path with home_icon as the placeholder.
            if (!TextUtils.isEmpty(path) && !path.toLowerCase().equals("null")) {
                String str = AppEnv.SVR_ICON_PATH + path;
                ImageLoader.loadImageWithPlaceholder(holder.homeIcon, str, R.drawable.home_icon);
            } else {
                ImageLoader.setImageResource(holder.homeIcon, R.drawable.home_icon);
            }

        } while (false);

    }

    /**
     * 判断好友家庭视频源与当前登录家庭的视频源是否相同。
     */
    private boolean isSameVSource(String vSource) {
        // Stays false, after logging, when either source is null or empty, so no friend matches
        // while the current home has no source.
        boolean result = false;

        if (vSource == null || vSource.equals("")) {
            AppLogger.error("ShareMsgFriendAdapter", "isSameVSource() 比较家庭视频源是否相同，好友家庭视频源="
                    + vSource);
        } else if (HomeDataManager.getHomeInfo() == null
                || HomeDataManager.getHomeInfo().getVSource() == null
                || HomeDataManager.getHomeInfo().getVSource().equals("")) {
            AppLogger.error("ShareMsgFriendAdapter", "isSameVSource() 当前登录家庭的视频源为空！");
        } else {
            String currViewSource = HomeDataManager.getHomeInfo().getVSource();
            result = vSource.equals(currViewSource);
        }
        return result;
    }

    /**
     * 设置好友选择框的状态，选中或不选
     */
    public void setCheckBox(int position) {
        // 判断家庭视频源是否相同
        if (friendHomes != null && position < friendHomes.size()) {
            // The source check runs only for an in-range position; a null entry skips it and is
            // toggled anyway.
            FriendHomeInfo friendHomeInfo = friendHomes.get(position);

            if (friendHomeInfo != null && !isSameVSource(friendHomeInfo.v_source)) {
                Toast.makeText(AppRuntime.getInstance().appContext, "该好友家庭的主机不支持该视频播放！", Toast.LENGTH_LONG)
                        .show();
                AppLogger.error("ShareMsgFriendAdapter",
                        "setCheckBox() 单击的好友家庭视频源与当前登录家庭不相同");
                return;
            }
        }

        boolean ischecked = !checkedStates.get(position);
        checkedStates.set(position, ischecked);

        // 更新了Adapter中bean的数据后，一定要进行如下的adapter刷新操作。
        notifyDataSetChanged();
    }

    /**
     * Swapping the list clears every selection; friendHomeList must be non-null.
     */
    public void setFriendHomeList(List<FriendHomeInfo> friendHomeList) {
        friendHomes = friendHomeList;
        checkedStates.clear();

        for (int i = 0; i < friendHomeList.size(); i++) {
            checkedStates.add(false);
        }

        // 通知显示引擎刷新显示列表
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (friendHomes == null) {
            return 0;
        } else {
            return friendHomes.size();
        }
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        if (friendHomes != null && friendHomes.size() > position) {
            item = friendHomes.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FriendViewHolder holder;
        if (view == null) {
            // 此处用到了inflate,所以要用LayoutInflater
            view = inflater.inflate(R.layout.item_list_friend, null);
            holder = new FriendViewHolder(this);
            holder.nameText = (TextView) view.findViewById(R.id.list_friend_title);
            holder.checkBox = (ImageView) view.findViewById(R.id.list_friend_checkbox_select);
            holder.mobileText = (TextView) view.findViewById(R.id.list_friend_title2);
            holder.homeIcon = (CircleImageView) view.findViewById(R.id.list_friend_home_icon);
            view.setTag(holder);
        } else {
            holder = (FriendViewHolder) view.getTag();
        }

        // Reads friendHomes directly rather than through getItem, so position must be within that
        // list.
        showFriendHomeInfo(position, holder, friendHomes.get(position));

        return view;
    }

}
