/*
 * Hosts MallFragment full screen. start() launches it with an action code, onCreate picks the
 * title for that code and puts a new fragment into the content frame, and back key presses go to
 * the fragment's web history before the activity's own handling.
 */
package com.brametra.mobile.ui.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.cy_life.mobile.R;
import com.brametra.sdk.util.TitleBarLayouts;

public class MallActivity extends FragmentActivity{
    private MallFragment fragment;
    /**
     * Maps codes 1 and 2 to their titles; any other code throws, so start() must only be given 1
     * or 2.
     */
    private String getTitle(int actionCode){
        switch (actionCode){
            case 1:
                return "网上商城";
            case 2:
                return "设备接入引导";
        }
        throw new RuntimeException("请检查传递的actionCode");
    }

    public static void start(Context context, int actionCode){
        Intent intent = new Intent(context, MallActivity.class);
        intent.putExtra("actionCode", actionCode);
        // NEW_TASK lets start() be called with a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to code 1, the server-queried page.
        int actionCode = getIntent().getIntExtra("actionCode", 1);
        TitleBarLayouts.setTitledContentFromLayout(this, getTitle(actionCode), R.layout.activity_mall);
        fragment = MallFragment.newInstance(actionCode);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment consumes the key only when the web view has history to go back to;
        // otherwise the default handling runs and finishes the activity.
        return fragment.handleBackKey(event) || super.onKeyDown(keyCode, event);
    }
}
