/*
 * Final step of binding a hub. onCreate reads the launch extras. An error_info message is shown at
 * once; otherwise chip_id and product_code must both be non-empty. If they are, the loading
 * animation starts and AddHubTask runs on a background thread. showSuccess and showError stop the
 * animation and swap the content area for the result area.
 */
package com.brametra.mobile.ui.newmain.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

public class HubBindingActivity extends Activity {

    private LinearLayout contentLayout;
    private RelativeLayout resultLayout;
    private ImageView loadingIcon;
    private ImageView resultIcon;
    private TextView resultText;
    boolean pending;

    /**
     * Touches views, so it must run on the UI thread; the cast requires the loading image's
     * drawable to be an AnimationDrawable.
     */
    final void showSuccess() {

        ((AnimationDrawable) loadingIcon.getDrawable()).stop();

        ViewUtil.setVisibilityIfChanged(contentLayout, View.GONE);
        ViewUtil.setVisibilityIfChanged(resultLayout, View.VISIBLE);
        ImageLoader.setImageResource(resultIcon, R.drawable.fish_laugh);
        resultText.setText("主机添加成功！");
    }

    /**
     * A non-empty error_info takes priority in onCreate over any hub data.
     */
    public static void startWithError(final Context context, final String errorInfo) {

        Intent intent = new Intent(context, HubBindingActivity.class);
        intent.putExtra("error_info", errorInfo);
        context.startActivity(intent);
    }

    /**
     * Used by the QR path and both LAN lookup paths; HubSuccessTask passes a value it names size
     * as the product code.
     */
    public static void startWithHubInfo(Context context, String chipId, String productCode) {

        Intent intent = new Intent(context, HubBindingActivity.class);
        intent.putExtra("chip_id", chipId);
        intent.putExtra("product_code", productCode);
        context.startActivity(intent);
    }

    /**
     * Stopping the animation is harmless on the error paths where it was never started.
     */
    final void showError(final String errorDesc) {

        ((AnimationDrawable) loadingIcon.getDrawable()).stop();

        ViewUtil.setVisibilityIfChanged(contentLayout, View.GONE);
        ViewUtil.setVisibilityIfChanged(resultLayout, View.VISIBLE);
        ImageLoader.setImageResource(resultIcon, R.drawable.sorry);
        resultText.setText(errorDesc);

    }

    private void bindHub(String chipId, String productCode) {

        // Keeps the binding work off the main thread.
        ThreadUtil.runInThread(new AddHubTask(this, chipId, productCode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        TitleBarLayouts.prepareActivity(this);
        setContentView(R.layout.activity_binding_hub);
        this.contentLayout = (LinearLayout) findViewById(R.id.ll_hub_binding);
        this.resultLayout = (RelativeLayout) findViewById(R.id.rl_bind_ret);
        this.resultIcon = (ImageView) findViewById(R.id.iv_bind_ret_icon);
        this.resultText = (TextView) findViewById(R.id.tv_bind_ret);
        this.loadingIcon = (ImageView) findViewById(R.id.iv_loading);
        findViewById(R.id.btn_ok).setOnClickListener(new HubBindingClickListener(this));

        Intent intent = getIntent();
        if (intent == null) {
            showError("主机添加失败，未能获取到主机信息");
            return;
        }

        String errorDesc = intent.getStringExtra("error_info");
        // Error extras are checked before hub data, so a screen opened by startWithError never
        // starts a bind.
        if (!TextUtils.isEmpty(errorDesc)) {
            showError(errorDesc);
            return;
        }

        String chipId = intent.getStringExtra("chip_id");
        String productCode = intent.getStringExtra("product_code");
        // Empty strings land here too, so a scanned code such as {"chip_id":"x"} shows the failure
        // message.
        if (TextUtils.isEmpty(chipId) || TextUtils.isEmpty(productCode)) {
            showError("主机添加失败，未能获取到主机信息");
        } else {
            ((AnimationDrawable) this.loadingIcon.getDrawable()).start();
            bindHub(chipId, productCode);
        }
    }
}
