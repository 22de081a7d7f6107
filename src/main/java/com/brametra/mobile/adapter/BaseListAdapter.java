/*
 * Generic list adapter that keeps its own item list and leaves the layout choice and the binding
 * to subclasses. getView inflates a row only when no recycled view is offered, and stores a
 * ViewHolder in the view's tag for reuse. Each mutator calls notifyDataSetChanged so the list
 * redraws.
 */
package com.brametra.mobile.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brametra.sdk.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context context;
    private List<T> items;

    public abstract void bindView(int i, T t, ViewHolder viewHolder);

    public abstract int getLayoutId(int i);

    public BaseListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int index) {
        // Removes an item only when MathUtil.limitValue leaves the index as it is. An index it
        // changes, such as -1, is ignored.
        if (index == MathUtil.limitValue(index, 0, this.items.size())) {
            this.items.remove(index);
            notifyDataSetChanged();
        }
    }

    public void setItems(@NonNull List<T> items) {
        this.items.clear();
        // The list is cleared without a notification; the single notification comes from addItems.
        addItems(items);
    }

    public List<T> getItems() {
        // Returns a copy, so changes made by callers neither reach the adapter nor bypass
        // notification.
        return new ArrayList(this.items);
    }

    public void addItems(@NonNull List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        T item = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(getLayoutId(position), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // bindView receives a null item when the position lies beyond the list.
        if (position < this.items.size()) {
            item = this.items.get(position);
        }
        bindView(position, item, holder);
        return convertView;
    }
}
