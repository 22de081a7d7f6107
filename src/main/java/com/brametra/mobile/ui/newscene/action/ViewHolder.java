/*
 * Caches the subviews of one member-list row so MemberListAdapter.getView looks them up once per
 * inflated view. The title-layout fields serve home rows and the rest serve member rows; both sets
 * are filled for every row because views are recycled across types.
 */
package com.brametra.mobile.ui.newscene.action;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

 public class ViewHolder {
        final MemberListAdapter adapter;
        ImageView checkBox;
        ImageView homeIcon;
        TextView homeName;
        ImageView picIcon;
        RelativeLayout infoLayout;
        TextView nameText;
        RelativeLayout titleLayout;
        protected ViewHolder(MemberListAdapter adapter) {
            this.adapter = adapter;
        }
    }
