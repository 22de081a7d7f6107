/*
 * List adapter over the flat rows built by SuperKeyDialog, drawing two row kinds in one recycled
 * layout. Type "0" rows are device headers with an icon and a beep button, and type "1" rows are
 * keys with a check box. Item state is read fresh on every bind, so changing an item's selected or
 * enabled flag and calling notifyDataSetChanged is enough to redraw it.
 */
package com.brametra.mobile.ui.newscene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.sdk.model.user.DumbDev;

import java.util.List;

class SuperKeyAdapter
extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The beep classes take the main looper and the toast context from here.
     */
    Context context;
    /**
     * Shared with SuperKeyDialog and BeepClickListener, which index it by row position.
     */
    List<SuperKeyItem> items;
    final SuperKeyDialog owner;

    public SuperKeyAdapter(SuperKeyDialog superKeyDialog, Context context, List list) {
        super();
        this.owner = superKeyDialog;
        this.context = context;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A position outside 0..size-1 throws from List.get.
     */
    public SuperKeyItem getEntry(int n) {
        return this.items.get(n);
    }

    public int getCount() {
        // A null list counts as empty.
        return this.items == null ? 0 : this.items.size();
    }

    public Object getItem(int n) {
        return this.getEntry(n);
    }

    public long getItemId(int n) {
        return n;
    }

    public View getView(int n, View view, ViewGroup viewGroup) {
        SuperKeyViewHolder superKeyViewHolder;
        // New rows get their child views cached in a SuperKeyViewHolder stored as the tag;
        // recycled rows reuse that holder.
        if (view == null) {
            view = this.inflater.inflate(R.layout.superkey_list_item, null);
            superKeyViewHolder = new SuperKeyViewHolder(this);
            superKeyViewHolder.titleLayout = (RelativeLayout)view.findViewById(R.id.list_title_layout);
            superKeyViewHolder.infoLayout = (RelativeLayout)view.findViewById(R.id.list_info_layout);
            superKeyViewHolder.homeIcon = (ImageView)view.findViewById(R.id.home_icon);
            superKeyViewHolder.homeName = (TextView)view.findViewById(R.id.home_name);
            superKeyViewHolder.beepIcon = (ImageView)view.findViewById(R.id.beep_icon);
            superKeyViewHolder.checkBox = (ImageView)view.findViewById(R.id.item_check_box);
            superKeyViewHolder.itemPic = (ImageView)view.findViewById(R.id.item_pic);
            superKeyViewHolder.itemName = (TextView)view.findViewById(R.id.item_name);
            view.setTag(superKeyViewHolder);
        } else {
            superKeyViewHolder = (SuperKeyViewHolder)view.getTag();
        }
        SuperKeyItem superKeyItem = this.items.get(n);
        if (superKeyItem.type.equals("0")) {
            superKeyViewHolder.titleLayout.setVisibility(0);
            superKeyViewHolder.infoLayout.setVisibility(8);
            superKeyViewHolder.homeName.setText(superKeyItem.name);
            // The icon is recomputed from current availability, passing 1 when available and 2
            // otherwise, so a beep result redraws it. An unknown address keeps the previous
            // iconRes.
            DumbDev dumbDev = DeviceManager.getDeviceByAddr(superKeyItem.addr);
            if (dumbDev != null) {
                int n2 = dumbDev.b_available ? 1 : 2;
                superKeyItem.iconRes = DeviceManager.getIconRes(dumbDev.dev_type, dumbDev.ctl_type, n2);
            }
            superKeyViewHolder.homeIcon.setBackgroundResource(superKeyItem.iconRes);
            // The position tag is how BeepClickListener finds this row's item; a new listener is
            // attached on every bind.
            superKeyViewHolder.beepIcon.setTag(n);
            superKeyViewHolder.beepIcon.setOnClickListener(new BeepClickListener(this));
        } else if (superKeyItem.type.equals("1")) {
            superKeyViewHolder.titleLayout.setVisibility(8);
            superKeyViewHolder.infoLayout.setVisibility(0);
            // Key rows never show itemPic.
            superKeyViewHolder.itemPic.setVisibility(8);
            superKeyViewHolder.itemName.setText(superKeyItem.name);
            // Disabled keys get the style_box1_close background and their own text colour,
            // whatever selected says. Enabled keys show checkbox_checked or checkbox_unchecked
            // according to selected.
            if (!superKeyItem.enabled) {
                superKeyViewHolder.itemName.setTextColor(-3355444);
                superKeyViewHolder.checkBox.setBackgroundResource(R.drawable.style_box1_close);
            } else {
                superKeyViewHolder.itemName.setTextColor(-14869219);
                if (superKeyItem.selected) {
                    superKeyViewHolder.checkBox.setBackgroundResource(R.drawable.checkbox_checked);
                } else {
                    superKeyViewHolder.checkBox.setBackgroundResource(R.drawable.checkbox_unchecked);
                }
            }
        }
        return view;
    }
}
