/*
 * Recycler adapter for a row of genre filter cells. It starts with a fixed list of seventeen
 * labels headed by "全部" and tracks which index is highlighted. Each cell is a fixed-size TextView
 * built in code. Binding styles the selected cell differently and attaches an ItemClickListener
 * for that position, and setItems swaps both the labels and the selection, then redraws.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.ui.ItemViewHolder;
import com.brametra.sdk.ui.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerAdapter {

    private List<String> items = new ArrayList<String>();
    /**
     * Starts at 0, so the first label is highlighted until setItems sets another index.
     */
    int selectedIndex;
    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves both this and
     * label null.
     */
    OnItemChangedListener listener;
    String label;

    public FilterAdapter(){
        items.add("全部");
        items.add("爱情");
        items.add("战争");
        items.add("喜剧");
        items.add("科幻");
        items.add("恐怖");
        items.add("动画");
        items.add("动作");
        items.add("风月");
        items.add("剧情");
        items.add("歌舞");
        items.add("纪录");
        items.add("魔幻");
        items.add("灾难");
        items.add("悬疑");
        items.add("传记");
        items.add("警匪");
    }

    public FilterAdapter(String label, OnItemChangedListener listener) {

        items.add("全部");
        items.add("爱情");
        items.add("战争");
        items.add("喜剧");
        items.add("科幻");
        items.add("恐怖");
        items.add("动画");
        items.add("动作");
        items.add("风月");
        items.add("剧情");
        items.add("歌舞");
        items.add("纪录");
        items.add("魔幻");
        items.add("灾难");
        items.add("悬疑");
        items.add("传记");
        items.add("警匪");
        this.label = label;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list passed to setItems shows as zero cells.
        return items == null ? 0 : items.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy. The index is not checked against the
     * size, and a value outside the list highlights no cell.
     */
    public void setItems(List<String> items, int selectedIndex){
        this.items = items;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setTextColor(parent.getResources().getColor(R.color.theme_dark_gray));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimensionPixelSize(R.dimen.normal_text_1));
        textView.setGravity(Gravity.CENTER);
        // Converts the fixed 55 x 30 dp cell size to pixels for this screen; for example, 30 dp at
        // density 3.0 gives 90 px, and the int cast truncates any fraction.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, parent.getResources().getDisplayMetrics());
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, parent.getResources().getDisplayMetrics());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        textView.setLayoutParams(layoutParams);
        return new ItemViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(items.get(position));
        // Both branches set the background and text colour, because a recycled view would
        // otherwise keep the look of its previous position.
        if(position == this.selectedIndex){
            textView.setBackgroundResource(R.drawable.shape_filter_item_bg);
            textView.setTextColor(Color.parseColor("#FD954E"));
        }else {
            textView.setBackgroundColor(Color.TRANSPARENT);
            textView.setTextColor(Color.BLACK);
        }
        textView.setOnClickListener(new ItemClickListener(this, position));
    }
}
