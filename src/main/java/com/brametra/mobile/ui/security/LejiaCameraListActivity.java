/*
 * Lists the cameras received in the "lejia_camera_list" extra through LejiaCameraAdapter, and
 * while open it listens for camera add, delete and modify broadcasts. confirmDelete shows a dialog
 * naming the camera and hands it to DeleteCameraConfirmListener for the OK button. openAddPage
 * starts LejiaCameraAddActivity. The camera list, adapter and progress view are package-visible.
 */
package com.brametra.mobile.ui.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cy_life.mobile.R;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

import java.util.List;

public class LejiaCameraListActivity extends Activity {

    Context context;
    View progressView;
    private ListView listView;
    LejiaCameraAdapter adapter;
    List<LejiaCamera> cameras;
    private CameraChangeReceiver receiver;

    final void openAddPage() {
        startActivity(new Intent(context, LejiaCameraAddActivity.class));
    }

    /**
     * The camera's device name is placed in the question, for example "是否确定删除[门口]?".
     */
    final void confirmDelete(LejiaCamera camera) {
        new StyledDialogBuilder(context).setTitle("提示")
                .setMessage("是否确定删除[" + camera.getDevName() + "]?")
                .setNegativeButton("取消", new DismissClickListener(this))
                .setPositiveButton("确定", new DeleteCameraConfirmListener(this, camera))
                .build().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarLayouts.prepareActivity(this);
        setContentView(R.layout.activity_lejia_camera_list);
        context = this;
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Unchecked cast: the extra must be a serializable List of LejiaCamera. When it is absent,
        // the activity stays without listeners, adapter or receiver.
        cameras = (List<LejiaCamera>) intent.getSerializableExtra("lejia_camera_list");
        if (cameras == null) {
            return;
        }

        findViewById(R.id.rl_back).setOnClickListener(new FinishOnClickListener(this));
        findViewById(R.id.rl_add_camera).setOnClickListener(new LoadCamerasOnClickListener(this));

        listView = (ListView) findViewById(R.id.lv_lejia_camera_list);
        adapter = new LejiaCameraAdapter(this);
        listView.setAdapter(adapter);
        progressView = findViewById(R.id.progress);
        ViewUtil.disableTouch(progressView);
        // 注册摄像头配置更新广播监听
        receiver = new CameraChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.lejia_camera_add");
        filter.addAction("action.lejia_camera_del");
        filter.addAction("action.lejia_camera_mod");
        // Registration happens only after both intent checks pass, so the receiver may be null at
        // destruction.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If onCreate returned early, no receiver was registered and unregistering fails; the
        // empty catch absorbs that so destruction proceeds.
        try{
            unregisterReceiver(receiver);
        }catch (Exception e){
        }
    }
}
