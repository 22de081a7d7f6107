/*
 * Screen for adding a camera. onCreate wires the back and OK buttons and the four inputs, and OK
 * leads to submit. submit trims each field, requires the device name and the cloud ID, then shows
 * the progress overlay and runs AddCameraTask on a worker thread. Showing and hiding the overlay
 * are both posted to a main-looper handler, so either can be called from any thread.
 */
package com.brametra.mobile.ui.security;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

public class LejiaCameraAddActivity extends Activity {

    Context context;
    private EditText devNameInput;
    private EditText cameraIdInput;
    private EditText userNameInput;
    private EditText passwordInput;
    View progressView;
    /**
     * Bound explicitly to the main looper, so posts made from the worker thread still run on the
     * UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    final void submit() {
        String devName = devNameInput.getText().toString().trim();
        String cameraId = cameraIdInput.getText().toString().trim();
        String userName = userNameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        // Only the name and the cloud ID are required; user name and password may be empty.
        // Because of the trim, input made only of spaces counts as empty.
        if (TextUtils.isEmpty(devName)) {
            Toast.makeText(context, "设备名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(cameraId)) {
            Toast.makeText(context, "云ID不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Show and hide go through the same handler queue, and this show is posted before the task
        // starts, so a hide posted by the task runs after it.
        showProgress();
        ThreadUtil.runInThread(new AddCameraTask(this, cameraId, devName, userName, password));
    }

    private void showProgress() {
        mainHandler.post(new ShowProgressRunnable(this));
    }

    final void hideProgress() {
        mainHandler.post(new HideProgressRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarLayouts.prepareActivity(this);
        setContentView(R.layout.activity_lejia_camera_add);
        context = this;
        findViewById(R.id.rl_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.tv_ok).setOnClickListener(new SubmitClickListener(this));
        devNameInput = (EditText) findViewById(R.id.et_dev_name);
        cameraIdInput = (EditText) findViewById(R.id.et_camera_id);
        userNameInput = (EditText) findViewById(R.id.et_user_name);
        passwordInput = (EditText) findViewById(R.id.et_password);
        progressView = findViewById(R.id.progress);
        ViewUtil.disableTouch(progressView);
    }
}
