/*
 * Backs a list of saved login users, showing each user's mobile field with a delete control.
 * Tapping delete does not remove the row here: UserDeleteClickListener posts the row position to
 * the handler given at construction. removeUser is the method that drops an entry and refreshes
 * the list. The list is kept by reference, so removals also change the caller's list.
 */
package com.brametra.mobile.ui.newmain.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.model.user.UserInfo;
import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

public class LoginUserAdapter extends BaseAdapter
{
    private List<UserInfo> users;
    private Context context;
    Handler handler;

    public LoginUserAdapter(List<UserInfo> users, Context context,
            Handler handler)
    {
        super();
        this.context = context;
        this.users = users;
        this.handler = handler;
    }

    /**
     * Returns the removed user, or logs and returns null when the list is null or empty or pos is
     * outside 0..size-1; for example, with three users, pos 3 yields null.
     */
    public UserInfo removeUser(int pos)
    {
        if ((users == null) || (users.size() == 0))
        {
            AppLogger.error("LoginUserAdapter", "remove() 登录记录列表中数据集合为空");
            return null;
        }
        if ((pos < 0) || (pos >= users.size()))
        {
            AppLogger.error("LoginUserAdapter",
                    "remove() 输入要删除数据项的索引不正确pos=" + pos);
            return null;
        }
        UserInfo user = users.remove(pos);
        notifyDataSetChanged();
        return user;
    }

    @Override
    public int getCount()
    {
        return users.size();
    }

    @Override
    public Object getItem(int position)
    {
        if ((users == null) || (users.size() == 0) || (position < 0)
                || (position >= users.size()))
        {
            return null;
        }
        return users.get(position);
    }

    /**
     * Ids are just row positions, so they are not stable across removals.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        UserViewHolder holder;
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(
                    R.layout.login_user_item, null);
            holder = new UserViewHolder(this);
            holder.usernameView = ((TextView) view
                    .findViewById(R.id.txt_user_username));
            holder.deleteButton = ((RelativeLayout) view
                    .findViewById(R.id.rl_user_del));
            view.setTag(holder);
        }
        else
        {
            holder = (UserViewHolder) view.getTag();
        }
        UserInfo user = users.get(position);
        holder.usernameView.setText(user.mobile);
        // A new listener is built on every bind because a recycled row may now show a different
        // position.
        holder.deleteButton.setOnClickListener(new UserDeleteClickListener(
                this, position));
        return view;
    }
}
