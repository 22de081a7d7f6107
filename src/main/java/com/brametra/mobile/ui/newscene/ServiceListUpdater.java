/*
 * Runs on SceneMainActivity's handler to show loaded scenes. It hides the progress view, filters
 * the services to normal scenes, toggles the empty view and hands the result to the scene grid.
 */
package com.brametra.mobile.ui.newscene;

import com.brametra.sdk.util.ViewUtil;

import java.util.List;

class ServiceListUpdater
implements Runnable {
    final List services;
    final SceneListCallback owner;

    ServiceListUpdater(SceneListCallback callback, List list) {
        this.owner = callback;
        this.services = list;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(this.owner.activity.progressLayout, 8);
        List list = this.owner.activity.filterNormalScenes(this.services);
        // An empty filtered list shows emptyLayout; the grid still gets the empty list.
        if (list.isEmpty()) {
            ViewUtil.setVisibilityIfChanged(this.owner.activity.emptyLayout, 0);
        } else {
            ViewUtil.setVisibilityIfChanged(this.owner.activity.emptyLayout, 8);
        }
        this.owner.activity.sceneAdapter.setItems(list);
        this.owner.activity.sceneGrid.setAdapter(this.owner.activity.sceneAdapter);
    }
}
