/*
 * Grid adapter for LED modes that shows each mode as a named icon tile, plus a trailing add tile
 * while fewer than five modes exist. Click listeners are reset on every bind. The add tile goes to
 * LedModeAddListener. Mode tiles select through LedModeSelectListener, or in edit mode start
 * deletion through LedModeDeleteListener. Deletion is confirmed in a dialog whose positive button
 * runs LedModeDeleteThread.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.sdk.model.dumb_dev.LEDMode;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.ViewUtil;

import java.util.List;

public class LedModeAdapter extends BaseAdapter {
    private Context context;
    int columns;
    private List<LEDMode> modes;
    /**
     * Recomputed on each getCount call and read by getView, which calls getCount itself first, so
     * it matches the current list size.
     */
    private boolean hasAddItem;//是否存在添加这个item
    /**
     * Package-visible so LedModeAddListener and LedModeRefreshRunnable can clear it directly; they
     * then call notifyDataSetChanged themselves.
     */
    boolean editMode;
    LedModeAdapterListener listener;


    public LedModeAdapter(Context context, int columns, List<LEDMode> modes, LedModeAdapterListener listener) {
        this.context = context;
        this.columns = columns;
        this.modes = modes;
        this.listener = listener;
    }

    /**
     * Default modes are refused with a toast. Other modes get a confirm dialog whose positive
     * button deletes the mode object captured here, not the position.
     */
    void deleteMode(int position) {
        final LEDMode mode = this.modes.get(position);
        if(mode.isDefault()) {
            Toast.makeText(this.context, "默认模式不可删除", Toast.LENGTH_SHORT).show();
        } else {
            new StyledDialogBuilder(this.context)
                    .setTitle("提示")
                    .setMessage("确定要删除模式[" + mode.name + "]吗?")
                    .setNegativeButton("取消", new DialogCancelListener(this))
                    .setPositiveButton("确定", new LedModeDeleteConfirmListener(this, mode))
                    .build()
                    .show();
        }
    }

    public void setEditMode(boolean editMode) {
        // Rebinding is needed because delete markers and tile click listeners both depend on
        // editMode.
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    /**
     * True when at least one mode is not a default mode; a null or empty list gives false.
     */
    public boolean hasCustomModes() {
        if(modes == null || modes.isEmpty()) {
            return false;
        }
        for(LEDMode m : modes) {
            if(!m.isDefault()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        // Example: 3 modes give 4 tiles, with the add tile at position 3. Five or more modes give
        // exactly that many tiles and no add tile. A null list gives one add tile.
        int count;
        if(modes == null) {
            count = 1;
            hasAddItem = true;
        } else if(modes.size() < 5) {
            count = modes.size() + 1;
            hasAddItem = true;
        } else {
            count = modes.size();
            hasAddItem = false;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {

        return modes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LedModeViewHolder cvh;
        // Views are recycled through a LedModeViewHolder kept in the view's tag, so the child
        // lookups happen once per inflated view.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_adapter_item, null);
            cvh = new LedModeViewHolder(this);
            cvh.nameView = (TextView) convertView.findViewById(R.id.tv_gridview_item_id);
            cvh.iconView = (ImageView) convertView.findViewById(R.id.iv_gridview_item_id);
            cvh.deleteView = (ImageView) convertView.findViewById(R.id.del_model_iv);
            convertView.setTag(cvh);
        } else {
            cvh = (LedModeViewHolder) convertView.getTag();
        }

        // The add tile is always the last position, so this test uses the count just computed
        // rather than the list size.
        if (hasAddItem && position == getCount() - 1) {
            cvh.nameView.setText("添加");
            ImageLoader.setImageResource(cvh.iconView, R.drawable.icon_led_mode_add);
            ViewUtil.setVisibilityIfChanged(cvh.deleteView, View.GONE);

            convertView.setOnClickListener(new LedModeAddListener(this));
        } else {
            LEDMode mode = modes.get(position);
            cvh.nameView.setText(mode.name);
            ImageLoader.loadImage(cvh.iconView, mode.img_url);
            if (modes.get(position).isDefault()) {
                ViewUtil.setVisibilityIfChanged(cvh.deleteView, View.GONE);
            } else {
                //只有可编辑状态下才能显示"叉"
                if (editMode) {
                    ViewUtil.setVisibilityIfChanged(cvh.deleteView, View.VISIBLE);
                } else {
                    ViewUtil.setVisibilityIfChanged(cvh.deleteView, View.GONE);
                }

            }

            // Listeners are replaced on each bind because a recycled view may still carry another
            // position's listener.
            if (editMode) {
                convertView.setOnClickListener(new LedModeDeleteListener(this, position));
            } else {
                convertView.setOnClickListener(new LedModeSelectListener(this, position));
            }
        }

        return convertView;
    }
}
