/*
 * List adapter for the media picker grid. It holds the loaded MediaItems, a fixed cell width and
 * the list of selected data paths. getView binds each recycled cell to its item and installs click
 * listeners. Those listeners call toggleSelection, which updates the path list and the host
 * activity's done button.
 */
package com.brametra.mobile.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 画廊列表适配器
 *
 */
public class MediaGalleryAdapter extends BaseAdapter {
	/**
	 * 宿主Activity
	 */
	final MediaGalleryActivity activity;
	
	/**
	 * 上下文
	 */
	private Context context;
	
	/**
	 * 条目数据
	 */
	private ArrayList<MediaItem> items;
	
	/**
	 * 条目模板宽度
	 */
	private int itemWidth;
	
	/**
	 * 选中图片
	 */
	private List<String> selectedPaths =  new ArrayList<String>(); 

	/**
	 * 构造器
	 *
	 * @param ctx
	 */
	public MediaGalleryAdapter(MediaGalleryActivity activity, Context ctx) {
		this.activity = activity;
		this.context = ctx;
		this.items = new ArrayList<MediaItem>();

		DisplayMetrics dm = new DisplayMetrics();
		dm = activity.getResources().getDisplayMetrics();
		
		// Cell width is one third of the screen after 3 dp of spacing, using integer division; for
		// example, a 1080-pixel screen where 3 dp is 9 pixels gives (1080 - 9) / 3 = 357.
		itemWidth = (dm.widthPixels - AppRuntime.dipToPx(this.context, 3.0F)) / 3;
	}
	
	/**
	 * 点击条目，切换其选中状态  CheckBox选择事件
	 */
	final void toggleSelection(MediaItem item, CheckBox checkBox) {
		// Callers flip the CheckBox before calling, so isChecked is the state just requested. At
		// the limit the check is reverted and the method returns before updateDoneButton; with
		// maxSelect 3 and three paths stored, checking a fourth unchecks it again.
		synchronized (this.selectedPaths) {
			// 选中
			if (checkBox.isChecked()) {
				// 检查最大选择限制
				if (this.selectedPaths.size() >= activity.maxSelect) {
					checkBox.setChecked(!checkBox.isChecked());
					activity.showToast("最多只能选择3张图片！");
					return;
				}
				
				// 加入选择
				this.selectedPaths.add(item.dataPath);
			}
			// 取消选中
			else {
				this.selectedPaths.remove(item.dataPath);
			}
			
			// 更新完成按钮状态
			activity.updateDoneButton();
		}
	}
	
	/**
	 * 取得指定位置的媒体项
	 *
	 * @param position
	 * @return
	 */
	public MediaItem getMediaItem(int position) {
		return items.get(position);
	}

	/**
	 * 选中路径
	 *
	 * @return
	 */
	public List<String> getSelectedPaths() {
		return selectedPaths;
	}

	/**
	 * 设置媒体数据
	 *
	 * @param medias
	 */
	public void setItems(ArrayList<MediaItem> medias) {
		this.items.clear();
		this.items.addAll(medias);
		// Rebinds the visible cells, which is why selected paths must be set before items when
		// both change.
		this.notifyDataSetChanged();
	}

	/**
	 * 设置选中路径
	 *
	 * @param paths
	 */
	public void setSelectedPaths(List<String> paths) {
		if (paths == null || paths.size() == 0) {
			return;
		}
		
		// The adapter keeps the caller's list object itself, so later toggles change that list
		// too; a null or empty argument leaves the current list in place.
		this.selectedPaths = paths;
	}

	@Override
	public int getCount() {
		return this.items.size(); 
	}

	@Override
	public Object getItem(int position) {
		return getMediaItem(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 重用
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(activity.hostContext).inflate(
					R.layout.my_media_gallery_item, null);

			holder = new ViewHolder(this);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.my_media_thumbnails);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_select_img);
			holder.mask = convertView.findViewById(R.id.v_mask);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MediaItem item = this.items.get(position);

		// 是单选
		if (activity.isSingleSelect()) {
			holder.checkBox.setVisibility(View.GONE);
		}
		// 显示多选模式控件
		else {
			holder.checkBox.setVisibility(View.VISIBLE);

			// Listeners are made on every bind so that a recycled cell's clicks act on the item
			// now shown.
			final CheckBox cb = holder.checkBox;

			// 蒙版点击-点击条目 切换其选中状态
			holder.mask.setOnClickListener(new MaskClickListener(this, cb,
					item));

			// CheckBox选择事件
			holder.checkBox.setOnClickListener(new CheckBoxClickListener(this,
					item, cb));

			// 显示选中状态
			if (selectedPaths != null && selectedPaths.size() > 0) {
				if (selectedPaths.contains(item.dataPath)) {
					cb.setChecked(true);
				} else {
					cb.setChecked(false);
				}
			}
		}

		// 宽高
		ViewGroup.LayoutParams ivLP = holder.thumbnail.getLayoutParams();
		ivLP.width = this.itemWidth;
		holder.thumbnail.setLayoutParams(ivLP);

		String data = item.dataPath.trim();

		// 填充图片
		if (!TextUtils.isEmpty(data) && activity.helper != null) {
			// 打开相机
			if (data.equals("camera")) {
				// A path equal to "camera" marks a cell that shows the camera icon instead of a
				// thumbnail.
				holder.thumbnail.setImageResource(R.drawable.open_camera_icon);
			}
			// 直接显示图片
			else {
				activity.helper.display(data, holder.thumbnail, item.mediaType);
			}
		}
		// 默认图片
		else {
			// Used when the trimmed path is empty or no image helper is set.
			holder.thumbnail.setImageResource(R.color.theme_dark_gray);
		}

		return convertView;
	}
}
