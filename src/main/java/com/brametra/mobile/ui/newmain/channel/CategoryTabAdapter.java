/*
 * Shows tab labels as centred TextViews of a fixed width, built in code rather than inflated, and
 * reports a tapped tab's position to the OnIndexChangedListener given to the constructor. setTabs
 * replaces the labels and redraws the list.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.ui.ItemViewHolder;
import com.brametra.sdk.ui.RecyclerAdapter;

import java.util.List;

/**
 * 类的作用：配置视频分类的标签列表<br>
 */

public class CategoryTabAdapter extends RecyclerAdapter {
    public CategoryTabAdapter(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    private List<String> tabs;
    OnIndexChangedListener listener;
    private int tabWidth;
    private float textSize;
    private int textColor;

    @Override
    public int getItemCount() {
        // No tabs set yet gives zero items.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A tabWidth of 0 marks the resources as not yet read, so they are read once, on the first
        // view, and reused for every later view.
        if (tabWidth == 0) {
            tabWidth = parent.getResources().getDimensionPixelSize(R.dimen.video_tab_item_width);
            textSize = parent.getResources().getDimensionPixelSize(R.dimen.normal_text_1);
            textColor = parent.getResources().getColor(R.color.theme_black);
        }
        TextView tv = new TextView(parent.getContext());
        // textSize already holds pixels from getDimensionPixelSize, so the PX unit keeps it from
        // being scaled a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setTextColor(textColor);
        tv.setGravity(Gravity.CENTER);
        // Each tab has the fixed width and the parent's full height.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(lp);
        return new ItemViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(tabs.get(position));
        // A new listener on every bind carries the position this recycled view now shows.
        tv.setOnClickListener(new TabClickListener(this, position));
    }

    public void setTabs(List<String> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }
}
