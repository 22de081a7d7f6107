/*
 * Shows one editor fragment for a single scene action and returns the edited action to the caller.
 * onCreate reads the BaseAction from the "action_content" extra and, when it is present, puts the
 * fragment that matches its dev_type into the container. A back key press, or a tap on the
 * title-bar logo through EditBackClickListener, asks that fragment for its current action. The
 * action is then checked, and the activity finishes with the action under the same
 * "action_content" key.
 */
package com.brametra.mobile.ui.newscene.action;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.ActionHelper;
import com.brametra.mobile.sdk.model.BaseAction;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

public class ActionEditActivity extends BaseActivity {
    private BaseAction action;
    private BaseActionFragment actionFragment;
    private RelativeLayout progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_action_activity);
        TitleBarLayouts.prepareActivity(this);
        TextView textView = (TextView) findViewById(R.id.sub_title_bar_title);
        textView.setText("动作编辑");
        ((RelativeLayout) findViewById(R.id.sub_title_bar_logo)).setOnClickListener(new EditBackClickListener(this));
        this.progressView = (RelativeLayout) findViewById(R.id.progress);
        ViewUtil.disableTouch(this.progressView);
        // Without this extra no editor is shown, actionFragment stays null, and onKeyDown can
        // never return a result.
        this.action = (BaseAction) getIntent().getSerializableExtra("action_content");
        if (this.action != null) {
            showActionFragment(this.action);
        }
    }

    // Picks the editor fragment that matches the action's device type.
    private void showActionFragment(BaseAction active) {
        BaseActionFragment fragment = null;
        // A dev_type with no case leaves fragment null, so nothing is shown and actionFragment
        // stays null; dev_type 27 and WiseDevType.SPEAKER share MusicActionFragment.
        switch (active.dev_type) {
            case 9:
                fragment = new CurtainActionFragment();
                break;
            case 24:
            case 26:
            case 38:
            case 39:
                fragment = new LedActionFragment();
                break;
            case 27:
            case WiseDevType.SPEAKER:
                fragment = new MusicActionFragment();
                break;
            case 43:
                fragment = new TouchSwitchActionFragment();
                break;
            case 50:
                fragment = new WisePanelActionFragment();
                break;
            case 10001:
                fragment = new VideoActionFragment();
                break;
            case 10003:
                fragment = new AirConditionerActionFragment();
                break;
            case 20002:
                fragment = new MobileActionFragment();
                break;
        }
        if (fragment == null) {
            return;
        }
        this.actionFragment = fragment;
        Bundle bundle = new Bundle();
        // Fragments read the action from the "result_action" argument, a different key from the
        // intent extra.
        bundle.putSerializable("result_action", active);
        this.actionFragment.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // 4099 is FragmentTransaction.TRANSIT_FRAGMENT_FADE; replace removes any editor already in
        // the container.
        transaction.setTransition(4099);
        transaction.replace(R.id.fl_trigger_actions, this.actionFragment);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; every other key returns false without calling super.
        if (keyCode != 4) {
            return false;
        }
        // With no editor, back is not consumed here, so a logo tap does nothing.
        if (this.actionFragment == null) {
            return false;
        }
        // The fragment's current action is put in the result intent first, but the result is only
        // set once the checks below pass.
        BaseAction action = this.actionFragment.getAction();
        Intent intent = new Intent();
        intent.putExtra("action_content", action);
        // Only the phone and touch-switch editors are validated; on failure a short toast
        // (duration 0 is Toast.LENGTH_SHORT) is shown, and returning true keeps the activity open
        // for further editing.
        if (this.actionFragment instanceof MobileActionFragment) {
            if (ActionHelper.getSosMobiles(action).isEmpty()) {
                Toast.makeText(this, "必须选择至少一个紧急联系人", 0).show();
                return true;
            }
        } else if (this.actionFragment instanceof TouchSwitchActionFragment) {
            TouchSwitchActionFragment fragment = (TouchSwitchActionFragment) this.actionFragment;
            if (TextUtils.isEmpty(action.cmd_content)) {
                Toast.makeText(this, "必选选择至少一路开关", 0).show();
                return true;
            }
        }
        // -1 is Activity.RESULT_OK.
        setResult(-1, intent);
        finish();
        return true;
    }
}
