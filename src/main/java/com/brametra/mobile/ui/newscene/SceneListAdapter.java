/*
 * Binds the user's BaseService scenes to scene cells. When there is at least one scene, it reports
 * one extra position for an add-scene cell. bindView fills each scene cell from a RoomItem built
 * by SceneBiz.buildSceneItems, which supplies the label, the icon resources and the state used in
 * the switch. Tapping a cell opens editing through ExecuteSceneClickListener. Tapping the icon
 * goes through SceneRunClickListener, which calls back into canExecute and executeScene.
 */
package com.brametra.mobile.ui.newscene;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.adapter.BaseListAdapter;
import com.brametra.mobile.adapter.ViewHolder;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.mobile.ui.newmain.room.RoomItem;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.ViewUtil;

import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

public class SceneListAdapter extends BaseListAdapter<BaseService> {
	/**
	 * RoomItems indexed by the same position as the scenes, cached between binds and rebuilt under
	 * the rule noted in bindView.
	 */
	private List<RoomItem> sceneItems;
	/**
	 * context must be an Activity, because AddSceneClickListener casts it to start the editor for
	 * a result.
	 */
	public SceneListAdapter(Activity context) {
		super(context);
	}

	/**
	 * The checks run in order: actions present (for template 1), user online, host online. Each
	 * failing check shows a toast and returns before SceneBiz.executeScene is called.
	 */
	final void executeScene(BaseService scene, ImageView sceneIcon) {
		if (!canExecute(scene))
			return;
		if (!UserSession.isOnline()) {
			Toast.makeText(this.context, "用户离线，稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		// When the host is offline, the main UI is also refreshed before the toast is shown.
		if (!WiseDevMgr.isCenterOnline()) {
			WiseDevMgr.refreshMainUi();
			Toast.makeText(this.context, "主机离线，稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		AppLogger.debug("SceneListAdapter", "sceneExecute() 执行场景："
				+ scene);
		SceneBiz.executeScene(this.context, scene, sceneIcon);
	}
	
	/**
	 * 是否可以执行场景
	 */
	boolean canExecute(BaseService service) {
		// 场景动作列表为空则不同执行
		if (service.template_type == 1) {
			// Only template_type 1 needs actions; any other template, e.g. 2, passes even with a
			// null or empty action_list.
			if (service.action_list==null||service.action_list.isEmpty()) {
				Toast.makeText(this.context, "动作列表为空，请添加动作", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}
	
	@Override
	public void bindView(int position, final BaseService item, ViewHolder holder) {
		// A null item marks the add cell. This branch hides the relation views, the badge and the
		// tips, then puts AddSceneClickListener on the whole cell.
		if (position==getCount() || item == null) {
			// 添加场景
			ViewUtil.setVisibilityIfChanged(holder.findView(R.id.ll_relation_show), View.GONE);
			ViewUtil.setVisibilityIfChanged(holder.findView(R.id.img_invalid_icon), View.GONE);
			ViewUtil.setVisibilityIfChanged(holder.findView(R.id.txt_scene_tips), View.INVISIBLE);
			holder.setText(R.id.txt_scene_name, "添加场景");
			ImageView sceneIcon = (ImageView) holder.findView(R.id.img_scene_icon);
			ImageLoader.setImageResource(sceneIcon, R.drawable.img_scene_normal_add);
			holder.getItemView().setOnClickListener(new AddSceneClickListener(this));
		} else {
			// sceneItems is rebuilt when position 0 binds, or when a row binds before it (no list
			// yet, or one shorter than the items).
			if(position == 0 || sceneItems == null || position >= sceneItems.size()){
				// The list is built from all items at once, so the following positions reuse it
				// instead of rebuilding for each row.
				this.sceneItems = SceneBiz.buildSceneItems(context, getItems());				
			}
			// Indexing by position requires buildSceneItems to return one RoomItem per scene, in
			// the same order.
			RoomItem sItem = sceneItems.get(position);
			holder.setText(R.id.txt_scene_name, sItem.getLabel());
			// 重置角标和执行状态
			ViewUtil.setVisibilityIfChanged(holder.findView(R.id.img_invalid_icon), View.GONE);
			ViewUtil.setVisibilityIfChanged(holder.findView(R.id.ll_relation_show), View.VISIBLE);
			ImageView sceneIcon = (ImageView) holder.findView(R.id.img_scene_icon);
			
			// getPosition chooses the state: per the case labels, 0 is a plain scene, 1 a related
			// scene and 2 an invalid scene. Any other value leaves the icon and tips untouched by
			// this switch.
			switch (sItem.getPosition()) {
			case 0://无关联场景
                // When getCount is 1, the cell shows the getLevel icon and "opened"; otherwise it
                // shows getStatus and "closed". An unselected item then overrides both with
                // getStatus and "executable".
                if(sItem.getCount() == 1){
                	ImageLoader.setImageResource(sceneIcon,sItem.getLevel());
                	holder.setText(R.id.txt_scene_tips, "已打开");
                }else{
                	ImageLoader.setImageResource(sceneIcon,sItem.getStatus());
                	holder.setText(R.id.txt_scene_tips, "已关闭");
                }
                if(!sItem.isSelected()){
                	ImageLoader.setImageResource(sceneIcon,sItem.getStatus());
                	holder.setText(R.id.txt_scene_tips, "可执行");
                }
                ViewUtil.setVisibilityIfChanged(holder.findView(R.id.img_invalid_icon), View.GONE);
				break;
			// Uses the same icon choice as case 0, but leaves the tips text as it was.
			case 1://关联场景
				if(sItem.getCount() == 1){
	                    ImageLoader.setImageResource(sceneIcon, sItem.getLevel());
	                }else{
	                    ImageLoader.setImageResource(sceneIcon,sItem.getStatus());
	                }
	                if(!sItem.isSelected()){
	                    ImageLoader.setImageResource(sceneIcon, sItem.getStatus());
	                }
				break;
			case 2://失效场景
				// getScore supplies the icon of an invalid scene. The tips tell an empty action
				// list apart from other unavailability.
				ImageLoader.setImageResource(sceneIcon, sItem.getScore());
				ViewUtil.setVisibilityIfChanged(holder.findView(R.id.img_invalid_icon), View.GONE);
				// action_list may be null here.
				if(item.action_list == null || item.action_list.isEmpty()){
					holder.setText(R.id.txt_scene_tips, "动作列表为空");
				}else{
					holder.setText(R.id.txt_scene_tips, "不可用");
				}
				break;
			}
			
			// scene_relationTime_list is read without a null check, so it must not be null on any
			// scene.
			if (item.scene_relationTime_list.size()>0) {
				// 设置定时标记显示
				ViewUtil.setVisibilityIfChanged(holder.findView(R.id.img_time_flag), View.VISIBLE);
			} else {
				// 隐藏定时标记
				ViewUtil.setVisibilityIfChanged(holder.findView(R.id.img_time_flag), View.GONE);
			}
			
			/*点击条目进入场景编辑*/
			holder.getItemView().setOnClickListener(new ExecuteSceneClickListener(this, item));
			
			/*场景手动执行点击事件*/
			sceneIcon.setOnClickListener(new SceneRunClickListener(this, item, holder, sceneIcon, sItem));
		}
	}
	
	@Override
	public int getLayoutId(int position) {
		// Every position, the add cell included, uses my_scene_list_item.
		return R.layout.my_scene_list_item;
	}
	
	@Override
	public int getCount() {
		// One slot is added for the add cell, but only when there is at least one scene: 0 scenes
		// give 0, and 3 scenes give 4.
		return super.getCount()==0?0:(super.getCount()+1);
	}
}
