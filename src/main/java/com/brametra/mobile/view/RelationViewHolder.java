/*
 * Caches the name and icon views of one list row so RelationListAdapter can refill a recycled row
 * without looking them up again.
 */
package com.brametra.mobile.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 自定义布局的ViewHolder
 */
public class RelationViewHolder
{
    final RelationListAdapter adapter;

    protected RelationViewHolder(RelationListAdapter owner)
    {
        this.adapter = owner;
    }

    /* 设备或场景名称 */
    public TextView name;

    public ImageView icon;
}
