/*
 * Binds a list of RoomItem entries to scene buttons, each with an icon, an optional alert image
 * and a label. onCreateViewHolder looks up the child views once and hands them to
 * SceneButtonViewHolder. onBindViewHolder then picks the images by the item's getPosition value.
 */
package com.brametra.mobile.ui.newmain.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.ui.newmain.room.RoomItem;
import com.brametra.sdk.ui.ItemViewHolder;
import com.brametra.sdk.util.ImageLoader;

import java.util.List;

public class SceneButtonAdapter extends ClickableBaseAdapter {
	
	private List<RoomItem> scenes;

	public SceneButtonAdapter(List<RoomItem> scenes) {
		this.scenes = scenes;
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty.
		return scenes == null ? 0 : scenes.size();
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View itemView = View.inflate(viewGroup.getContext(),
				R.layout.listview_item_scene_button, null);
		ImageView sceneIconView = (ImageView) itemView
				.findViewById(R.id.iv_scene_icon);
		ImageView alertView = (ImageView) itemView.findViewById(R.id.iv_alert);
		TextView nameView = (TextView) itemView.findViewById(R.id.tv_scene_name);

		return new SceneButtonViewHolder(this, itemView, sceneIconView, alertView,
				nameView);
	}

	@Override
	public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
		SceneButtonViewHolder holder = (SceneButtonViewHolder) viewHolder;

		RoomItem room = scenes.get(position);
		// For values 0 and 1, a count of 1 selects the status image and any other count the level
		// image, but an unselected item always ends on the level image. For example, count 1 and
		// selected shows status, while count 1 and unselected shows level. Value 1 also shows the
		// alert image, and value 2 shows the score image with no alert. Any other value sets
		// neither view, so a recycled holder keeps its earlier images.
		switch (room.getPosition()) {
        case 0:
            if (room.getCount() == 1) {
                ImageLoader.setImageResource(holder.iconView,room.getStatus());
            } else {
                ImageLoader.setImageResource(holder.iconView,room.getLevel());
            }
            if (!room.isSelected()) {
                ImageLoader.setImageResource(holder.iconView,room.getLevel());
            }
            holder.alertView.setVisibility(View.GONE);
            break;
        case 1:
            if (room.getCount() == 1) {
                ImageLoader.setImageResource(holder.iconView,room.getStatus());
            } else {
                ImageLoader.setImageResource(holder.iconView,room.getLevel());
            }
            if (!room.isSelected()) {
                ImageLoader.setImageResource(holder.iconView,room.getLevel());
            }
            holder.alertView.setVisibility(View.VISIBLE);
            ImageLoader.setImageResource(holder.alertView, R.drawable.scene_button_alert);
            break;
        case 2:
            ImageLoader.setImageResource(holder.iconView,room.getScore());
            holder.alertView.setVisibility(View.GONE);
            break;
		}
		holder.nameView.setText(room.getLabel());
		
		// The room's own listener is attached to the icon only; taps elsewhere on the item go
		// through ClickableViewHolder.
		holder.iconView.setOnClickListener(room.getClickListener());
	}

}
