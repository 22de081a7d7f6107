/*
 * Keeps the app's scene list in static state and turns it into RoomItem rows for listeners.
 * fetchScenes, also run on taskPool by loadNormalScenes, stores the server's services in
 * AppRuntime. refreshSceneList then keeps the scene_type 1 entries, sorts them, builds items and
 * notifies every registered SceneListListener. handleBaseDataChange applies push messages to the
 * same shared list and refreshes it. init must run before any refresh because it creates
 * sceneServices, and stop unregisters the receiver that init registered. The save helpers call the
 * network directly and return a BizRet, while executeScene sends a run command and reports through
 * a callback.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.HomeWeatherSceneBiz;
import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.device.CommandSender;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.biz.BaseServiceBiz;
import com.brametra.mobile.sdk.biz.RelationTimeBiz;
import com.brametra.mobile.sdk.model.BaseAction;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.sdk.model.RelationTime;
import com.brametra.mobile.ui.newmain.room.RoomItem;
import com.brametra.mobile.ui.newscene.SceneEditActivity;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.DumbDevType;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.RelationDev;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.threadtaskpool.ThreadTaskPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

public class SceneBiz  {

    /**
     * Set by init, and used both to unregister the receiver in stop and to build items in
     * refreshSceneList.
     */
    private static Context appContext;
    /**
     * Reused on every refresh: it is cleared, refilled with the scene_type 1 services and sorted
     * in place.
     */
    private static List<BaseService> sceneServices;
    private static DataChangeReceiver changeReceiver;
    /**
     * Set by a successful fetchScenes and cleared by stop; volatile because fetchScenes may run
     * inside a taskPool task while isLoaded is read elsewhere.
     */
    private static volatile boolean loaded = false;

    /**
     * Package-visible so SceneItemClickListener can post its offline toast to the main thread;
     * executeScene uses it for the delayed hide.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static ThreadTaskPool taskPool = new ThreadTaskPool();

    /**
     * Guarded by synchronizing on the set itself; because it is a HashSet, adding the same
     * listener twice keeps only one entry.
     */
    private static HashSet<SceneListListener> listeners = new HashSet<>();

    // 0: all devices available, 1: some unavailable, 2: none available
    public static int getServiceStatus(BaseService service) {
        DeviceManager.syncRemoteStatus();
        int servicePosition = 0;
        // With no actions, the result depends only on template_type: 1 gives 2, and any other
        // value gives 0.
        if (service.action_list.isEmpty()) {
            if (service.template_type == 1)
                servicePosition = 2;
            else
                servicePosition = 0;
        } else {
            int offlineCount = 0;
            for (BaseAction action : service.action_list) {
                // A wise device counts as offline when it is unknown or not available.
                if (DumbDevType.isWiseDev(action.dev_type)) {
                    WiseDev wiseDev = WiseDevMgr.findDevById(String.valueOf(action.dev_id));
                    if (wiseDev == null || !wiseDev.b_available)
                        offlineCount++;
                } else {
                    DumbDev dev = DeviceManager.findDeviceById(action.dev_id);
                    // Any other action counts as online when its device is known and available,
                    // when it is a mobile command, or when it has dev_type 10001 and a wise device
                    // with that id exists; && binds tighter than ||, so the last two tests belong
                    // together.
                    if (dev != null && dev.b_available || action.cmd_type.equals("mobile")
                            || WiseDevMgr.findDevById(String.valueOf(action.dev_id)) != null
                            && action.dev_type == 10001) {
                        continue;
                    }
                    offlineCount++;
                }
            }

            // For example, with 3 actions, 3 offline give 2, 1 offline gives 1, and 0 offline give
            // 0 unless a related device below is unavailable.
            if (offlineCount == service.action_list.size())
                servicePosition = 2;
            else {
                if (offlineCount > 0 && offlineCount < service.action_list.size()) {
                    servicePosition = 1;
                }
                // Related devices can only raise 0 to 1. This needs a non-null
                // scene_relationDev_list and a numeric dev_id in each entry, since
                // Integer.parseInt throws otherwise.
                for (RelationDev rDev : service.scene_relationDev_list) {
                    DumbDev dev = DeviceManager.findDeviceById(Integer.parseInt(rDev.dev_id));
                    if (dev != null && !dev.b_available
                            && (servicePosition == 1 || servicePosition == 0)) {
                        servicePosition = 1;
                        break;
                    }
                }
            }
        }
        return servicePosition;
    }

    private static View.OnClickListener createItemClickListener(Context context, BaseService service, RoomItem item) {
        return new SceneItemClickListener(context, item, service);
    }

    /**
     * With b_update_time, the scene's superkey timer data is first refreshed from the current
     * relations and relation times. The row then takes its position from getServiceStatus, its
     * count from scene_status and its selected state from reverse == 1.
     */
    public static RoomItem buildSceneItem(Context context, BaseService service, boolean b_update_time) {
        if (b_update_time) {
            service.getSuperkeyTimer(
                    RelationDevMgr.getRelations(),
                    AppRuntime.getInstance().relationTimes);
        }
        RoomItem item = new RoomItem();
        item.setLabel(service.scene_name);
        int servicePosition = getServiceStatus(service);
        item.setPosition(servicePosition);
        item.setCount(service.scene_status);

        item.setSelected(service.reverse == 1);
        String logo = service.scene_logo;
        // Each known logo code selects an on, reverse and off image plus a colored animal image.
        // The SOS code reuses its on image for reverse, any other code gets the generic set, and a
        // null scene_logo throws here.
        if (logo.equals("6")) {
            item.setStatus(R.drawable.img_scene_back_home_on);
            item.setLevel(R.drawable.img_scene_back_home_reverse);
            item.setScore(R.drawable.img_scene_back_home_off);
            item.setMode(R.drawable.img_animal_scene_pink);
        } else if (logo.equals("4")) {
            item.setStatus(R.drawable.img_scene_leave_home_on);
            item.setLevel(R.drawable.img_scene_leave_home_reverse);
            item.setScore(R.drawable.img_scene_leave_home_off);
            item.setMode(R.drawable.img_animal_scene_orange);
        } else if (logo.equals("5")) {
            item.setStatus(R.drawable.img_scene_watch_movie_on);
            item.setLevel(R.drawable.img_scene_watch_movie_reverse);
            item.setScore(R.drawable.img_scene_watch_movie_off);
            item.setMode(R.drawable.img_animal_scene_green);
        } else if (logo.equals("1")) {
            item.setStatus(R.drawable.img_scene_sleep_on);
            item.setLevel(R.drawable.img_scene_sleep_reverse);
            item.setScore(R.drawable.img_scene_sleep_off);
            item.setMode(R.drawable.img_animal_scene_purple);
        } else if (logo.equals("2")) {
            item.setStatus(R.drawable.img_scene_wake_up_on);
            item.setLevel(R.drawable.img_scene_wake_up_reverse);
            item.setScore(R.drawable.img_scene_wake_up_off);
            item.setMode(R.drawable.img_animal_scene_blue);
        } else if (logo.equals("3")) {//sos
            item.setStatus(R.drawable.img_scene_sos_on);
            item.setLevel(R.drawable.img_scene_sos_on);
            item.setScore(R.drawable.img_scene_sos_off);
            item.setMode(R.drawable.img_animal_scene_red);
        } else if (logo.equals("7")) {//music_scene
            item.setStatus(R.drawable.img_scene_music_on);
            item.setLevel(R.drawable.img_scene_music_reverse);
            item.setScore(R.drawable.img_scene_music_off);
            item.setMode(R.drawable.img_animal_scene_orange);
        } else if (logo.equals("8")) {//visitor_scene
            item.setStatus(R.drawable.img_scene_visitor_on);
            item.setLevel(R.drawable.img_scene_visitor_reverse);
            item.setScore(R.drawable.img_scene_visitor_off);
            item.setMode(R.drawable.img_animal_scene_purple);
        } else {
            item.setStatus(R.drawable.img_scene_other_on);
            item.setLevel(R.drawable.img_scene_other_reverse);
            item.setScore(R.drawable.img_scene_other_off);
            item.setMode(R.drawable.img_animal_scene_green);
        }

        // The listener keeps this item and reads its position at click time, not here.
        item.setClickListener(createItemClickListener(context, service, item));
        return item;
    }

    /**
     * Uses the same logo codes as buildSceneItem; any other value maps to the custom-scene name,
     * and a null argument throws.
     */
    public static String getSceneTypeName(String str) {
        if (str.equals("6"))
            return "回家场景";
        if (str.equals("4"))
            return "离家场景";
        if (str.equals("5"))
            return "观影场景";
        if (str.equals("1"))
            return "睡觉场景";
        if (str.equals("2"))
            return "起床场景";
        if (str.equals("3"))
            return "SOS场景";
        if (str.equals("7"))
            return "音乐场景";
        if (str.equals("8"))
            return "访客场景";
        return "自定义场景";
    }

    /**
     * Refreshes timer data for every item and keeps the order of services.
     */
    public static  List<RoomItem> buildSceneItems(Context context, List<BaseService> services) {
        List<RoomItem> items = new ArrayList<RoomItem>();
        for (BaseService service : services) {
            items.add(buildSceneItem(context, service, true));
        }
        return items;
    }

    /**
     * An error from unregisterReceiver, such as for a receiver that is not registered, is
     * swallowed; listeners, appContext and the cached list are left as they are.
     */
    public static void stop() {
        if (appContext != null && changeReceiver != null) {
            try {
                appContext.unregisterReceiver(changeReceiver);
            } catch (Exception ex) {
            }
        }

        loaded = false;
    }

    /**
     * Must run before anything triggers refreshSceneList, because that method clears the
     * sceneServices list created here.
     */
    public static void init(Context context) {
        appContext = context;
        sceneServices = new ArrayList<BaseService>();
        changeReceiver = new DataChangeReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brametra.data.change");
        filter.addAction("com.brametra.data.refresh");
        context.registerReceiver(changeReceiver, filter);
    }

    /**
     * Puts the scene in the "scene_content" extra, the same key handleSaveResult reads back. The
     * cast requires an Activity context, and the result comes back under request code 100.
     */
    public static void openSceneEdit(Context context, BaseService service) {
        Intent sceneInfo = new Intent(context, SceneEditActivity.class);
        sceneInfo.putExtra("scene_content", service);
        ((Activity) context).startActivityForResult(sceneInfo, 100);
    }

    /**
     * Identifies the scene to run by its id and name. A failure while building the JSON is only
     * printed, and the command is still sent, with its outcome going to a SceneResultCallback.
     */
    public static void executeScene(Context context, BaseService service, ImageView runView) {
        JSONObject json = new JSONObject();
        try {
            json.put("scene_id", service.scene_id);
            json.put("scene_name", service.scene_name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        SceneResultCallback callback = new SceneResultCallback(context);
        if (runView != null) {
            // The run indicator is handed to HideViewTask one second later, whatever the command's
            // outcome.
            mainHandler.postDelayed(new HideViewTask(runView), 1000);
        }

        CommandSender sender = new CommandSender(callback);
        sender.sendCommand("scene_normal", "execute", json.toString(), "", "", 0);
    }

    /**
     * Does nothing unless the b_change extra is present. The other three flags are then unboxed
     * directly, so a missing one throws a NullPointerException. A changed scene is saved on a new
     * SaveSceneThread that reports through playCallback; otherwise onPlayStop is called at once.
     */
    public static void handleSaveResult(Intent data, PlayCallback playCallback) {
        if (data != null && data.getSerializableExtra("b_change") != null) {
            boolean bChange = (boolean) data.getSerializableExtra("b_change");
            boolean sceneChanged = (boolean) data.getSerializableExtra("b_scene_change");
            boolean timeChanged = (boolean) data.getSerializableExtra("b_time_change");
            boolean superkeyChanged = (boolean) data.getSerializableExtra("b_superkey_change");
            BaseService sceneContent = (BaseService) data.getSerializableExtra("scene_content");
            if (bChange && sceneContent != null) {
                SaveSceneThread saveThread = new SaveSceneThread(sceneContent,
                        sceneChanged, timeChanged,
                        superkeyChanged, playCallback);
                saveThread.start();
            } else if (playCallback != null)
                playCallback.onPlayStop();

            AppLogger.debug("SceneModuleBiz", "saveSetting() 退出场景编辑 b_change:"
                    + bChange + ", b_scene_change:" + sceneChanged
                    + ", b_time_change:" + timeChanged
                    + ", b_superkey_change:" + superkeyChanged);
        }
    }

    public static void addListener(SceneListListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static void sortServices(List<BaseService> services) {
        // Sorts in place, so the caller's own list is reordered.
        Collections.sort(services, new SceneComparator());
    }

    /**
     * The returned code is setService's code on a request failure, the server's nonzero "ret" on a
     * rejection, or 600 when the reply cannot be read; on success, m_biz_object holds the new
     * scene_id. Only the code is copied, so m_biz_msg is not set here.
     */
    public static BizRet createScene(BaseService service) {
        BizRet biz_ret = new BizRet();
        BizRet ret = BaseServiceBiz.setService(UserSession.getSession(), service);
        if (!ret.is_ok()) {
            biz_ret.m_biz_code = ret.m_biz_code;
            return biz_ret;
        }
        JSONObject json = (JSONObject) ret.m_biz_object;
        try {
            int add_code = json.getInt("ret");
            if (add_code != 0) {
                biz_ret.m_biz_code = add_code;
                return biz_ret;
            }
            String s = json.getString("scene_id");
            biz_ret.m_biz_object = s;
        } catch (Exception e) {
            AppLogger.errorException("SceneModuleBiz", e);
            biz_ret.m_biz_code = 600;
        }
        return biz_ret;
    }

    public static void loadNormalScenes() {
        // Queues fetchScenes under the key load_normal_scenes with no result callback, so the
        // caller learns of the outcome only through listeners.
        taskPool.execute("load_normal_scenes", new LoadNormalScenesTask(), null);
    }

    public static void runScene(Context context, BaseService service) {
        executeScene(context, service, null);
    }

    public static void removeListener(SceneListListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Empty filters ask for the whole list. On success, AppRuntime's services are replaced, loaded
     * is set and listeners are refreshed; on failure, the old list stays and the result is simply
     * returned.
     */
    public static BizRet fetchScenes() {
        BizRet ret = BaseServiceBiz.getBaseServiceList(UserSession.getSession(), "", "");

        if (ret.is_ok()) {
            AppRuntime.getInstance().services = (List<BaseService>) ret.m_biz_object;
            loaded = true;
            refreshSceneList();
        }

        return ret;
    }

    /**
     * An empty cron_tab with a timer_id deletes that timer. Any non-empty cron_tab goes to
     * modRelationTime, with or without a timer_id. When both are empty, ret stays a fresh BizRet
     * and the timer is passed over.
     */
    public static BizRet saveRelationTimes(BaseService service) {
        BizRet bizRet = new BizRet();
        if (!service.scene_relationTime_list.isEmpty()) {
            for (int i = 0; i < service.scene_relationTime_list.size(); i++) {
                RelationTime time = service.scene_relationTime_list.get(i);
                BizRet ret = new BizRet();
                if (TextUtils.isEmpty(time.cron_tab)
                        && !TextUtils.isEmpty(time.timer_id)) {
                    ret = RelationTimeBiz.delRelationTime(UserSession.getSession(), time.timer_id);
                } else if (!TextUtils.isEmpty(time.cron_tab)
                        && !TextUtils.isEmpty(time.timer_id)
                        || !TextUtils.isEmpty(time.cron_tab)
                        && TextUtils.isEmpty(time.timer_id)) {
                    // service.scene_id must already be set; saveScene assigns it before calling
                    // this method.
                    ret = RelationTimeBiz.modRelationTime(UserSession.getSession(),
                            time.timer_id, null, service.scene_id,
                            time.cron_tab, time.param
                    );
                }
                // Stops at the first failing timer and returns its code, and timers handled before
                // it stay changed.
                if (!ret.is_ok()) {
                    bizRet.m_biz_code = ret.m_biz_code;
                    break;
                }
            }
        }

        return bizRet;
    }

    /**
     * Applies a push message shaped as cmd plus cmd_content with scene_id, scene_type and, for
     * status updates, status. add.svc and update.svc start a SyncTask for that scene, del.svc
     * removes the scene along with its relations and times, and update.status sets its status.
     * Only scene_type 1 is refreshed; type 9 gets a status update without a refresh. Other cmd
     * values are ignored, and malformed JSON or a missing field is logged.
     */
    static void handleBaseDataChange(String jsonStr) {
        AppLogger.debug("SceneModuleBiz", "base_data_change() json_str:"
                + jsonStr);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject msg = new JSONObject(jsonStr);
                String msgType = msg.getString("cmd");
                if ("add.svc".equals(msgType) || "update.svc".equals(msgType)) {
                    JSONObject contentJO = msg.getJSONObject("cmd_content");
                    String msgSceneId = contentJO.getString("scene_id");
                    int msgSceneType = contentJO.getInt("scene_type");
                    if (msgSceneType == 1) {
                        SyncTask sync = new SyncTask(msgSceneId);
                        sync.start();
                    }
                } else if ("del.svc".equals(msgType)) {
                    JSONObject contentJO = msg.getJSONObject("cmd_content");
                    String msgSceneId = contentJO.getString("scene_id");
                    int msgSceneType = contentJO.getInt("scene_type");
                    if (msgSceneType == 1) {
                        HomeWeatherSceneBiz.delSceneBySceneId(
                                AppRuntime.getInstance().services,
                                RelationDevMgr.getRelations(),
                                AppRuntime.getInstance().relationTimes, msgSceneId);
                        refreshSceneList();
                    }
                } else if ("update.status".equals(msgType)) {
                    JSONObject contentJO = msg.getJSONObject("cmd_content");
                    String msgSceneId = contentJO.getString("scene_id");
                    int msgSceneType = contentJO.getInt("scene_type");
                    if (msgSceneType == 1) {
                        int msgSceneStatus = contentJO.getInt("status");
                        HomeWeatherSceneBiz.setSceneStatus(
                                AppRuntime.getInstance().services,
                                msgSceneId, msgSceneStatus);
                        refreshSceneList();
                    } else if (msgSceneType == 9) {
                        int msgSceneStatus = contentJO.getInt("status");
                        HomeWeatherSceneBiz.setSceneStatus(
                                AppRuntime.getInstance().services,
                                msgSceneId, msgSceneStatus);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                AppLogger.error("SceneModuleBiz", "处理PUSH通知出错了" + ex);
            }
        }
    }

    /**
     * Iterates a copy of the set, so a listener added or removed meanwhile, even inside a
     * callback, takes effect from the next notification.
     */
    private static void notifyItemsChanged(List<RoomItem> items) {
        // Listeners run on the calling thread, and from refreshSceneList they run while its class
        // lock is held.
        SceneListListener listener;
        List<SceneListListener> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<SceneListListener>(listeners);
        }
        for (Iterator it = snapshot.iterator(); it.hasNext();) {
            listener = (SceneListListener) it.next();
            listener.onRoomsLoaded(items);
        }
    }
    /**
     * Sends the scene's whole relation list under its scene_id, first replacing a null list with
     * an empty one on the service itself; only the failure code is copied.
     */
    public static BizRet saveRelationDevs(BaseService service) {
        BizRet bizRet = new BizRet();

        if (service.scene_relationDev_list == null)
            service.scene_relationDev_list = new ArrayList<RelationDev>();

        BizRet ret = RelationDevMgr.setRelationsForScene(service.scene_id,
                null, service.scene_relationDev_list);
        if (!ret.is_ok()) {
            bizRet.m_biz_code = ret.m_biz_code;
        }

        return bizRet;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Each step is tried once, and a connection error is recorded like any other failure. This
     * does network I/O and must not run on the main thread. The scene is created first because
     * timers and relations need its new scene_id.
     */
    public static BizRet saveScene(BaseService service) {
        BizRet allBiz = new BizRet();
        BizRet ret1, ret;
        ret1 = SceneBiz.createScene(service);
        if (!ret1.is_ok()) {
            allBiz.m_biz_code = ret1.m_biz_code;
            allBiz.m_biz_msg = ret1.m_biz_msg;
        } else {
            // The new id is stored on the service so the timer and relation calls bind to it.
            service.scene_id = (String) ret1.m_biz_object;
            ret = SceneBiz.saveRelationTimes(service);
            if (!ret.is_ok()) {
                allBiz.m_biz_code = ret.m_biz_code;
                allBiz.m_biz_msg = ret.m_biz_msg;
            }

            BizRet ret2;
            // Relations are saved even when timers failed, but the earliest failure is the one
            // returned; for example, a timer failure with code 7 followed by a relation failure
            // with code 9 returns 7.
            ret2 = SceneBiz.saveRelationDevs(service);
            if (allBiz.is_ok() && !ret2.is_ok()) {
                allBiz.m_biz_code = ret2.m_biz_code;
                allBiz.m_biz_msg = ret2.m_biz_msg;
            }
        }

        return allBiz;
    }

    /**
     * Synchronized on SceneBiz so two refreshes cannot interleave while sceneServices is being
     * cleared and refilled.
     */
    synchronized static void refreshSceneList() {
        sceneServices.clear();
        for (BaseService service : AppRuntime.getInstance().services) {
            if (service.scene_type == 1) {
                sceneServices.add(service);
            }
        }

        sortServices(sceneServices);

        // When there are no scene_type 1 services, no items are sent and listeners keep their
        // previous rows; onServicesLoaded below still runs with the full list.
        if (!sceneServices.isEmpty()) {
            List<RoomItem> items = SceneBiz.buildSceneItems(appContext, sceneServices);
            notifyItemsChanged(items);
        }

        notifyServicesChanged(AppRuntime.getInstance().services);
    }

    /**
     * Uses the same snapshot iteration as notifyItemsChanged, and listeners receive the shared
     * AppRuntime list itself.
     */
    private static void notifyServicesChanged(List<BaseService> services) {
        SceneListListener listener;
        List<SceneListListener> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<SceneListListener>(listeners);
        }
        for (Iterator it = snapshot.iterator(); it.hasNext();) {
            listener = (SceneListListener) it.next();
            listener.onServicesLoaded(services);
        }
    }
}
