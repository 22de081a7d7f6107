/*
 * List adapter for friend-home invitation messages. Each row shows the sending home's icon and
 * name, a comment, the formatted send time, and a status button whose look and click action depend
 * on the message type. Only type "1" messages get an AcceptClickListener, which reports the
 * position and message back through acceptListener. Rows are recycled through a MsgViewHolder
 * stored in the view tag.
 */
package com.brametra.mobile.ui.friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.model.SysMsg;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.util.ImageLoader;

import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.timeutil.DateUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams"})
public class FriendMsgAdapter extends BaseAdapter {
    // Package-visible so AcceptClickListener can reach it. It may be null, in which case accept
    // clicks are only logged.
    AcceptListener acceptListener;
    private List<SysMsg> msgList;
    private LayoutInflater inflater;
    // One shared listener that opens the clicked view's context menu.
    protected final android.view.View.OnClickListener contextMenuListener = new ContextMenuClickListener(this);

    public FriendMsgAdapter(Context context, AcceptListener acceptListener1, List<SysMsg> list) {
        inflater = LayoutInflater.from(context);
        acceptListener = acceptListener1;
        // A given list is kept as is, not copied, so clear and setSysMsgs change the caller's list
        // object too. A null list becomes an empty one, so msgList is never null after
        // construction.
        if (list != null) {
            msgList = list;
        } else {
            msgList = new ArrayList<>();
        }
    }

    @SuppressLint({"ResourceAsColor"})
    private void bindMessage(int mPosition, MsgViewHolder holder, SysMsg sysmsg) {
        String comment;
        String sendTime = sysmsg.send_time;
        comment = sysmsg.user_comment;
        // send_time is parsed and reformatted with DateUtils format 301. If parsing fails, the
        // exception is logged and the raw string is shown.
        if (!TextUtils.isEmpty(sendTime)) {
            try {
                sendTime = DateUtils.formatDate(DateUtils.parseDate(sendTime), 301);
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.errorException("FriendMsgAdapter", e);
            }
        }
        holder.msgTime.setText(sendTime);

        String homeName = sysmsg.src_home_name;
        // A missing home name, whether empty or the text "null", falls back to dest_user_name with
        // a fixed suffix appended.
        if (TextUtils.isEmpty(homeName) || "null".equals(homeName)) {
            homeName = sysmsg.dest_user_name + "的家";
        }
        holder.homeName.setText(homeName);
        // Without a user comment, a fixed greeting followed by src_user_name is shown.
        if (!TextUtils.isEmpty(comment)) {
            holder.homeSign.setText(comment);
        } else {
            holder.homeSign.setText("\u60a8\u597d\uff0c\u6211\u662f" + sysmsg.src_user_name);
        }

        // Types "3" and "2" get a fixed status text in black and the already_handle background,
        // and their click listener is removed so the button does nothing. Type "1" gets white
        // text, the clickable selector and an AcceptClickListener bound to this row's position.
        if (sysmsg.type.equals("3")) {
            holder.msgStatus.setText("\u5df2\u63a5\u53d7");
            holder.msgStatus.setTextColor(holder.msgStatus.getResources().getColor(R.color.black));
            holder.statusButton.setBackgroundResource(R.drawable.already_handle);
            holder.statusButton.setOnClickListener(null);
        } else if (sysmsg.type.equals("2")) {
            holder.msgStatus.setText("\u5df2\u62d2\u7edd");
            holder.msgStatus.setTextColor(holder.msgStatus.getResources().getColor(R.color.black));
            holder.statusButton.setBackgroundResource(R.drawable.already_handle);
            holder.statusButton.setOnClickListener(null);
        } else if (sysmsg.type.equals("1")) {
            holder.msgStatus.setText("\u63a5\u53d7");
            holder.msgStatus.setTextColor(Color.parseColor("#FFFFFF"));
            holder.statusButton.setBackgroundResource(R.drawable.selector_video_subscription_btn);
            holder.statusButton.setOnClickListener(new AcceptClickListener(this, mPosition));
        }

        String iconPath = sysmsg.src_home_icon;
        // An empty icon path or the text "null" in any letter case uses home_icon. Otherwise
        // AppEnv.SVR_ICON_PATH plus the path is loaded, with home_icon as the placeholder.
        if (TextUtils.isEmpty(iconPath) || iconPath.toLowerCase().equals("null")) {
            ImageLoader.setImageResource(holder.homeIcon, R.drawable.home_icon);
            return;
        } else {
            String iconUrl = AppEnv.SVR_ICON_PATH + iconPath;
            ImageLoader.loadImageWithPlaceholder(holder.homeIcon, iconUrl, R.drawable.home_icon);
        }
    }

    // Empties the stored list in place and redraws.
    public void clear() {
        msgList.clear();
        notifyDataSetChanged();
    }

    public long getItemId(int i) {
        // Every row reports id 0.
        return 0L;
    }

    public int getCount() {
        int i;
        if (msgList == null) {
            i = 0;
        } else {
            i = msgList.size();
        }
        return i;
    }

    public Object getItem(int i) {
        Object obj;
        if (msgList != null && msgList.size() > i) {
            obj = msgList.get(i);
        } else {
            obj = null;
        }
        return obj;
    }

    public View getView(int mPosition, View mView, ViewGroup mViewGroup) {
        MsgViewHolder holder;
        if (mView == null) {
            mView = inflater.inflate(R.layout.sys_msg_list_item, null);
            holder = new MsgViewHolder(this);
            holder.homeName = (TextView) mView.findViewById(R.id.txt_home_name);
            holder.homeSign = (TextView) mView.findViewById(R.id.txt_home_sign);
            holder.msgStatus = (TextView) mView.findViewById(R.id.txt_msg_status);
            holder.homeIcon = (ImageView) mView.findViewById(R.id.img_home_icon);
            holder.msgTime = (TextView) mView.findViewById(R.id.txt_home_msg_time);
            holder.statusButton = (RelativeLayout) mView.findViewById(R.id.btn_list_more);
            mView.setTag(holder);
        } else {
            holder = (MsgViewHolder) mView.getTag();
        }
        bindMessage(mPosition, holder, msgList.get(mPosition));
        return mView;
    }

    // A null list is logged and ignored. Otherwise the stored list is emptied and refilled with
    // the new items, so it stays the same list object the constructor kept.
    public void setSysMsgs(List<SysMsg> sysmsgs) {
        if (sysmsgs == null) {
            AppLogger.error("FriendMsgAdapter", "setSysMsg() \u8bbe\u7f6e\u7684\u6570\u636e\u5217\u8868\u4e3a\u7a7a");
        } else {
            msgList.clear();
            msgList.addAll(sysmsgs);
            notifyDataSetChanged();
        }
    }
}
