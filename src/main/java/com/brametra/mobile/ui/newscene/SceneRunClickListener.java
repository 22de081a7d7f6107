/*
 * Handles a tap on a scene icon in SceneListAdapter. After canExecute passes, it refuses while the
 * overlay image still holds an animation. Otherwise it swaps the icon to its status image, shows
 * the overlay with the mode image, starts a continuous rotation and hands the overlay to
 * executeScene.
 */
package com.brametra.mobile.ui.newscene;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.adapter.ViewHolder;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.ui.newmain.room.RoomItem;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.ViewUtil;

class SceneRunClickListener implements View.OnClickListener {
    final SceneListAdapter adapter;
    private final BaseService _scene;
    private final ViewHolder _holder;
    private final ImageView _sceneIcon;
    private final RoomItem _sItem;

    SceneRunClickListener(SceneListAdapter scenelistadapter, BaseService scene, ViewHolder viewholder, ImageView imageview, RoomItem roomitem) {
        this.adapter = scenelistadapter;
        _scene = scene;
        _holder = viewholder;
        _sceneIcon = imageview;
        _sItem = roomitem;
    }

	@Override
	public void onClick(View v) {
		// canExecute shows its own toast for an empty template 1 scene, so this listener only
		// returns.
		if (!adapter.canExecute(_scene))
			return;
		ImageView img_animal = (ImageView) _holder.findView(R.id.img_scene_icon_animal);
		// An attached animation counts as a run in progress, and this listener never clears it.
		if (img_animal.getAnimation() != null) {
			Toast.makeText(adapter.context, "正在执行，请等等在操作哦", Toast.LENGTH_SHORT).show();
			return;
		}

		/*修改场景图片*/
		ImageLoader.setImageResource(_sceneIcon,_sItem.getStatus());
		ViewUtil.setVisibilityIfChanged(img_animal, View.VISIBLE);

		/*获取执行场景动画*/
		ImageLoader.setImageResource(img_animal, _sItem.getMode());

		// 执行动画
		Animation carryAnim = AnimationUtils.loadAnimation(adapter.context, R.anim.rotate_continue);
		img_animal.startAnimation(carryAnim);

		// 真正执行场景
		adapter.executeScene(_scene, img_animal);
	}

}
