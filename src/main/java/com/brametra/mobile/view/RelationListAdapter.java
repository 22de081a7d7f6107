/*
 * Renders DeviceRelationPopup's entries as rows with an icon and a name. It reads the list object
 * it was given, so changes made by the popup's loadTab show up after notifyDataSetChanged. getView
 * reuses row views through a RelationViewHolder kept in the view's tag. It then fills the row from
 * the entry: devices get an icon from DeviceManager and "name（location）" text. Services get their
 * scene name and an icon taken from a SceneBiz-built RoomItem, or a fixed drawable.
 */
package com.brametra.mobile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.mobile.ui.newmain.room.RoomItem;

import java.util.List;

class RelationListAdapter
extends BaseAdapter
{
    final DeviceRelationPopup owner;

    private LayoutInflater inflater;

    /**
     * The popup's own list, not a copy; the adapter never modifies it.
     */
    private List<RelationEntry> entries;

    /**
     * 构造函数
     */
    public RelationListAdapter(DeviceRelationPopup owner, Context context, List entries)
    {
        this.owner = owner;
        // The raw List is stored unchecked, so every element must be a RelationEntry or getEntry
        // and getView fail with ClassCastException.
        this.entries = entries;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 通过 position 取得 RelationEntry
     */
    public RelationEntry getEntry(int position)
    {
        // A position outside the list throws IndexOutOfBoundsException.
        return entries.get(position);
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount()
    {
        // A null list counts as zero rows.
        return entries == null ? 0 : entries.size();
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position)
    {
        return getEntry(position);
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position)
    {
        // Ids are just positions, so they do not identify an entry across reloads.
        return position;
    }

    /**
     * @see android.widget.Adapter#getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        RelationViewHolder defaultViewHolder;

        // A null view means there is no recycled row: inflate one and cache its two child views in
        // a holder on its tag. A recycled row reuses its holder and skips the lookups.
        if (view == null)
        {
            view = inflater.inflate(
                    R.layout.home_dev_associate_item,
                    null);

            /* 新建一个ViewHolder用来缓存数据 */
            defaultViewHolder = new RelationViewHolder(this);

            defaultViewHolder.name = (TextView) view
                    .findViewById(R.id.txt_user_name);
            defaultViewHolder.icon = (ImageView) view
                    .findViewById(R.id.img_user_icon);

            view.setTag(defaultViewHolder);
        }
        else
        {
            defaultViewHolder = (RelationViewHolder) view.getTag();
        }

        // 赋值
        RelationEntry entry = entries.get(position);
        // Zero is only a start value; each branch below that sets an icon assigns a real drawable
        // id first.
        int imgId = 0;
        if (entry.isDevice)
        {
            // With a null device nothing is set, so a reused row keeps whatever it showed before.
            if (entry.device != null)
            {
                // The icon depends on dev_type and ctl_type, with the fixed third argument 1.
                imgId = DeviceManager.getIconRes(
                        entry.device.dev_type,
                        entry.device.ctl_type,
                        1);
                defaultViewHolder.icon.setImageResource(imgId);

                // Text is the device name followed by its location in full-width parentheses, e.g.
                // "Lamp（Bedroom）".
                defaultViewHolder.name.setText(entry.device.dev_name
                        + "（" + entry.device.dev_locate + "）");
            }
        }
        else
        {
            if (entry.service != null)
            {
                // Scene type 1 takes its icon id from the RoomItem. Positions 0 and 1 use
                // getStatus(), while 2 and any other value use getScore(); for example, position 1
                // gives getStatus(). Every other scene type uses img_scene_other_on.
                if (entry.service.scene_type == 1)
                {
                    RoomItem item = SceneBiz.buildSceneItem(owner.context, entry.service, true);
                    switch (item.getPosition())
                    {
                        case 0:
                            imgId = item.getStatus();
                            break;
                        case 1:
                            imgId = item.getStatus();
                            break;
                        case 2:
                            imgId = item.getScore();
                            break;

                        default:
                            imgId = item.getScore();
                            break;
                    }
                }
                else
                {
                    imgId = R.drawable.img_scene_other_on;
                }

                // Set only when service is non-null, like the name below.
                defaultViewHolder.icon.setImageResource(imgId);

                defaultViewHolder.name.setText(entry.service.scene_name);
            }
        }
        return view;
    }
}
