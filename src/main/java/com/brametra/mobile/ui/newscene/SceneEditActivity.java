/*
 * Screen for creating a new scene or viewing and editing an existing one, driven by the
 * BaseService in the "scene_content" extra and the "is_add_scene" flag. onCreate binds the views,
 * keeps originalScene from scene.deepClone() as the baseline for change checks, fills the name,
 * timer, super-key, reverse switch and action list from scene, and registers a refresh receiver
 * that onDestroy removes. On first window focus a new scene opens the type popup, while an
 * existing one lays out its rows. Edits arrive through onActivityResult, click handlers and
 * dialogs. In add mode they stay in scene until Save; for an existing scene, changed actions, SOS
 * contacts and the reverse switch each start a background task or thread.
 */
package com.brametra.mobile.ui.newscene;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.ActionHelper;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.model.BaseAction;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.sdk.model.DependentDevice;
import com.brametra.mobile.sdk.model.RelationTime;
import com.brametra.mobile.ui.OptionSelectDialog;
import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.mobile.ui.newmain.customview.TipPopup;
import com.brametra.mobile.ui.newmain.room.RoomItem;
import com.brametra.mobile.ui.newscene.action.ActionEditActivity;
import com.brametra.mobile.ui.newscene.action.ActionSelectListActivity;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.RelationDev;
import com.brametra.sdk.ui.ActionSheet;
import com.brametra.sdk.ui.StyledButton;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SceneEditActivity extends Activity implements View.OnClickListener {
    TextView contactText;
    private View contactArrow;
    RelativeLayout progressLayout;
    /**
     * Scene being edited; the views are filled from it and every edit writes into it.
     */
    BaseService scene;
    /**
     * Baseline that onActivityResult compares new actions and SOS contacts against; in add mode it
     * is overwritten after each accepted change, so the next pick compares against the latest
     * choice.
     */
    BaseService originalScene;
    /**
     * Timer entry shown and edited; updateTimeText sets it to the scene's first entry or to a
     * fresh entry, so it is non-null once refreshData has run.
     */
    RelationTime relationTime;
    private RoomItem sceneItem;
    private SceneRefreshReceiver refreshReceiver;
    private ImageView invalidIcon;
    private OptionSelectDialog timeOptionDialog;
    Context context;
    private RelativeLayout saveLayout;
    private RelativeLayout tipLayout;
    private ImageView tipIcon;
    private TextView titleText;
    private RelativeLayout moreLayout;
    private ListView actionListView;
    SceneActionAdapter actionAdapter;
    TextView sceneNameText;
    private ImageView superKeyInvalidIcon;
    private TextView superKeyText;
    private View superKeyArrow;
    ImageView reverseSwitch;
    private RelativeLayout autoSwitchLayout;
    private RelativeLayout actionEmptyLayout;
    private ImageView sceneIcon;
    private StyledButton updateButton;
    private RelativeLayout newNameLayout;
    EditText nameEdit;
    private RelativeLayout timeControlLayout;
    TextView autoRunTimeText;
    private View timeControlArrow;
    private RelativeLayout contactLayout;
    /**
     * Read from the "is_add_scene" extra in initViews; isAddMode returns it.
     */
    boolean isAddScene;
    /**
     * Lets onWindowFocusChanged act only on the first gain of focus.
     */
    private boolean firstFocus;
    /**
     * Bound to the main looper, so runnables posted by postRefresh and postUpdate run on the UI
     * thread whichever thread calls them.
     */
    Handler handler;

    /**
     * Joins the names of the action's SOS mobiles with commas, looking each name up by its number;
     * mobiles named Ann and Bo give "Ann,Bo". Returns "未配置" (not configured) when there are no
     * mobiles or the joined text is empty.
     */
    private String describeActions(BaseAction a) {
        String info = null;
        for (String m : ActionHelper.getSosMobiles(a)) {
            String str;
            String n = HomeDataManager.getNameByMobile(m);
            // While info is still empty no name has been added, so the next one goes in without a
            // leading comma.
            if (TextUtils.isEmpty(info)) {
                str = n;
            } else {
                str = new StringBuilder(String.valueOf(info)).append(",").append(n).toString();
            }
            info = str;
        }
        if (TextUtils.isEmpty(info)) {
            return "未配置";
        }
        return info;
    }

    /**
     * Returns "1" when the action's cmd_type is the one paired with the scene's logo ("5" with
     * "video", "2" with "music_box", "3" with "mobile"), else "0". For example, logo "2" with a
     * "music_box" action gives "1", and with a "video" action gives "0". scene_logo may be null,
     * but cmd_type must not be.
     */
    private String getMainFlag(BaseService service, BaseAction action) {
        if ("5".equals(service.scene_logo)) {
            if (action.cmd_type.equals("video")) {
                return "1";
            }
        } else if ("2".equals(service.scene_logo)) {
            if (action.cmd_type.equals("music_box")) {
                return "1";
            }
        } else if ("3".equals(service.scene_logo) && action.cmd_type.equals("mobile")) {
            return "1";
        }
        return "0";
    }

    /**
     * Static bridge so other classes in this package can reach the private describeActions.
     */
    static String access$3900(SceneEditActivity activity, BaseAction action) {
        return activity.describeActions(action);
    }

    public SceneEditActivity() {
        this.isAddScene = false;
        this.firstFocus = true;
        // Created here rather than in onCreate, so the handler exists as soon as the activity
        // object does.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Binds the views and click listeners, then reads the intent: the title follows is_add_scene
     * and scene_content becomes scene. It must run after setContentView and before refreshData,
     * which reads scene and these views.
     */
    private void initViews() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.saveLayout = (RelativeLayout) findViewById(R.id.rl_save);
        this.saveLayout.setOnClickListener(this);
        this.tipLayout = (RelativeLayout) findViewById(R.id.rl_tip);
        this.tipIcon = (ImageView) findViewById(R.id.iv_tip);
        ViewUtil.setPressBackground(this.tipLayout, this.tipIcon, R.drawable.tip_normal, R.drawable.tip_pressed, this);
        this.moreLayout = (RelativeLayout) findViewById(R.id.rl_more);
        this.moreLayout.setOnClickListener(this);
        this.progressLayout = (RelativeLayout) findViewById(R.id.progress);
        ViewUtil.disableTouch(this.progressLayout);
        this.contactLayout = (RelativeLayout) findViewById(R.id.rl_contact);
        this.contactText = (TextView) findViewById(R.id.tv_contact);
        this.contactArrow = findViewById(R.id.view_contact_arrow);
        this.autoSwitchLayout = (RelativeLayout) findViewById(R.id.rl_auto_switch);
        this.sceneIcon = (ImageView) findViewById(R.id.img_scene_icon);
        this.updateButton = (StyledButton) findViewById(R.id.btn_scene_update);
        this.updateButton.setOnClickListener(this);
        this.sceneNameText = (TextView) findViewById(R.id.tv_scene_name);
        this.invalidIcon = (ImageView) findViewById(R.id.img_scene_invalid_icon);
        this.newNameLayout = (RelativeLayout) findViewById(R.id.rl_new_scene_name);
        this.nameEdit = (EditText) findViewById(R.id.edit_new_scene_name);
        this.nameEdit.addTextChangedListener(new NameTextWatcher(this));
        this.timeControlLayout = (RelativeLayout) findViewById(R.id.rl_time_control);
        this.timeControlLayout.setOnClickListener(this);
        this.autoRunTimeText = (TextView) findViewById(R.id.txt_auto_run_time);
        this.timeControlArrow = findViewById(R.id.view_time_control_arrow);
        findViewById(R.id.rl_super_key_control).setOnClickListener(this);
        this.superKeyInvalidIcon = (ImageView) findViewById(R.id.img_superkey_invalid_icon);
        this.superKeyText = (TextView) findViewById(R.id.txt_relative_super_key);
        this.superKeyArrow = findViewById(R.id.view_superkey_arrow);
        findViewById(R.id.rl_auto_switch).setOnClickListener(this);
        this.reverseSwitch = (ImageView) findViewById(R.id.auto_switch_reverse);
        findViewById(R.id.tv_edit_actions).setOnClickListener(this);
        this.actionListView = (ListView) findViewById(R.id.list_scene_actions);
        this.actionEmptyLayout = (RelativeLayout) findViewById(R.id.rl_action_empty);
        findViewById(R.id.add_scene_action).setOnClickListener(this);
        this.isAddScene = getIntent().getBooleanExtra("is_add_scene", false);
        this.titleText.setText(this.isAddScene ? "新建场景" : "场景详情");
        this.scene = (BaseService) getIntent().getSerializableExtra("scene_content");
        try {
            // The clone gives originalScene its own lists, so edits to scene do not change the
            // baseline.
            this.originalScene = (BaseService) this.scene.deepClone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type popup opens only when both the user and the center are online; otherwise a short
     * toast reports which one is offline, and an offline center also triggers
     * WiseDevMgr.refreshMainUi. The popup is told whether scene has no logo yet, and its choice
     * goes to SceneLogoCallback.
     */
    private void checkAndUpdate(BaseService s) {
        if (UserSession.isOnline()) {
            if (!WiseDevMgr.isCenterOnline()) {
                WiseDevMgr.refreshMainUi();
                Toast.makeText(this, "主机离线，稍后再试", 0).show();
            } else {
                new SceneSelectPopup(this, TextUtils.isEmpty(this.scene.scene_logo), new SceneLogoCallback(this)).show();
            }
        } else {
            Toast.makeText(this, "用户离线，稍后再试", 0).show();
        }
    }

    /**
     * Static bridge so other classes in this package can reach the private confirmDelete.
     */
    static void access$4000(SceneEditActivity activity, String s) {
        activity.confirmDelete(s);
    }

    private void confirmDelete(String name) {
        // Cancel only dismisses through CancelClickListener; the scene name reaches only the
        // positive button's DeleteClickListener.
        new StyledDialogBuilder(this).setTitle("场景删除").setMessage("是否确认删除当前场景？").setNegativeButton("取消", new CancelClickListener(this)).setPositiveButton("确定", new DeleteClickListener(this, name)).build().show();
    }

    /**
     * Starts the picker with request code 100, which onActivityResult reads back as the new action
     * list. The list is cast to Serializable, so it must be a serializable List such as ArrayList.
     */
    private void openActionSelect(List<BaseAction> actions) {
        Intent intent = new Intent(this, ActionSelectListActivity.class);
        intent.putExtra("action_content", (Serializable) actions);
        startActivityForResult(intent, 100);
    }

    /**
     * Compares two actions only by their SOS mobile lists. Different sizes mean changed; otherwise
     * each mobile of the first must equal some mobile of the second. For example [a,b] against
     * [b,a] counts 2 of 2 and is unchanged, while [a,b] against [a,c] counts 1 and is changed.
     */
    private boolean isActionChanged(BaseAction action1, BaseAction action2) {
        List<String> command1 = ActionHelper.getSosMobiles(action1);
        List<String> command2 = ActionHelper.getSosMobiles(action2);
        if (command1.size() != command2.size()) {
            return true;
        }
        int count = 0;
        for (String m1 : command1) {
            for (String m2 : command2) {
                if (m1.equals(m2)) {
                    count++;
                    break;
                }
            }
        }
        if (count != command1.size()) {
            return true;
        }
        return false;
    }

    /**
     * Treats null and empty as the same, so null against empty is unchanged. Otherwise the lists
     * differ if their sizes differ or if an action in list1 has no match in list2 on dev_id, cmd,
     * cmd_type and cmd_content. Order is ignored, so [A,B] against [B,A] is unchanged.
     */
    private boolean isActionListChanged(List<BaseAction> list1, List<BaseAction> list2) {
        if (list1 != null && !list1.isEmpty()) {
            if (list2 == null || list2.isEmpty() || list1.size() != list2.size()) {
                return true;
            }
            int count = 0;
            for (BaseAction action1 : list1) {
                for (BaseAction action2 : list2) {
                    // cmd, cmd_type and cmd_content of list1's actions must be non-null, or equals
                    // throws.
                    if (action1.dev_id == action2.dev_id && action1.cmd.equals(action2.cmd) && action1.cmd_type.equals(action2.cmd_type) && action1.cmd_content.equals(action2.cmd_content)) {
                        count++;
                        break;
                    }
                }
            }
            if (count != list1.size()) {
                return true;
            }
            return false;
        } else if (list2 == null || list2.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Needs a non-null scene_logo, so for a new scene it runs only after a type is chosen. Logo
     * "3" shows the contact row with the sos_action names and hides the timer, the reverse switch
     * and the update button; other logos show the timer and reverse rows instead. Add mode shows
     * Save and the name field and hides More and the row arrows, and edit mode does the opposite.
     */
    final void refreshView() {
        ViewUtil.setVisibilityIfChanged(findViewById(R.id.sv_edit_content), 0);
        if (this.scene.scene_logo.equals("3")) {
            ViewUtil.setVisibilityIfChanged(this.timeControlLayout, 8);
            ViewUtil.setVisibilityIfChanged(this.autoSwitchLayout, 8);
            ViewUtil.setVisibilityIfChanged(this.contactLayout, 0);
            this.contactText.setText(describeActions(this.scene.sos_action));
            this.contactLayout.setOnClickListener(this);
            ViewUtil.setVisibilityIfChanged(findViewById(R.id.btn_scene_update), 8);
        } else {
            ViewUtil.setVisibilityIfChanged(this.timeControlLayout, 0);
            ViewUtil.setVisibilityIfChanged(this.autoSwitchLayout, 0);
            ViewUtil.setVisibilityIfChanged(this.contactLayout, 8);
        }
        if (this.isAddScene) {
            ViewUtil.setVisibilityIfChanged(this.saveLayout, 0);
            ViewUtil.setVisibilityIfChanged(this.moreLayout, 8);
            ViewUtil.setVisibilityIfChanged(this.newNameLayout, 0);
            ViewUtil.setVisibilityIfChanged(this.contactArrow, 8);
            ViewUtil.setVisibilityIfChanged(this.timeControlArrow, 8);
            ViewUtil.setVisibilityIfChanged(this.superKeyArrow, 8);
        } else {
            ViewUtil.setVisibilityIfChanged(this.saveLayout, 8);
            ViewUtil.setVisibilityIfChanged(this.moreLayout, 0);
            ViewUtil.setVisibilityIfChanged(this.newNameLayout, 8);
            ViewUtil.setVisibilityIfChanged(this.contactArrow, 0);
            ViewUtil.setVisibilityIfChanged(this.timeControlArrow, 0);
            ViewUtil.setVisibilityIfChanged(this.superKeyArrow, 0);
        }
        // The third argument is true for an existing scene and false for a new one; the result
        // supplies the icon and the state used below.
        this.sceneItem = SceneBiz.buildSceneItem(this.context, this.scene, !this.isAddScene);
        this.sceneNameText.setText(this.scene.scene_name);
        ImageLoader.setImageResource(this.sceneIcon, this.sceneItem.getStatus());
        // Only position 1 shows the invalid marker; 0 and 2 hide it, and any other value leaves it
        // as it was.
        switch (this.sceneItem.getPosition()) {
            case 0:
                ViewUtil.setVisibilityIfChanged(this.invalidIcon, 8);
                return;
            case 1:
                ViewUtil.setVisibilityIfChanged(this.invalidIcon, 0);
                ImageLoader.setImageResource(this.invalidIcon, R.drawable.img_scene_unnormal);
                return;
            case 2:
                ViewUtil.setVisibilityIfChanged(this.invalidIcon, 8);
                return;
            default:
                return;
        }
    }

    final void deleteScene(String name) {
        // Starts a SaveTimeTask carrying the given name.
        new SaveTimeTask(this, name).start();
    }

    /**
     * Pushes the values of scene into the views and builds a new adapter on scene.action_list. It
     * must run after initViews, and it needs context to be set.
     */
    final void refreshData() {
        this.sceneNameText.setText(this.scene.scene_name);
        this.nameEdit.setText(this.scene.scene_name);
        updateTimeText();
        updateSuperKeyText();
        // Only the value 1 counts as on; any other value shows the off image.
        if (this.scene.reverse == 1) {
            this.reverseSwitch.setBackgroundResource(R.drawable.img_switch_reverse_on);
        } else {
            this.reverseSwitch.setBackgroundResource(R.drawable.img_switch_reverse_off);
        }
        this.actionAdapter = new SceneActionAdapter(this.context, this.scene.action_list);
        this.actionListView.setAdapter(this.actionAdapter);
        updateActionList();
    }

    /**
     * With no actions the list is hidden and the empty placeholder is shown. Otherwise the list
     * gets a fixed height of 63 dp per row from setListHeight, so every row shows without its own
     * scrolling.
     */
    final void updateActionList() {
        if (this.actionAdapter.isEmpty()) {
            ViewUtil.setVisibilityIfChanged(this.actionListView, 8);
            ViewUtil.setVisibilityIfChanged(this.actionEmptyLayout, 0);
            return;
        }
        ViewUtil.setVisibilityIfChanged(this.actionListView, 0);
        ViewUtil.setVisibilityIfChanged(this.actionEmptyLayout, 8);
        setListHeight(this.actionListView, 63);
    }

    /**
     * Only the first timer entry is used, and scene_relationTime_list must be non-null. With no
     * entries, relationTime becomes a new entry carrying this scene's id and type for the timer
     * dialog to fill, and the text reads not configured.
     */
    private void updateTimeText() {
        if (this.scene.scene_relationTime_list.isEmpty()) {
            this.relationTime = new RelationTime();
            this.relationTime.uc_scene_id = this.scene.scene_id;
            this.relationTime.uc_scene_type = this.scene.scene_type;
            this.autoRunTimeText.setText("未配置");
            return;
        }
        this.relationTime = this.scene.scene_relationTime_list.get(0);
        CronTime ct = new CronTime(this.relationTime.cron_tab);
        // Text is the cron type label, a space and the formatted time, both from CronTime parsing
        // cron_tab.
        this.autoRunTimeText.setText(new StringBuilder(String.valueOf(ct.getTypeLabel())).append(" ").append(ct.formatTime()).toString());
    }

    /**
     * Names the first bound key by its device name and channel plus "号键" (key), and adds "..."
     * when more than one key is bound. For example, device "Panel" on channel 2 gives "Panel 2号键",
     * and with two keys "Panel 2号键...". If the first key's device is not found, the text keeps its
     * previous value.
     */
    final void updateSuperKeyText() {
        // Hidden at the start of every call, so the icon stays only while some bound device is
        // still unavailable.
        this.superKeyInvalidIcon.setVisibility(8);
        boolean noKey = this.scene.scene_relationDev_list == null || this.scene.scene_relationDev_list.isEmpty();
        if (noKey) {
            this.superKeyText.setText("未配置");
            return;
        }
        DumbDev dev = DeviceManager.getDeviceByAddr(this.scene.scene_relationDev_list.get(0).dev_addr);
        if (dev != null) {
            if (this.scene.scene_relationDev_list.size() == 1) {
                this.superKeyText.setText(new StringBuilder(String.valueOf(dev.dev_name)).append(" ").append(this.scene.scene_relationDev_list.get(0).dev_channel).append("号键").toString());
            } else {
                this.superKeyText.setText(new StringBuilder(String.valueOf(dev.dev_name)).append(" ").append(this.scene.scene_relationDev_list.get(0).dev_channel).append("号键...").toString());
            }
        }
        // Show the warning icon if any bound key device is unavailable
        Iterator<RelationDev> it = this.scene.scene_relationDev_list.iterator();
        while (it.hasNext()) {
            // Devices that cannot be found are skipped, and the loop stops at the first
            // unavailable one.
            DumbDev outNetDev = DeviceManager.getDeviceByAddr(it.next().dev_addr);
            if (outNetDev != null && !outNetDev.b_available) {
                this.superKeyInvalidIcon.setVisibility(0);
                return;
            }
        }
    }

    private void showTipDialog() {
        // Add mode gets the same tip text as a logo "3" scene.
        if (this.isAddScene || "3".equals(this.scene.scene_logo)) {
            new TipPopup(this, this.tipIcon, getString(R.string.tip_sos_scene)).show();
        } else {
            new TipPopup(this, this.tipIcon, getString(R.string.tip_normal_scene)).show();
        }
    }

    private void saveScene() {
        // A logo "3" scene may be saved with no actions. Any other scene needs at least one
        // action, or a toast says the action list cannot be empty.
        if ("3".equals(this.scene.scene_logo) || (this.scene.action_list != null && !this.scene.action_list.isEmpty())) {
            new AddSceneTask(this).start();
        } else {
            Toast.makeText(this.context, "动作列表不能为空", 0).show();
        }
    }

    private void exitEdit() {
        // A new scene with no type yet closes at once; a new scene that has a type asks before
        // discarding it; an existing scene just finishes.
        if (this.isAddScene && TextUtils.isEmpty(this.scene.scene_logo)) {
            finish();
        } else if (isAddMode()) {
            new StyledDialogBuilder(this).setTitle("提示").setMessage("是否放弃新增场景并退出？").setNegativeButton("取消", new DismissClickListener(this)).setPositiveButton("确定", new CloseAndExitListener(this)).build().show();
        } else {
            finish();
        }
    }

    private void toggleReverse() {
        // Any value other than 1 becomes 1.
        if (this.scene.reverse == 1) {
            this.scene.reverse = 0;
        } else {
            this.scene.reverse = 1;
        }
        // In add mode only the switch image changes. For an existing scene, SceneSaveThread is
        // started and the image is not updated here.
        if (isAddMode()) {
            if (this.scene.reverse == 1) {
                this.reverseSwitch.setBackgroundResource(R.drawable.img_switch_reverse_on);
            } else {
                this.reverseSwitch.setBackgroundResource(R.drawable.img_switch_reverse_off);
            }
        } else {
            new SceneSaveThread(this).start();
        }
    }

    private void showMoreMenu() {
        // Item 0 is rename and item 1 is delete; SceneMenuCallback receives the choice.
        ActionSheet sheet = new ActionSheet(this, new String[]{"编辑场景名", "删除场景"}, new int[]{getResources().getColor(R.color.theme_main_blue), Color.parseColor("#88ff0000")}, getResources().getColor(R.color.theme_main_blue), new SceneMenuCallback(this));
        sheet.show();
    }

    private void openContactEdit() {
        // Uses request code 101, which onActivityResult reads back as the new sos_action.
        Intent intent = new Intent(this, ActionEditActivity.class);
        intent.putExtra("action_content", this.scene.sos_action);
        startActivityForResult(intent, 101);
    }

    private void onTimeControlClick() {
        // With no cron text yet, the timer dialog opens directly. Otherwise an edit/delete choice
        // opens; it is built once, made non-checkable and reused on later clicks.
        if (TextUtils.isEmpty(this.relationTime.cron_tab)) {
            showTimerDialog();
        } else {
            if (this.timeOptionDialog == null) {
                this.timeOptionDialog = new OptionSelectDialog(this.context, new ScheduleOptionListener(this), "编辑", "删除");
                this.timeOptionDialog.setCheckable(false);
            }
            this.timeOptionDialog.show();
        }
    }

    final void showTimerDialog() {
        AlertDialog mTimerDialog = new AlertDialog.Builder(this.context).create();
        mTimerDialog.setCancelable(true);
        // The content view is set after show, because AlertDialog installs its own layout when
        // first shown and would replace one set earlier.
        mTimerDialog.show();
        Window mWindow = mTimerDialog.getWindow();
        mWindow.setContentView(R.layout.timer_trigger_dialog);
        // TimerTriggerWindow works on relationTime; the confirm button hands it and the dialog to
        // TimeConfirmListener.
        final TimerTriggerWindow window = new TimerTriggerWindow(this.context, mWindow, this.relationTime);
        ((Button) mWindow.findViewById(R.id.positive_button)).setOnClickListener(new TimeConfirmListener(this, window, mTimerDialog));
        ((Button) mWindow.findViewById(R.id.negative_button)).setOnClickListener(new DialogCancelListener(this, mTimerDialog));
    }

    private void openSuperKeySelect() {
        // Without groupable devices a toast says no super key can be set. Otherwise SuperKeyDialog
        // gets the scene id and current bindings and reports through DeviceListCallback.
        if (DeviceManager.getGroupableDevices().isEmpty()) {
            Toast.makeText(this, "由于没有超键，设置不了！", 0).show();
        } else {
            new SuperKeyDialog(this, this.scene.scene_id, this.scene.scene_relationDev_list, new DeviceListCallback(this));
        }
    }

    /**
     * postRefresh and postUpdate only queue ShowProgressRunnable and HideProgressRunnable on the
     * main handler, so they may be called from any thread.
     */
    final void postRefresh() {
        this.handler.post(new ShowProgressRunnable(this));
    }

    final void postUpdate() {
        this.handler.post(new HideProgressRunnable(this));
    }

    final boolean isAddMode() {
        return this.isAddScene;
    }

    /**
     * Listens for two refresh broadcasts. The receiver is kept in a field so that onDestroy can
     * unregister the same instance.
     */
    private void registerRefreshReceiver() {
        this.refreshReceiver = new SceneRefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("data_refresh_scene_module");
        filter.addAction("com.brametra.data.refresh");
        registerReceiver(this.refreshReceiver, filter);
    }

    // Sizes the list so all items fit, each item_num dp high
    public void setListHeight(ListView listview, int item_num) {
        ListAdapter listAdapter = listview.getAdapter();
        int totalHeight = 0;
        if (listAdapter != null) {
            // Each row adds the same pixel height, so 3 actions at 63 dp give three times the
            // pixel size of 63 dp. With no adapter, the layout height is left unchanged.
            int item_height = AppRuntime.dipToPx(this.context, (float) item_num);
            for (int i = 0; i < listAdapter.getCount(); i++) {
                totalHeight += item_height;
            }
            ViewGroup.LayoutParams params = listview.getLayoutParams();
            params.height = totalHeight;
            listview.setLayoutParams(params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK (-1) is handled; canceled or other results leave scene unchanged.
        if (resultCode == -1) {
            if (requestCode == 100) {
                this.scene.action_list = (List<BaseAction>) data.getSerializableExtra("action_content");
                // The dependent device list is rebuilt from scratch, so removed actions leave no
                // entry. Each action that is not "mobile" adds one entry with its dev_id as text
                // and the flag from getMainFlag.
                this.scene.depend_dev_list.clear();
                for (BaseAction action : this.scene.action_list) {
                    if (!"mobile".equals(action.cmd_type)) {
                        DependentDevice device = new DependentDevice();
                        device.dev_id = "" + action.dev_id;
                        device.main_flag = getMainFlag(this.scene, action);
                        this.scene.depend_dev_list.add(device);
                    }
                }
                if (isActionListChanged(this.originalScene.action_list, this.scene.action_list)) {
                    if (isAddMode()) {
                        // In add mode the baseline takes the new lists, so the next pick compares
                        // against this one, and the views refresh with nothing saved yet.
                        this.originalScene.action_list = this.scene.action_list;
                        this.originalScene.depend_dev_list = this.scene.depend_dev_list;
                        this.actionAdapter.setActions(this.scene.action_list);
                        refreshView();
                        updateActionList();
                        return;
                    }
                    // For an existing scene, a changed list is saved by SaveActionTask; an
                    // unchanged list starts nothing.
                    new SaveActionTask(this).start();
                }
            } else if (requestCode == 101) {
                this.scene.sos_action = (BaseAction) data.getSerializableExtra("action_content");
                // Changes are judged only by the SOS mobile lists; in add mode only the baseline
                // and the contact text are updated.
                if (isActionChanged(this.originalScene.sos_action, this.scene.sos_action)) {
                    if (isAddMode()) {
                        this.originalScene.sos_action = this.scene.sos_action;
                        this.contactText.setText(describeActions(this.scene.sos_action));
                        return;
                    }
                    new SaveSosTask(this).start();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Edit actions passes the current list to the picker, while the add-action button starts
        // it from an empty list.
        switch (v.getId()) {
            case R.id.rl_save:
                saveScene();
                return;
            case R.id.rl_more:
                showMoreMenu();
                return;
            case R.id.rl_back:
                exitEdit();
                return;
            case R.id.rl_time_control:
                onTimeControlClick();
                return;
            case R.id.rl_auto_switch:
                toggleReverse();
                return;
            case R.id.rl_super_key_control:
                openSuperKeySelect();
                return;
            case R.id.rl_contact:
                openContactEdit();
                return;
            case R.id.tv_edit_actions:
                openActionSelect(this.scene.action_list);
                return;
            case R.id.iv_tip:
                showTipDialog();
                return;
            case R.id.btn_scene_update:
                checkAndUpdate(this.scene);
                return;
            case R.id.add_scene_action:
                openActionSelect(new ArrayList<BaseAction>());
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before initViews and refreshData, which use it.
        this.context = this;
        setContentView(R.layout.add_edit_scene_activity);
        TitleBarLayouts.prepareActivity(this);
        // Mode 32 is adjust-resize, so the window shrinks to make room for the keyboard while the
        // name is being typed.
        getWindow().setSoftInputMode(32);
        // Views are bound, then filled, then the receiver is registered; refreshData depends on
        // the views and scene that initViews sets.
        initViews();
        refreshData();
        registerRefreshReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate; it must not be unregistered twice.
        unregisterReceiver(this.refreshReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bHandled;
        // The back key (code 4) goes through exitEdit instead of the default finish, so a new
        // scene can ask before it is discarded.
        if (keyCode == 4) {
            exitEdit();
            bHandled = true;
        } else {
            bHandled = super.onKeyDown(keyCode, event);
        }
        return bHandled;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On first focus, a new scene asks for its type; an existing one shows its content
        if (this.firstFocus && hasFocus) {
            // Cleared first, so later focus changes, such as returning from a dialog or another
            // screen, do nothing.
            this.firstFocus = false;
            if (this.isAddScene) {
                checkAndUpdate(this.scene);
            } else {
                refreshView();
            }
        }
    }
}
