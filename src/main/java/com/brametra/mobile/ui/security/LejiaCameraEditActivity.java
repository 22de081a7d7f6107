/*
 * Screen for changing the camera passed in the "lejia_camera" extra. The camera ID is shown
 * read-only. Tapping the name, account or password row opens an InputDialog prefilled with the
 * current value and limited to 15 characters, each with its own save callback. saveCamera shows
 * the progress overlay and runs EditCameraTask on a worker thread with the three values; overlay
 * changes are posted to a main-looper handler.
 */
package com.brametra.mobile.ui.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

public class LejiaCameraEditActivity extends Activity implements View.OnClickListener {

    Context context;
    View progressView;
    /**
     * Set only from the intent extra. When it is missing, onCreate returns before any row gets a
     * listener, so the edit methods cannot be reached with a null camera.
     */
    LejiaCamera camera;
    TextView devNameText;
    TextView userNameText;
    TextView passwordText;
    /**
     * Main-looper handler, so overlay changes posted from EditCameraTask's thread run on the UI
     * thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The dialog starts from the name in camera, not from the row's text.
     */
    private void editDevName() {
        InputDialog dialog = new InputDialog(this, "修改设备名称",
                camera.getDevName(), new DevNameSaveCallback(this));
        dialog.setMaxLength(15);
        dialog.show();
    }

    /**
     * Takes name, account and password together rather than one field at a time. The overlay is
     * posted before the task starts, so a later hide from the task runs after it.
     */
    final void saveCamera(String devName, String userName, String password) {
        showSaveProgress();
        ThreadUtil.runInThread(new EditCameraTask(this, devName, userName, password));
    }

    private void editUserName() {
        InputDialog dialog = new InputDialog(this, "修改设备账户",
                camera.getUserName(), new UserNameSaveCallback(this));
        dialog.setMaxLength(15);
        dialog.show();
    }

    private void editPassword() {
        InputDialog dialog = new InputDialog(this, "修改设备密码",
                camera.getPassword(), new PasswordSaveCallback(this));
        dialog.setMaxLength(15);
        dialog.show();
    }

    private void showSaveProgress() {
        mainHandler.post(new ShowSaveProgressRunnable(this));
    }

    final void hideSaveProgress() {
        mainHandler.post(new HideSaveProgressRunnable(this));
    }

    @Override
    public void onClick(View v) {
        // Only the three rows registered in onCreate route here; clicks on other views are
        // ignored.
        switch (v.getId()) {
            case R.id.rl_dev_name:
                editDevName();
                break;
            case R.id.rl_user_name:
                editUserName();
                break;
            case R.id.rl_password:
                editPassword();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before the intent checks, so the titled layout still appears when no
        // camera was passed, with its rows left unfilled.
        TitleBarLayouts.setTitledContentFromLayout(this, "修改摄像头配置", R.layout.activity_lejia_camera_edit);
        context = this;
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        camera = (LejiaCamera) intent.getSerializableExtra("lejia_camera");
        if (camera == null) {
            return;
        }
        TextView cameraIdText = (TextView) findViewById(R.id.tv_camera_id);
        cameraIdText.setText(camera.getCameraID());

        findViewById(R.id.rl_dev_name).setOnClickListener(this);
        devNameText = (TextView) findViewById(R.id.tv_dev_name);
        devNameText.setText(camera.getDevName());

        findViewById(R.id.rl_user_name).setOnClickListener(this);
        userNameText = (TextView) findViewById(R.id.tv_user_name);
        userNameText.setText(camera.getUserName());

        findViewById(R.id.rl_password).setOnClickListener(this);
        passwordText = (TextView) findViewById(R.id.tv_password);
        passwordText.setText(camera.getPassword());

        progressView = findViewById(R.id.progress);
        ViewUtil.disableTouch(progressView);
    }

}
