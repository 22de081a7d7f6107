/*
 * Runs on the activity's handler after ScenesLoadListener receives services. It filters them
 * through the activity and shows either the scene list or the empty text.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

import com.brametra.mobile.ui.newmain.adapter.SceneButtonAdapter;
import com.brametra.sdk.util.ViewUtil;

import java.util.List;

class ScenesLoadedTask implements Runnable {
	final ScenesLoadListener listener;
	final List scenes;
	
	ScenesLoadedTask(ScenesLoadListener listener, List scenes) {
		this.listener = listener;
		this.scenes = scenes;
	}
	
	@Override
	public void run() {
		List validScenes = listener.activity.filterSceneServices(scenes);
		// INVISIBLE keeps the list's layout space, while the empty text uses GONE when hidden,
		// freeing its space.
		if (validScenes.isEmpty()) {
			ViewUtil.setVisibilityIfChanged(
					listener.activity.emptyScenesText, View.VISIBLE);
			ViewUtil.setVisibilityIfChanged(
					listener.activity.sceneRecycler, View.INVISIBLE);
		} else {
			// Each non-empty load builds a fresh SceneButtonAdapter, which replaces the previous
			// one.
			listener.activity.sceneAdapter = new SceneButtonAdapter(validScenes);
			listener.activity.sceneRecycler.setAdapter(listener.activity.sceneAdapter);
			ViewUtil.setVisibilityIfChanged(
					listener.activity.emptyScenesText, View.GONE);
			ViewUtil.setVisibilityIfChanged(
					listener.activity.sceneRecycler, View.VISIBLE);
		}
	}
}
