/*
 * Backs the settings list. Each row shows the icon and title at the same index in
 * SettingsActivity's menuIcons and menuTitles arrays. A click hands the row's position to
 * SettingsItemClickListener, which calls back into this adapter to open login, change password or
 * about, or to show the exit dialog. That dialog wires DialogCancelListener to cancel and
 * LogoutConfirmListener to confirm.
 */
package com.brametra.mobile.ui.newmain;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.ui.user.ChangePasswordActivity;
import com.brametra.mobile.view.AboutUsActivity;
import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;

class SettingsAdapter extends BaseAdapter {
        final SettingsActivity activity;

        SettingsAdapter(SettingsActivity activity) {
            this.activity = activity;
        }

        final void openLogin() {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }

        final void openChangePassword() {
            Intent intent = new Intent(activity, ChangePasswordActivity.class);
            activity.startActivity(intent);
        }

        final void openAbout() {
            Intent intent = new Intent(activity, AboutUsActivity.class);
            activity.startActivity(intent);
        }

        final void showExitDialog() {
            StyledDialog dialog = new StyledDialogBuilder(activity)
                    .setTitle("提示")
                    .setMessage("退出应用您将收不到亲友的信息。")
                    .setNegativeButton("取消", new DialogCancelListener(this))
                    .setPositiveButton("确定", new LogoutConfirmListener(this))
                    .build();
            dialog.show();
        }

        @Override
        public int getCount() {
            // The row count comes from menuIcons, so menuTitles needs at least as many entries, or
            // getView throws for the later rows.
            return activity.menuIcons.length;
        }

        @Override
        public Object getItem(int position) {
            // Items carry no data object or id; rows are bound by position only.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A row is inflated only when the list offers no view to recycle.
            if (view == null) {
                view = View.inflate(parent.getContext(), R.layout.listview_item_settings, null);
            }
            // 绑定数据
            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            ivIcon.setImageResource(activity.menuIcons[position]);

            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText(activity.menuTitles[position]);

            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_content);

            // A new listener is set on every bind, so a recycled row always acts on its current
            // position.
            relativeLayout.setOnClickListener(new SettingsItemClickListener(this, position));

            return view;
        }
    }
