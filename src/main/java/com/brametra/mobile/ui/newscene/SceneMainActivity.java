/*
 * Shows the scenes whose scene_type is 1 in a grid, with an empty panel that offers to add one.
 * onCreate fills the grid from AppRuntime's services; if SceneBiz has not loaded yet, it shows
 * progress and starts loading. SceneListCallback is registered with SceneBiz in onCreate and
 * removed in onDestroy. Adding opens SceneEditActivity for a default scene, and any return
 * rebuilds the grid from the services list.
 */
package com.brametra.mobile.ui.newscene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.mobile.ui.newmain.biz.SceneListListener;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneMainActivity extends Activity {
    public RelativeLayout progressLayout;
    SquearedGridView sceneGrid;
    SceneListAdapter sceneAdapter;
    RelativeLayout emptyLayout;
    Handler handler;
    private SceneListListener dataListener;

    public SceneMainActivity() {
        this.handler = new SceneMainHandler(this);
        this.dataListener = new SceneListCallback(this);
    }

    /**
     * Keeps only services with scene_type 1, in their original order; a null list gives an empty
     * result.
     */
    final List<BaseService> filterNormalScenes(List<BaseService> list) {
        List<BaseService> result = new ArrayList<>();
        if (list != null) {
            for (BaseService service : list) {
                if (service.scene_type == 1) {
                    result.add(service);
                }
            }
        }
        return result;
    }

    final void openAddScene() {
        Intent intent = new Intent(this, SceneEditActivity.class);
        intent.putExtra("scene_content", BaseService.getDefaultScene());
        intent.putExtra("is_add_scene", true);
        // Request code 100; onActivityResult reloads the grid whatever code comes back.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Runs on every return, whatever the codes, so the grid and empty panel always match the
        // current services.
        List<BaseService> result = filterNormalScenes(AppRuntime.getInstance().services);
        if (result.isEmpty()) {
            ViewUtil.setVisibilityIfChanged(this.emptyLayout, 0);
        } else {
            ViewUtil.setVisibilityIfChanged(this.emptyLayout, 8);
        }
        this.sceneAdapter.setItems(result);
        this.sceneGrid.setAdapter(this.sceneAdapter);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarLayouts.setTitledContentFromLayout(this, "家庭场景", R.layout.scene_control_activity);
        SceneBiz.addListener(this.dataListener);
        this.sceneGrid = (SquearedGridView) findViewById(R.id.list_my_scene);
        this.sceneAdapter = new SceneListAdapter(this);
        this.sceneGrid.setAdapter(this.sceneAdapter);
        List<BaseService> result = filterNormalScenes(AppRuntime.getInstance().services);
        this.sceneAdapter.setItems(result);
        this.emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        ViewUtil.disableTouch(this.emptyLayout);
        this.emptyLayout.findViewById(R.id.btn_add_scene).setOnClickListener(new SceneButtonClickListener(this));
        this.progressLayout = (RelativeLayout) findViewById(R.id.progress);
        ViewUtil.disableTouch(this.progressLayout);
        // Until SceneBiz reports it has loaded, progress is shown and the empty panel is hidden,
        // so an empty list is not shown as having no scenes.
        if (!SceneBiz.isLoaded()) {
            ViewUtil.setVisibilityIfChanged(this.progressLayout, 0);
            ViewUtil.setVisibilityIfChanged(this.emptyLayout, 8);
            SceneBiz.loadNormalScenes();
        } else {
            ViewUtil.setVisibilityIfChanged(this.progressLayout, 8);
            if (result.isEmpty()) {
                ViewUtil.setVisibilityIfChanged(this.emptyLayout, 0);
            } else {
                ViewUtil.setVisibilityIfChanged(this.emptyLayout, 8);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SceneBiz.removeListener(this.dataListener);
    }
}
