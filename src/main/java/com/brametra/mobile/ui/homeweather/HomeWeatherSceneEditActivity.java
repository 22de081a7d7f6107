/*
 * Edits a home-weather scene passed in the launching Intent. Two wheels set a comfortable
 * temperature and humidity, a dialog pair sets an open/close time range, and SuperKeyDialog picks
 * related superkeys. onCreate reads the scene, snapshots it as originalScene and fills the UI
 * through refreshUi. Listener classes in this package write straight into the package-private
 * fields openTime, closeTime, relationDevs and saveRequested. On back, saveSettings merges those
 * pending values into scene, compares it with the snapshot and returns change flags, plus the
 * scene when anything changed. Without a save request, the activity just finishes without setting
 * a result.
 */
package com.brametra.mobile.ui.homeweather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.mobile.sdk.model.BaseAction;
import com.brametra.mobile.sdk.model.HomeWeatherService;
import com.brametra.mobile.sdk.model.RelationTime;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.newscene.CronTime;
import com.brametra.mobile.ui.newscene.SuperKeyDialog;
import com.brametra.mobile.ui.newscene.TimeRangePicker;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.brametra.mobile.ui.wheelview.NumericWheelAdapter;
import com.brametra.mobile.ui.wheelview.WheelView;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.RelationDev;

import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

/**
 * 家庭天气场景编辑页。
 *
 * 该页负责配置舒适温湿度区间、“协同时间”、
 * “对应的超键”等参数，并将结果回传给调用方。
 */
public class HomeWeatherSceneEditActivity extends BaseActivity implements
        View.OnClickListener {

    public AppRuntime appRuntime = AppRuntime.getInstance();
    private TextView titleText;
    //舒适温湿度
    private RelativeLayout tipLayout;
    ImageView tipIcon;

    private WheelView bestTempWheel;
    private WheelView bestHumWheel;

    //协同时间
    TextView autoOptimizeTimeText;
    //对应的超键
    private ImageView superkeyInvalidIcon;
    private TextView superkeyRelationText;


    private Context context = this;

    private RelativeLayout progressLayout;


    /**
     * Working list of superkey relations. refreshUi points it at scene's list, RelationDevCallback
     * replaces it, and saveSettings copies it back into scene.
     */
    List<RelationDev> relationDevs;
    /**
     * Pending open and close time entries. refreshTimeText points them at the scene's entries,
     * TimeOkClickListener replaces them, ClearTimeClickListener blanks them, and saveSettings
     * writes both into the scene.
     */
    RelationTime openTime = new RelationTime();
    RelationTime closeTime = new RelationTime();

    public HomeWeatherService scene; //正在编辑中的天气场景
    /**
     * Snapshot taken in onCreate before any edit; all three change checks in saveSettings compare
     * scene against it.
     */
    public HomeWeatherService originalScene;//场景初始值

    /**
     * Set only by SaveClickListener; onKeyDown uses it to choose between saving and leaving
     * without a result.
     */
    boolean saveRequested = false;  //保存配置按钮是否被点击

    /**
     * Refuses with a toast when DeviceManager reports no groupable devices. Otherwise it hands
     * SuperKeyDialog the scene id and current relations, and the selection comes back through
     * RelationDevCallback.
     */
    private void openSuperkeyRelation() {
        if(DeviceManager.getGroupableDevices().isEmpty()){
            Toast.makeText(this, "由于没有超键，设置不了！", Toast.LENGTH_SHORT).show();
        }else{
            new SuperKeyDialog(this,originalScene.scene_id,relationDevs, new RelationDevCallback(this));
        }


    }

    /**
     * Puts each wheel at the midpoint of the scene's stored range, offset by the adapter minimums
     * 16 and 30 set in onCreate. For example, temp_low 23 and temp_high 25 give 24, index 8, shown
     * as 24℃; humi 40 and 60 give 50, index 20. Integer division truncates, so 22 and 25 give 23.
     */
    private void restoreBestTempHum() {

        if(scene!=null){
            // An exception here is only logged, the wheels keep their positions, and the rest of
            // refreshUi still runs.
            try{

                int best_temp_low = scene.temp_low;
                int best_temp_heigh = scene.temp_high;

                int best_hum_low = scene.humi_low;
                int best_hum_heigh = scene.humi_high;

                //更新舒适温湿度
                AppLogger.debug("HomeWeatherScenEditActivity", "setBestTempHum() 场景设置的最低温度为="+best_temp_low
                        + ", 最高温度为="+best_temp_heigh+", 最低湿度为="+best_hum_low+", 最高湿度为="+best_hum_heigh);
                bestTempWheel.setCurrentItem(((best_temp_low+best_temp_heigh)/2) - 16);
                bestHumWheel.setCurrentItem(((best_hum_low+best_hum_heigh)/2) - 30);

            }catch(Exception e){
                AppLogger.errorException("HomeWeatherScenEditActivity", e);
            }
        }
    }

    //保存设置
    private void saveSettings() {
        //合并舒适度设置
        applyBestTempHum();
        // applyBestTempHum has already written the wheel values into scene. The relations and time
        // entries are merged here too, before the checks, so all three checks see the edited
        // state.
        scene.scene_relationDev_list = relationDevs;

        //合并协同时间设置
        scene.scene_relationTime_list.clear();
        // The list is rebuilt as exactly these two entries, open then close, even when the delete
        // action blanked both.
        scene.scene_relationTime_list.add(openTime);
        scene.scene_relationTime_list.add(closeTime);

        // All three checks run on every save; b_change is their OR and decides whether the edited
        // scene is attached to the result.
        boolean b_scene_change = isSceneChanged();
        boolean b_time_change = isTimeChanged();
        boolean b_superkey_change = isSuperkeyChanged();
        boolean b_change = b_scene_change || b_time_change || b_superkey_change;

        Intent i = new Intent();
        i.putExtra("b_change", b_change);
        i.putExtra("b_scene_change", b_scene_change);
        i.putExtra("b_time_change", b_time_change);
        i.putExtra("b_superkey_change", b_superkey_change);

        if (b_change) {
            i.putExtra("scene_content", scene);
        }

        // RESULT_OK is returned even when nothing changed; callers read b_change to tell the two
        // cases apart.
        setResult(Activity.RESULT_OK, i);
        AppLogger.info("HomeWeatherScenEditActivity", "saveSetting() 场景编辑完成, 退出编辑界面  ");
        finish();
    }

    /**
     * Treats the relation lists as unordered. Sizes must match, and the number of element pairs
     * agreeing on dev_id and dev_channel must equal the size. For example, [(A,1),(B,2)] against
     * [(A,1),(C,2)] counts 1, not 2, so a change is reported. Two empty lists count as unchanged.
     */
    private boolean isSuperkeyChanged() {

        boolean b_superkey_changed = false;

        if (scene.scene_relationDev_list.size() != originalScene.scene_relationDev_list.size()) {
            b_superkey_changed = true;
        } else {
            //scene.scene_relationDev_list.size() == originalScene.scene_relationDev_list.size()
            if (scene.scene_relationDev_list.size() > 0) {
                int count = 0;
                for (RelationDev d : scene.scene_relationDev_list) {
                    for (RelationDev d1 : originalScene.scene_relationDev_list) {
                        if (d.dev_id.equals(d1.dev_id) && d.dev_channel == d1.dev_channel) {
                            count++;
                        }
                    }
                }

                if (count != scene.scene_relationDev_list.size()) {
                    b_superkey_changed = true;
                }
            }
        }

        return b_superkey_changed;

    }

    /**
     * Finds the original open and close entries by their param tag, then compares cron_tab text
     * only, ignoring the entries' other fields. A missing original entry is compared as a freshly
     * constructed RelationTime.
     */
    private boolean isTimeChanged() {

        boolean b_time_changed = false;
        RelationTime openTimeOld = new RelationTime();
        RelationTime closeTimeOld = new RelationTime();

        if (!originalScene.scene_relationTime_list.isEmpty()) {
            for (int i = 0; i < originalScene.scene_relationTime_list.size(); i++) {
                if ("open".equals(originalScene.scene_relationTime_list.get(i).param)) {
                    openTimeOld = originalScene.scene_relationTime_list.get(i);
                } else if ("close".equals(originalScene.scene_relationTime_list.get(i).param)) {
                    closeTimeOld = originalScene.scene_relationTime_list.get(i);
                }
            }
        }

        // Concatenating with an empty string turns a null cron_tab into text, so the comparison
        // never throws on null. A changed open time short-circuits the close check.
        if (!("" + openTime.cron_tab).equals("" + openTimeOld.cron_tab)) {
            b_time_changed = true;
        } else if (!("" + closeTime.cron_tab).equals("" + closeTimeOld.cron_tab)) {
            b_time_changed = true;
        }

        return b_time_changed;
    }

    /**
     * Stops at the first difference among id, name, reverse and the four temperature and humidity
     * bounds. It then compares the action lists the same unordered way isSuperkeyChanged compares
     * relations, matching dev_id, cmd and cmd_type.
     */
    private boolean isSceneChanged() {

        //检测id，name，reverse，温湿度和action
        boolean b_scene_changed = false;
        if (!scene.scene_id.equals(originalScene.scene_id)) {
            b_scene_changed = true;
        } else if (!scene.scene_name.equals(originalScene.scene_name)) {
            b_scene_changed = true;
        } else if (scene.reverse != originalScene.reverse) {
            b_scene_changed = true;
        } else if (scene.temp_low != originalScene.temp_low || scene.temp_high != originalScene.temp_high
                || scene.humi_low != originalScene.humi_low || scene.humi_high != originalScene.humi_high) {
            b_scene_changed = true;
        } else if (scene.action_list.size() != originalScene.action_list.size()) {
            b_scene_changed = true;
        } else {
            //scene.action_list.size() == originalScene.action_list.size()
            if (scene.action_list.size() > 0) {
                int count = 0;
                for (BaseAction a1 : scene.action_list) {
                    for (BaseAction a2 : originalScene.action_list) {
                        if (a1.dev_id == a2.dev_id && a1.cmd.equals(a2.cmd) && a1.cmd_type.equals(a2.cmd_type)) {
                            count++;
                        }
                    }
                }

                if (count != scene.action_list.size()) {
                    b_scene_changed = true;
                }
            }
        }

        return b_scene_changed;
    }

    /**
     * Inverse of restoreBestTempHum. Temperature index 8 gives 24℃ and stores 23 to 25; humidity
     * index 20 gives 50% and stores 40 to 60. Widths are fixed at ±1 degree and ±10 percent, so a
     * stored range of any other width is replaced on save.
     */
    private void applyBestTempHum() {
        final int bestTemp = bestTempWheel.getCurrentItem()+16;
        final int bestHum = bestHumWheel.getCurrentItem()+30;

        scene.temp_low = bestTemp - 1;
        scene.temp_high = bestTemp + 1;
        scene.humi_low = bestHum - 10;
        scene.humi_high = bestHum + 10;

    }

    /** 刷新协同时间文本 */
    private void refreshTimeText() {
        // The text reads "type start - end", whichever order the entries came in (each timer's
        // push is taken in on its own thread).
        String time = "";
        String end = "";
        CronTime cronTime;

        // Entries whose param is neither open nor close are skipped. If only a close entry exists,
        // the text still becomes " - end" rather than the not-configured label.
        if (!scene.scene_relationTime_list.isEmpty()) {
            for (int i = 0; i < scene.scene_relationTime_list.size(); i++) {
                RelationTime rt = scene.scene_relationTime_list.get(i);
                cronTime = new CronTime(rt.cron_tab);

                if ("open".equals(rt.param)) {
                    // openTime then refers to the list's own object, so later in-place edits such
                    // as ClearTimeClickListener's blanking also reach scene's entry.
                    openTime = rt;
                    time += cronTime.getTypeLabel() + " " + cronTime.formatTime();
                } else if ("close".equals(rt.param)) {
                    closeTime = rt;
                    end = " - " + cronTime.formatTime();
                }
            }
        }
        time += end;

        if (TextUtils.isEmpty(time)) {
            autoOptimizeTimeText.setText("未配置");
        } else {
            autoOptimizeTimeText.setText(time);
        }
    }

    /**
     * Hides the invalid icon first, then labels the view with the first relation's device name and
     * channel, adding "..." when there are more relations. If that device isn't found, the label
     * keeps its previous text.
     */
    final void refreshSuperkeyText() {

        superkeyInvalidIcon.setVisibility(View.GONE);
        
        if (relationDevs == null || relationDevs.size() == 0) {
            superkeyRelationText.setText("未配置");
        } else {

            DumbDev d = DeviceManager.getDeviceByAddr(relationDevs.get(0).dev_addr);
            if (d != null) {
                if (relationDevs.size() == 1) {
                    superkeyRelationText.setText(d.dev_name + " " + relationDevs.get(0).dev_channel + "号键");
                } else {
                    superkeyRelationText.setText(d.dev_name + " " + relationDevs.get(0).dev_channel + "号键...");
                }
            }

            //遍历所有对应的超键 检测是否有失效的

            for(RelationDev reationDev:relationDevs){

                // Relations whose device can't be found are skipped; the first device with
                // b_available false shows the icon and ends the scan.
                DumbDev dev =  DeviceManager.getDeviceByAddr(reationDev.dev_addr);
                if(dev!=null){

                    if(!dev.b_available){
                        superkeyInvalidIcon.setVisibility(View.VISIBLE);
                        return;
                    }
                }

            }


        }
    }

    /**
     * Only openTime is checked. With no open cron it goes straight to the picker; otherwise it
     * offers edit or delete, handled by EditClickListener and ClearTimeClickListener.
     */
    private void onAutoOptimizeTimeClick() {
        if (TextUtils.isEmpty(openTime.cron_tab)) {
            showSetTimeDialog();
        } else {

            SweetAlertDialog pDialog = new SweetAlertDialog(hostActivity, SweetAlertDialog.NORMAL_TYPE);
            pDialog.setTitleText("请选择操作");
            pDialog.setConfirmText("编辑");
            pDialog.setCancelText("删除");
            pDialog.showCancelButton(true);
            pDialog.setConfirmClickListener(new EditClickListener(this, pDialog));
            pDialog.setCancelClickListener( new ClearTimeClickListener(this, pDialog));
            pDialog.setCanceledOnTouchOutside(true);
            pDialog.show();
        }
    }

    /**
     * Package-private so EditClickListener can open it after closing the action dialog.
     */
    final void showSetTimeDialog() {
        AlertDialog d = new AlertDialog.Builder(hostActivity).create();
        d.setCancelable(true);
        d.show();

        Window w = d.getWindow();
        // The layout is set after show() so the AlertDialog's own content, installed when it is
        // first shown, doesn't replace it.
        w.setContentView(R.layout.set_time_dialog);


        // TimeOkClickListener later replaces openTime and closeTime with entries built by this
        // picker.
        TimeRangePicker timePicker=new TimeRangePicker(hostActivity,w,openTime,closeTime);

        ((Button) w.findViewById(R.id.positive_button)).setOnClickListener(new TimeOkClickListener(this, timePicker, d));
        ((Button) w.findViewById(R.id.negative_button)).setOnClickListener(new DialogCancelClickListener(this, d));
    }

    /**
     * Order matters here: relationDevs must point at scene's list before refreshSuperkeyText reads
     * it.
     */
    public void refreshUi() {


        titleText.setText(scene.scene_name + "配置");

        restoreBestTempHum();
        refreshTimeText();

        //检测超键 是否存在 更新超键数据
        relationDevs = scene.scene_relationDev_list;

        refreshSuperkeyText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_auto_optimize_time: // 协同时间
                onAutoOptimizeTimeClick();
                break;

            case R.id.ll_superkey_relation: // 对应的超键
                openSuperkeyRelation();
                break;


            // Goes through onKeyDown like hardware back, so it saves only if saveRequested was
            // already set.
            case R.id.main_title_bar_submit_btn:// 返回
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
                break;

            default:

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Everything below runs in one try block. A failure, such as a missing scene_content
            // extra, leaves the activity open with the UI set up only up to that point.
            setContentView(R.layout.ctch_setting_activity);

            TitleBarLayouts.prepareActivity(this);

            this.titleText = (TextView) this.findViewById(R.id.sub_title_bar_title);
            this.titleText.setText("家庭天气配置");

            //返回键
            RelativeLayout rl_main_title_bar_logo = (RelativeLayout) this.findViewById(R.id.sub_title_bar_logo);
            rl_main_title_bar_logo.setOnClickListener(new BackClickListener(this));

            //舒适温湿度小提示图标
            tipLayout = (RelativeLayout) findViewById(R.id.rl_tip);
            tipIcon = (ImageView) findViewById(R.id.iv_tip);


            ViewUtil.setPressBackground(tipLayout, tipIcon,R.drawable.tip_normal,R.drawable.tip_pressed,new TipClickListener(this));

            progressLayout = (RelativeLayout) findViewById(R.id.progress);

            ViewUtil.disableTouch(progressLayout);

            //温度
            NumericWheelAdapter tempAdapter = new NumericWheelAdapter(hostActivity,16, 30, "%d℃");
            tempAdapter.setTextSize(30);
            // Temperature items span 16 to 30, so indexes 0 to 14; both restoreBestTempHum and
            // applyBestTempHum offset by this 16.
            bestTempWheel = (WheelView) this.findViewById(R.id.best_temp);
            bestTempWheel.setViewAdapter(tempAdapter);
            bestTempWheel.setCyclic(false);
            bestTempWheel.setVisibleItems(3);


            //湿度
            NumericWheelAdapter humAdapter = new NumericWheelAdapter(hostActivity,30, 80, "%d%%");
            humAdapter.setTextSize(30);
            // Humidity items span 30 to 80, so indexes 0 to 50, matching the offset 30 used in
            // both conversions.
            bestHumWheel = (WheelView) this.findViewById(R.id.best_hum);
            bestHumWheel.setViewAdapter(humAdapter);
            bestHumWheel.setCyclic(false);
            bestHumWheel.setVisibleItems(3);

            //保存按钮
            RelativeLayout sub_title_bar_button_layout12 = (RelativeLayout) this.findViewById(R.id.sub_title_bar_button_layout12);
            sub_title_bar_button_layout12.setVisibility(View.VISIBLE);
            sub_title_bar_button_layout12.setOnClickListener(new SaveClickListener(this));


            //协同时间
            ((LinearLayout)this.findViewById(R.id.ll_auto_optimize_time)).setOnClickListener(this);
            autoOptimizeTimeText = (TextView) findViewById(R.id.txt_auto_optimize_time);

            //对应的超键
            ((LinearLayout)this.findViewById(R.id.ll_superkey_relation)).setOnClickListener(this);
            this.superkeyInvalidIcon = (ImageView) findViewById(R.id.img_superkey_invalid_icon);
            this.superkeyRelationText = (TextView) findViewById(R.id.txt_releative_super_key);


            //每次打开时需要检测超键数据。

            scene = (HomeWeatherService) getIntent().getSerializableExtra("scene_content");

            // Runs before deepClone, so originalScene includes whatever this call sets on scene.
            scene.getSuperkeyTimer(RelationDevMgr.getRelations(), AppRuntime.getInstance().relationTimes);

            // The change checks rely on this snapshot being taken before refreshUi and any user
            // edit.
            originalScene = (HomeWeatherService) scene.deepClone();
            //根据天气场景对象 刷新ui
            refreshUi();
        } catch (Exception e) {
           e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Other key codes are ignored. Every path returns false, and the event argument is never
        // read, which is why the listeners pass null.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (saveRequested) {
                saveSettings();
            } else {
                // Finishing without setResult leaves the caller with the default canceled result.
                finish();
            }
        }

        return false;
    }
}
