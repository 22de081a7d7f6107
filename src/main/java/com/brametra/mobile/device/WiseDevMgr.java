/*
 * Keeps the current user's device state in static fields consistent with the list held on the
 * session's user info. Writers such as updateWiseDevice (after a server query), setDevices,
 * addDev, modifyDev and delDev change that list, then call syncDeviceList. syncDeviceList sorts
 * devices into the speaker and other lists, picks the center device, resets product code and type
 * through setCenterDev, and broadcasts a data-refresh intent. Center changes and online/offline
 * state are also announced by broadcast. findDevById and getDevices read the session list
 * directly, while findSpeakerById and findOnlineDev read the derived speakers list.
 */
package com.brametra.mobile.device;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.service.TimeTickReceiver;
import com.brametra.mobile.ui.newmain.MainActivity;
import com.brametra.sdk.biz.WiseDeviceBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.util.ThreadUtil;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Static cache of the current user's smart devices. The master list is UserSession's
 * UserInfo.device_list. speakers, otherDevices and the center device are views derived from it,
 * rebuilt by syncDeviceList after every change.
 */
public class WiseDevMgr {
    /**
     * Read by the isCenter* helpers, which treat null as online and on the same LAN.
     */
    private static WiseDev centerDev = null;
    /**
     * Reassigned to a new list on every sync and on clearAll, never cleared in place.
     */
    public static List<WiseDev> speakers = new ArrayList<>();
    public static List<WiseDev> otherDevices = new ArrayList<>();
    /**
     * Follows the center device's product_code, and is 0 when there is none; it drives the second
     * switch in getProductName.
     */
    private static int productCode = 0;
    private static int productType = 0;
    /**
     * Set true only after a successful updateWiseDevice; only clearAll resets it.
     */
    private static volatile boolean loaded = false;

    /**
     * Returns the first device whose id equals devId, or null when there is no session, no list or
     * no match.
     */
    public static WiseDev findDevById(String devId) {
        List<WiseDev> devices = getDevices();
        if (devices != null) {
            for (WiseDev dev : devices) {
                if (dev.dev_id.equals(devId))
                    return dev;
            }
        }
        return null;
    }

    public static void setProductCode(int code) {
        AppLogger.debug("WiseDevMgr", "setProductCode() 当前主机PRODUCT_CODE=" + code);
        productCode = code;
    }

    /**
     * Needs a logged-in session. getDevices is read again after the list is created, so the add
     * goes into the new list. There is no check for an existing id, so adding the same device
     * twice stores it twice.
     */
    public static void addDev(WiseDev dev) {
        UserInfo user = UserSession.getUserInfo();
        if (getDevices() == null) {// 设备列表尚未创建时先创建
            user.device_list = new ArrayList<>();
        }
        getDevices().add(dev);
        // The sync runs before the center broadcast, so receivers already see the new center
        // device.
        syncDeviceList("data_refresh_device_all");
        if(dev.b_center_control){
            // 主机变化时发送广播
            Intent intent = new Intent("center_dev_change_bc");
            AppRuntime.getInstance().appContext.sendBroadcast(intent);
        }
    }

    /**
     * Hands a DevInfoLoadTask to ThreadUtil.runInThread; that task deletes dev on the server and,
     * on success, locally through delDev.
     */
    public static void refreshDevice(WiseDev dev, DataLoadCallback cb) {
        ThreadUtil.runInThread(new DevInfoLoadTask(cb, dev));
    }

    /**
     * member_json becomes DevMemberTask's value, which it passes with dev_id to
     * RegisterBiz.unbindHub.
     */
    public static void updateDevMember(String dev_id, String member_json, DataLoadCallback cb) {
        ThreadUtil.runInThread(new DevMemberTask(cb, dev_id, member_json));
    }

    /**
     * The caller's list object itself becomes the master list, so later adds, removes and clearAll
     * change that list. The action becomes the refresh broadcast's data_type, and an empty action
     * sends no broadcast.
     */
    public static void setDevices(List<WiseDev> device_list, String action) {
        AppLogger.info("WiseDevMgr", "setDevice() ---> 设置智能设备到当前智能设备列表集合中");
        UserInfo user = UserSession.getUserInfo();
        user.device_list = device_list;
        syncDeviceList(action);
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Concatenating with "" turns a null dev_id into the string "null", so equals never sees null;
     * a device whose id is literally "null" would then match.
     */
    public static WiseDev findDevInList(List<WiseDev> devices, String dev_id) {
        if (devices != null) {
            for (WiseDev dev : devices) {
                if (("" + dev_id).equals(dev.dev_id))
                    return dev;
            }
        }
        return null;
    }

    /**
     * Returns null when there is no session, or the session's list, which may itself be null.
     */
    public static List<WiseDev> getDevices() {
        UserInfo user = UserSession.getUserInfo();
        if (user != null) {
            return user.device_list;
        }
        return null;
    }

    public static void setProductType(int type) {
        AppLogger.debug("WiseDevMgr", "setProductType() 当前主机PRODUCT_TYPE=" + type);
        productType = type;
    }

    /**
     * Replaces the stored device that has the same id with dev, moving it to the end of the list;
     * if no id matches, dev is simply appended. A missing or empty list makes it a no-op, so it
     * cannot add the first device.
     */
    public static void modifyDev(WiseDev dev) {
        UserInfo user = UserSession.getUserInfo();
        if (dev == null)
            return;
        if (getDevices() == null || getDevices().size() == 0)
            return;

        AppLogger.info("WiseDevMgr", "modifyDev() dev = " + dev.toString());

        // Locks on the list object, the same lock delDev takes, so their remove and add steps on
        // one list don't interleave.
        synchronized (user.device_list) {
            WiseDev oldDev = null;
            for (int idx = 0; idx < getDevices().size(); idx++) {
                if (getDevices().get(idx).dev_id.equals(dev.dev_id)) {
                    oldDev = getDevices().remove(idx);
                    break;
                }
            }
            // 保留原设备的在线状态
            if(oldDev != null){
                // Only b_online is carried over; every other field comes from dev.
                dev.b_online = oldDev.b_online;
            }
            getDevices().add(dev);
            if (dev != null) {
                DumbDev dumb = new DumbDev();
                dumb.dev_id_str = dev.dev_id;
                dumb.ctl_type = "99";
                dumb.dev_type = dev.dev_type;
                dumb.dev_name = dev.dev_name;
                dumb.addr_str = dev.addr_str;
                dumb.dev_locate = dev.dev_locate;
            }
            // Relations are told about the change before the sync's refresh broadcast goes out.
            RelationDevMgr.notifyRelationChanged(dev.dev_id);
            syncDeviceList("data_refresh_device_all");
        }
    }

    /**
     * Removes at most the first device with dev_id. Relations and service links for dev_id are
     * cleared and a sync runs even when no device matched.
     */
    public static void delDev(String dev_id) {
        UserInfo user = UserSession.getUserInfo();
        if (user == null)
            return;
        if (getDevices() == null || getDevices().size() == 0)
            return;

        AppRuntime rt = AppRuntime.getInstance();
        synchronized (user.device_list) {
            WiseDev delDev = null;
            for (int idx = 0; idx < getDevices().size(); idx++) {
                if (getDevices().get(idx).dev_id.equals(dev_id)) {
                    delDev = getDevices().remove(idx);
                    break;
                }
            }
            RelationDevMgr.removeRelationsForDevice(dev_id);
            HomeWeatherSceneBiz.removeDevFromAllServices(rt.services, dev_id);
            syncDeviceList("data_refresh_device_all");

            AppLogger.info("WiseDevMgr", "1.===> 删除智能设备delDev.id=" + (delDev != null ? delDev.dev_id : -1) + ", delDev.b_center_control=" + (delDev != null ? delDev.b_center_control : false));
            // By now the sync has already replaced centerDev with another center device, or with
            // the placeholder if none remains.
            if (delDev != null && delDev.b_center_control) {
                AppLogger.info("WiseDevMgr", "2.===> 删除智能设备，发送广播CENTER_DEV_CHANGE_BC");
                // 主机变化时发送广播
                Intent intent = new Intent("center_dev_change_bc");
                rt.appContext.sendBroadcast(intent);
            }
        }
    }


    /**
     * Runs the server query on the calling thread. On success it replaces the whole list, marks
     * the cache loaded, and broadcasts offline or online for the center device. With no center
     * device, the placeholder set during sync is online, so the online broadcast goes out. On
     * failure nothing local changes.
     */
    public static BizRet updateWiseDevice() {
        AppLogger.info("WiseDevMgr", "updateWiseDevice() ---> 更新本地智能设备");
        BizRet ret = WiseDeviceBiz.queryWiseDevices(UserSession.getUserInfo());
        if (ret.is_ok()) {
            setDevices((List<WiseDev>) ret.m_biz_object, "data_refresh_device_all");
            loaded = true;

            WiseDev dev = getCenterDev();
            if (dev != null && !dev.b_online) {
                AppLogger.debug("WiseDevMgr", "updateWiseDevice() sendBroadcast AppConfig.NOTICE_BOX_OFFLINE");
                Intent intent = new Intent("com.brametra.notice.box_offline");
                AppRuntime.getInstance().appContext.sendBroadcast(intent);
            } else {
                Intent intent = new Intent("com.brametra.notice.box_online");
                AppRuntime.getInstance().appContext.sendBroadcast(intent);
            }
        }
        return ret;
    }

    /**
     * Searches only the devices the last sync filed as speakers, not the full list.
     */
    public static WiseDev findSpeakerById(String dev_id) {
        WiseDev ret = null;
        for (WiseDev dev : speakers) {
            if (dev.dev_id.equals(dev_id))
                return dev;
        }
        return ret;
    }

    /**
     * Copies product_code and product_type from the device; null resets both to 0. A null argument
     * is then replaced by an empty WiseDev marked online and same LAN, so after the first call
     * centerDev is never null.
     */
    public static void setCenterDev(WiseDev dev) {
        centerDev = dev;
        if(centerDev != null){
            setProductCode(centerDev.product_code);
            setProductType(centerDev.product_type);
        }else{
            setProductCode(0);
            setProductType(0);
        }

        // Product code and type were already reset to 0 above, while the placeholder makes
        // isCenterOnline and isCenterSameLan report true.
        if(centerDev == null){
            centerDev = new WiseDev();
            centerDev.b_online = true;
            centerDev.b_same_lan = true;
        }
        AppLogger.debug("WiseDevMgr", "setCenterDev() 设置当前主机设备信息对象……");

    }

    /**
     * Only exactly 1 counts as on; 2 or -1 give false.
     */
    public static boolean isFlagOn(int v) {
        boolean b_ret = (v == 1);
        return b_ret;
    }

    /**
     * The loop never breaks, so the last match wins: for speakers [A online, B offline, C online]
     * it returns C. Returns null when none is online.
     */
    public static WiseDev findOnlineDev() {
        WiseDev dev = null;
        if (speakers == null || speakers.size() == 0)
            return null;

        // 取最后一个在线的音箱
        for (int i = 0; i < speakers.size(); i++) {
            WiseDev d = speakers.get(i);
            if (d != null && d.b_online) {
                dev = d;
            }
        }
        return dev;
    }

    /**
     * New lists are filled locally and assigned at the end, so speakers is never seen half-built.
     * Needs a session whose device_list is non-null.
     */
    private static void syncDeviceList(String action) {
        AppLogger.info("WiseDevMgr", "syncDeviceList() ---> 操作智能设备后同步处理内存中的智能设备列表");
        UserInfo user = UserSession.getUserInfo();
        List<WiseDev> snList = new ArrayList<>();
        List<WiseDev> odList = new ArrayList<>();

        WiseDev cdev = null;
        // With an empty list, center becomes the placeholder and both derived lists are empty
        // before the refresh broadcast.
        if (user.device_list.size() == 0) {
            WiseDevMgr.setCenterDev(null);
            speakers = snList;
            otherDevices = odList;
            if (!TextUtils.isEmpty(action)) {
                Intent intent = new Intent("com.brametra.data.refresh");
                intent.putExtra("data_type", action);
                AppRuntime.getInstance().appContext.sendBroadcast(intent);
            }
            return;
        }

        for (WiseDev dev : user.device_list) {
            // A device lands in at most one derived list, and types outside these land in neither,
            // but any of them can still become the center device below.
            if (dev.dev_type == 27 || dev.dev_type == WiseDevType.SPEAKER) {
                snList.add(dev);
            } else if (dev.dev_type == 28) {
                odList.add(dev);
            }

            // 最后一个中控设备作为主机
            if (dev.b_center_control) {
                cdev = dev;
            }
        }

        // Also called when cdev is null, which installs the placeholder.
        WiseDevMgr.setCenterDev(cdev);
        speakers = snList;
        otherDevices = odList;
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent("com.brametra.data.refresh");
            intent.putExtra("data_type", action);
            AppRuntime.getInstance().appContext.sendBroadcast(intent);
        }
    }

    /**
     * The center device's type picks a generic name first, and a listed productCode then overrides
     * it; an unlisted type and code give null.
     */
    public static String getProductName() {
        String productName = null;
        if (centerDev != null) {
            switch (centerDev.dev_type) {
                case 27:
                case WiseDevType.SPEAKER:
                    productName = "智能音箱";
                    break;
                case WiseDevType.TV:
                    productName = "智能电视";
                    break;
                case WiseDevType.STB:
                    productName = "盒子";
                    break;
                case 104:
                    productName = "路由器";
                    break;
            }

            // 按主机产品编码细分名称
            switch (productCode) {
                case 63000:
                    productName = "Aldova-智能音箱";
                    break;
                case 63001:
                    productName = "Brisel音箱";
                    break;
                case 63002:
                    productName = "Corvan电视";
                    break;
                case 63003:
                    productName = "Delmor电视";
                    break;
                case 63004:
                case 63005:
                    productName = "Delmor_7V网络盒子";
                    break;
                case 63008:
                    productName = "Estiva网络盒子";
                    break;
                case 63009:
                    productName = "Falcor网络盒子";
                    break;
                case 63010:
                    productName = "Gilvo智能电视";
                    break;
                case 63011:
                    productName = "Harbel智能电视";
                    break;
                case 63012:
                    productName = "Ivora盒子";
                    break;
                case 63013:
                    productName = "Jovent-盒子";
                    break;
                case 63014:
                    productName = "Kestra智能电视";
                    break;
                case 63015:
                    productName = "Lumora智能音箱";
                    break;
                case 63016:
                    productName = "Morvel盒子";
                    break;
                case 63017:
                    productName = "Nastro-智能音箱";
                    break;
                case 63018:
                    productName = "Estiva网络盒子";
                    break;
                case 63019:
                    productName = "OrviloOTT盒子";
                    break;
                case 63021:
                    productName = "PaventTV";
                    break;
                case 63023:
                    productName = "Kestra智能电视";
                    break;
                case 63024:
                    productName = "Delmor智能电视";
                    break;
                case 63025:
                    productName = "Quenta盒子";
                    break;
                case 63026:
                    productName = "Rovena盒子";
                    break;
                case 63028:
                case 63032:
                    productName = "Corvan电视";
                    break;
                case 63029:
                    productName = "Sarvo机顶盒";
                    break;
                case 63031:
                    productName = "Telvin多媒体电视";
                    break;
                case 63034:
                    productName = "Sarvo机顶盒";
                    break;
                case 63036:
                    productName = "Ulvara吸顶音响";
                    break;
            }
        }
        return productName;
    }

    /**
     * Null only before the first setCenterDev; after that, with no real center, it is the
     * placeholder's dev_id.
     */
    public static String getCenterDevId() {
        return centerDev == null ? null : centerDev.dev_id;
    }

    public static int getProductCode() {
        return productCode;
    }

    public static int getProductType() {
        return productType;
    }

    public static WiseDev getCenterDev() {
        return centerDev;
    }

    /**
     * True when centerDev is null, and the placeholder is marked online too, so having no center
     * device reads as online.
     */
    public static boolean isCenterOnline() {
        boolean isCenterOnline = centerDev == null ? true : centerDev.b_online;
        return isCenterOnline;
    }

    /**
     * On the main thread it calls cancelHubOfflineDeferring directly if a MainActivity instance
     * exists; on any other thread it posts a MainActivityRefresher to the main looper instead.
     */
    public static void refreshMainUi() {
        if (ThreadUtil.isMainThread()) {
            MainActivity mainActivity = MainActivity.getInstance();
            if (null != mainActivity) {
                mainActivity.cancelHubOfflineDeferring();
            }
        } else {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new MainActivityRefresher());
        }
    }

    public static boolean isCenterSameLan() {
        boolean isCenterSameLan = false;
        if (centerDev == null) {
            isCenterSameLan = true; // 内存中无主机数据时，视为与主机在同一局域网
        } else {
            AppLogger.debug("WiseDevMgr", "    center_dev same lan = " + centerDev.b_same_lan);
            isCenterSameLan = centerDev.b_same_lan;
        }
        return isCenterSameLan;
    }

    /**
     * Empties the master list in place, so a list handed to setDevices is emptied too. No refresh
     * broadcast is sent, and centerDev ends as the placeholder with product code and type 0.
     */
    public static void clearAll() {
        loaded = false;
        setCenterDev(null);
        speakers = new ArrayList<>();
        otherDevices = new ArrayList<>();

        UserInfo user = UserSession.getUserInfo();
        if (user != null) {
            if (user.device_list != null && user.device_list.size() > 0)
                user.device_list.clear();
        }
    }

    /**
     * The center device shows offline: ask the cloud for its state now, as the minute tick does.
     */
    public static void handleHostOffline() {
        // Does nothing unless logged in and the center device has a non-empty id.
        if (UserSession.isLoggedIn() && centerDev != null && !TextUtils.isEmpty(centerDev.dev_id)) {
            TimeTickReceiver.startDevStatusQuery(AppRuntime.getInstance(), UserSession.getUserInfo(), centerDev.dev_id);
        }
    }

    /**
     * Only dev_type is compared; getCenterDev is a plain field read, so the two calls return the
     * same object unless another thread changes it in between.
     */
    public static boolean isCenterTv() {
        return (WiseDevMgr.getCenterDev() != null && WiseDevMgr.getCenterDev().dev_type == WiseDevType.TV);
    }
}
