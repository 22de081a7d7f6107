/*
 * Shows a list of actions to choose from and returns the ones that are chosen. The list comes from
 * the "action_content" extra and goes to ActionSelectListAdapter. On back, the activity returns
 * the adapter's selected actions under the same key with RESULT_OK. Edited actions that come back
 * through onActivityResult go to adapter.changeAction, and a "data_refresh_device_all" notice
 * makes the adapter refresh.
 */
package com.brametra.mobile.ui.newscene.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.sdk.model.BaseAction;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.sdk.util.TitleBarLayouts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActionSelectListActivity extends BaseActivity {
    /**
     * Replaced in onCreate by the list from the intent extra.
     */
    private List<BaseAction> actions = new ArrayList();
    private ActionSelectListAdapter adapter;
    private Context context;
    private ListView listView;
    private TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.action_select_activity);
        TitleBarLayouts.prepareActivity(this);
        this.titleText = (TextView) findViewById(R.id.sub_title_bar_title);
        this.titleText.setText("动作选择");
        ((RelativeLayout) findViewById(R.id.sub_title_bar_logo)).setOnClickListener(new BackKeyClickListener(this));
        this.listView = (ListView) findViewById(R.id.list_scene_action_select);
        this.actions = (List) getIntent().getSerializableExtra("action_content");
        this.adapter = new ActionSelectListAdapter(this, this.actions);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KEYCODE_BACK; unlike ActionEditActivity, every back press here returns a result
        // without any validation.
        if (keyCode != 4) {
            return false;
        }
        Intent intent = new Intent();
        intent.putExtra("action_content", (Serializable) this.adapter.getSelectedActions());
        setResult(-1, intent);
        finish();
        return true;
    }

    @Override
    protected void onNoticeReceived(String code, Object data) {
        super.onNoticeReceived(code, data);
        // Other notice codes are only passed to super.
        if (code.equals("data_refresh_device_all")) {
            this.adapter.refresh();
        }
    }

    @Override
    protected void onActivityResult(int arg0, int resultCode, Intent data) {
        // Only RESULT_OK (-1) results are applied, and the action is read from "action_content",
        // the key ActionEditActivity writes.
        if (resultCode == -1) {
            this.adapter.changeAction((BaseAction) data.getSerializableExtra("action_content"));
        }
        super.onActivityResult(arg0, resultCode, data);
    }
}
