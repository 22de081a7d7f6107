/*
 * Keeps the user's basic device list, which is held on the session's UserInfo, and answers lookups
 * on it by id, address or type. The write paths are setDumpDeviceList, addDevice, updateDevice and
 * removeDevice. Each one sorts the held list with deviceComparator, carries live status over from
 * the entries it replaces, and broadcasts "com.brametra.data.refresh" intents so that listeners
 * reload. A set of type predicates, together with resolveVirtualType, maps numeric device types to
 * icons, display groups, names and command categories. groupDevices builds the display groups and
 * ranks them through the static typeOrder table. currentTvDevice and AppRuntime.tvControlName form
 * shared state, and setCurrentTvDevice and clearCurrentTv keep the two in step.
 */
package com.brametra.mobile.device;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.constant.DumbDevType;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.model.user.WiseDev;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.language.datatype.NumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 设备管理器
 *
 * <p>
 *     维护 UserInfo.dump_device_list 的读、写及相关通知。
 * </p>
 */
public class DeviceManager {
    // 电视控制设备
    public static DumbDev currentTvDevice = null;

    /**
     * Returns the display rank of a device type. Listed types rank 1 to 42 in the order of the
     * table below, e.g. 21 gives 1, 24 gives 2 and 42 gives 42. Unlisted and negative types give
     * 0, so their groups sort ahead of every listed group.
     */
    static int getTypeOrder(int devType) {
        // 负数按0处理
        if (devType < 0) devType = 0;
        // The lookup uses -1 as its missing-key default. Every stored rank is 1 or more, so -1 can
        // never be confused with a real rank.
        int mapped = typeOrder.get(devType, -1);
        return mapped != -1 ? mapped : 0;
    }

    // 显示序位
    private static SparseIntArray typeOrder = new SparseIntArray();
    static {
        // The position in this array decides the rank, so reordering entries reorders the groups
        // on screen. Each type should appear only once, because a later put overwrites the earlier
        // rank.
        int[] order = {
                21, 24, 26, 38, 39, 32, 22, 23, 10, 44, 43, 13, 11, 10001, 10002, 10003, 51, 46, 9, 47, 40, 41, 2,
                3, 4, 5, 6, 30, 31, 29, 33, 34, 14, 16, 15, 37, 36, 35, 18, 19, 17, 42
        };

        // Ranks start at 1 so that 0 is left for unlisted types.
        int index = 1;
        for (int type : order) {
            typeOrder.put(type, index);
            index ++;
        }
    }

    /**
     * A single instance is reused by every groupDevices call to sort the groups it builds.
     */
    private static Comparator<DevGroup> groupComparator = new DeviceGroupComparator();

    /**
     * Every write path sorts the held list with this comparator. The list therefore keeps the
     * comparator's order after adds, updates and full replacements.
     */
    public static Comparator<DumbDev> deviceComparator = new DevComparator();

    /**
     * switchStatus 1 selects the "on" drawable, and any other value selects "off". The door lock
     * has a single icon whatever its status.
     */
    public static int getIconRes(int devType, String ctlType, int switchStatus) {

        int iconRes = R.drawable.icon_dev_socket_on; // 默认是个插座

        // 红外设备按控制类型转为虚拟类型
        devType = resolveVirtualType(devType, ctlType);

        // The switch runs on the resolved type, not the raw one. For example, type 11 with control
        // type "电视" resolves to 10001 and shows the TV icon instead of the remote-control icon.
        switch (devType) {
            // Types 0 and 1 use the unknown icon but still honour switchStatus. Unmatched types
            // only ever get the "off" variant.
            case 0:
            case 1:
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_unknown_on : R.drawable.icon_dev_unknown_off;
                break;

            case 2: // K1
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_superkey_1_on : R.drawable.icon_dev_superkey_1_off;
                break;

            case 3: { // K2
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_superkey_2_on : R.drawable.icon_dev_superkey_2_off;
            }
            break;

            case 4: // K3
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_superkey_3_on : R.drawable.icon_dev_superkey_3_off;

                break;

            case 45: // 情景
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_scene_on : R.drawable.icon_dev_scene_off;
                break;

            case 5: // K5
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_superkey_5_on : R.drawable.icon_dev_superkey_5_off;
                break;

            case 6: // K9
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_superkey_9_on : R.drawable.icon_dev_superkey_9_off;
                break;

            case 10: // 插座
            case 23:
            case 44:
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_socket_on : R.drawable.icon_dev_socket_off;
                break;

            case 9: // 智能窗帘
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_wise_curtain_on : R.drawable.icon_dev_wise_curtain_off;
                break;

            case 47: // 推窗器
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_window_sliding_on : R.drawable.icon_dev_window_sliding_off;
                break;

            case 46: // 门锁
                iconRes = R.drawable.icon_dev_door_lock_on;
                break;

            case 11: // 红外设备
            case 13: // 恒温恒湿
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_remote_control_on : R.drawable.icon_dev_remote_control_off;
                break;

            case 15: // 人体传感器
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_body_sensor_on : R.drawable.icon_dev_body_sensor_off;
                break;

            case 18: // 血压计
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_blood_pressure_on : R.drawable.icon_dev_blood_pressure_off;
                break;

            case 19: // 体脂秤
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_health_scale_on : R.drawable.icon_dev_health_scale_off;
                break;

            case 20: // 耳温枪
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_ear_thermometer_on : R.drawable.icon_dev_ear_thermometer_off;
                break;

            case 21: // 照明控制器
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_light_on : R.drawable.icon_dev_light_off;
                break;

            case 24: // LED灯
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_led_on : R.drawable.icon_dev_led_off;
                break;

            case 26: // 彩灯
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_color_led_on : R.drawable.icon_dev_color_led_off;
                break;

            case 30: // 感应开关
            case 31: // 感应开关
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_sensor_switch_on
                        : R.drawable.icon_dev_sensor_switch_off;
                break;

            case 34: // 测距传感器
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_distance_sensor_on
                        : R.drawable.icon_dev_distance_sensor_off;
                break;
            case 35: // 气感
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_gas_sensor_on : R.drawable.icon_dev_gas_sensor_off;
                break;
            case 36: // 烟感
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_smoke_sensor_on : R.drawable.icon_dev_smoke_sensor_off;
                break;
            case 37: // 门磁
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_door_sensor_on : R.drawable.icon_dev_door_sensor_off;
                break;
            case 38: // 可调光LED灯
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_dimming_led_on : R.drawable.icon_dev_dimming_led_off;
                break;
            case 39: // 调色温LED灯
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_temp_led_on : R.drawable.icon_dev_temp_led_off;
                break;
            case 40: // 遥控器
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_smart_remote_control_on : R.drawable.icon_dev_smart_remote_control_off;
                break;
            case 41: // 遥控器
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_smart_remote_control_on : R.drawable.icon_dev_smart_remote_control_off;
                break;

            case 42: // 中转设备
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_transit_on : R.drawable.icon_dev_transit_off;
                break;

            case 43: // 触摸开关
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_touch_switch_on : R.drawable.icon_dev_touch_switch_off;
                break;

            // Switch labels must be distinct constants. WiseDevType.SPEAKER, TV and STB therefore
            // cannot share a value with any literal case here, and adding a literal equal to one
            // of them will not compile.
            case 27: // 音箱
            case WiseDevType.SPEAKER: // 音箱
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_speaker_on : R.drawable.icon_dev_speaker_off;
                break;

            case 28: //摄像头
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_camera_on : R.drawable.icon_dev_camera_off;
                break;

            case 29: // 手势面板
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_gesture_panel_on : R.drawable.icon_dev_gesture_panel_off;
                break;

            case 50: // 智能面板
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_wise_panel_on : R.drawable.icon_dev_wise_panel_off;
                break;

            case 51: //空气净化器
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_air_cleaner_on : R.drawable.icon_dev_air_cleaner_off;
                break;

            case WiseDevType.TV: // TV
            case 10001: // 虚拟电视
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_tv_on : R.drawable.icon_dev_tv_off;
                break;
            case WiseDevType.STB: // 机顶盒
            case 10002: // 虚拟机顶盒
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_ott_box_on : R.drawable.icon_dev_ott_box_off;
                break;
            case 10003: // 虚拟空调
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_ac_on : R.drawable.icon_dev_ac_off;
                break;
            // Type 104 has an icon but no entry in typeOrder, so its display group ranks 0 and
            // sorts with the unlisted types.
            case 104:
                iconRes = switchStatus == 1 ? R.drawable.icon_dev_wxlyq_on : R.drawable.icon_dev_wxlyq_off;
                break;

            // Types with no case here fall back to the unknown icon, not to the socket icon set
            // above.
            default:
                iconRes = R.drawable.icon_dev_unknown_off;
                break;
        }

        return iconRes;
    }

    // 按设备类型查找所在分组
    private static DevGroup findGroup(List<DevGroup> groups, int devType, int productCode) {
        // The merged types chosen here must match the DevGroup types that groupDevices creates.
        // Otherwise a second device of the same family would get a new group instead of joining
        // the first one. The type sets are disjoint, so the order of the checks does not change
        // the result.
        if(groups == null) return null;
        if(isSuperKeyType(devType)) {
            devType = 2; // 超级按键分组
        }
        else if(isSensorType(devType)) {
            devType = 30; // 感应开关类型合并分组
        }
        else if(isLightType(devType)) {
            devType = 24; // 灯类合并分组
        }
        else if(isSocketType(devType, productCode)) {
            devType = 23; // 插座分组
        }
        else if(isRemoteType(devType)) {
            devType = 40; // 遥控器合并分组
        }
        else if(isSecurityType(devType)) {
            devType = 15; // 安防分组
        }
        else if(isHealthType(devType)) {
            devType = 17; // 健康设备分组
        }else if(isInfraredType(devType)) {
            devType = 11; // 红外设备分组
        }

        // Types that are not merged, such as 34 and 47, are looked up under their own type.
        for(DevGroup g : groups) {
            // The first matching group is returned. groupDevices creates a group only when this
            // lookup fails, so each group type exists at most once.
            if(g.type == devType) {
                return g;
            }
        }

        // A null result tells groupDevices to create a new group for this device.
        return null;
    }

    public static DumbDev getDeviceByAddr(String addr) {
        return DeviceManager.findDeviceByAddr(addr);
    }

    // 先查询基础设备，再查询智能设备
    public static DumbDev getDeviceById(List<DumbDev> deviceList, List<WiseDev> wiseDevList, String devId) {
        // A null, empty or non-numeric id returns null without searching either list.
        if(TextUtils.isEmpty(devId)) {
            AppLogger.debug("DeviceMgr", "getDeviceById() device_id为空");
            return null;
        }

        if(!NumberUtil.isNumber(devId)) {
            AppLogger.debug("DeviceMgr", "getDeviceById() 设备id不是数字，device_id=" + devId);
            return null;
        }

        // The basic list is searched with the parsed int. The smart list below is searched with
        // the original id string.
        int id = Integer.parseInt(devId);
        // 基础设备
        DumbDev baseDev = DumpDevManager.findDeviceInList(deviceList, id);
        // A basic device with the same numeric id takes precedence over a smart device.
        if(baseDev != null) return baseDev;

        // 智能设备
        WiseDev wiseDev = WiseDevMgr.findDevInList(wiseDevList, devId);
        // A smart device is returned as a new DumbDev that carries only the id string, address,
        // location, type, name and availability. Its other fields, including the int dev_id, are
        // whatever new DumbDev() sets, and changes to it do not reach the WiseDev.
        if(wiseDev != null) {
            // 转成基础设备
            baseDev = new DumbDev();
            baseDev.dev_id_str = wiseDev.dev_id;

            baseDev.addr_str = wiseDev.addr_str;
            baseDev.dev_locate = wiseDev.dev_locate;
            baseDev.dev_type = wiseDev.dev_type;
            baseDev.dev_name = wiseDev.dev_name;

            baseDev.b_available = wiseDev.b_available;
        }

        // Null when neither list contains the id.
        return baseDev;
    }

    /**
     * 获取当前电视控制设备地址
     */
    public static String getCurrentAddr() {
        if(currentTvDevice == null) {
            return null;
        }
        else {
            return currentTvDevice.addr_str;
        }
    }

    /**
     * Always returns a new list, which is empty for null or empty input. Groups are ordered by
     * getTypeOrder, and devices inside a group keep their input order.
     */
    public static List<DevGroup> groupDevices(List<DumbDev> devList2) {
        List<DevGroup> groups = new ArrayList<DevGroup>();
        if(devList2 == null || devList2.isEmpty()) return groups;

        for(DumbDev dev : devList2) {
            // The lookup comes first. For example, a type 38 device seen after a type 26 one joins
            // the group of type 24 that was created for the first device.
            DevGroup g = findGroup(groups, dev.dev_type, dev.product_code);
            if(g == null) {
                // The first device of each family creates and names the group. Types handled by
                // the final else get a group with no name set here.
                if(isLightType(dev.dev_type)) {
                    g = new DevGroup(24);
                    g.name = "LED灯";
                }
                else if(isSocketType(dev.dev_type, dev.product_code)) {
                    g = new DevGroup(23);
                    g.name = "插座";
                }
                else if(isSuperKeyType(dev.dev_type)) {
                    g = new DevGroup(2);
                    g.name = "超级按键";
                }
                else if(isSensorType(dev.dev_type)) {
                    g = new DevGroup(30);
                    g.name = "感应开关";
                }
                else if(isInfraredType(dev.dev_type)) {
                    g = new DevGroup(11);
                    g.name = "红外设备";
                }
                else if(isRemoteType(dev.dev_type)) {
                    g = new DevGroup(40);
                    g.name = "遥控器";
                }
                else if(isSecurityType(dev.dev_type)) {
                    g = new DevGroup(15);
                    g.name = "安防设备";
                }
                else if (isHealthType(dev.dev_type)) {
                    g = new DevGroup(17);
                    g.name = "健康设备";
                }
                else if(dev.dev_type == 34) {
                    g = new DevGroup(34);
                    g.name = "自动感应";
                }
                else if(dev.dev_type == 47) {
                    g = new DevGroup(47);
                    g.name = "推窗器";
                }
                else {
                    // 公共分组
                    g = new DevGroup(dev.dev_type);
                }

                // Only newly created groups are appended. Until the sort below, the list is in
                // first-seen order.
                groups.add(g);
            }

            // 添加设备
            g.devices.add(dev);
        }

        AppLogger.debug("DeviceMgr", "getDeviceGroups() 获取设备分组数size=" + groups.size());
        // 进行排序
        Collections.sort(groups, groupComparator);

        // The sort works in place on the new list, so the caller's device list is neither
        // reordered nor modified.
        return groups;
    }

    /**
     * Removes the device with this id from the held list together with its relations, control
     * entries and service references. When a device was found, it then broadcasts a full refresh
     * and calls notifyDeviceChanged.
     */
    public static void removeDevice(int delDevId) {
        // These cleanups run before the lookup below, so they happen even when no device in the
        // list has this id.
        RelationDevMgr.removeRelationsForDevice("" + delDevId);
        UserControlDevMgr.removeByDevId(AppRuntime.getInstance().userControlDevs, delDevId); // 删除设备后移除我的控制设备

        // Ids are turned into strings by concatenation, so id 57 is passed as "57".
        HomeWeatherSceneBiz.removeDevFromAllServices(AppRuntime.getInstance().services, "" + delDevId);

        DumbDev delDev = null;
        // This loop requires the device list to be non-null. It removes only the first device with
        // this id, and the break avoids reading shifted indexes.
        for (int i = 0; i < getDumpDeviceList().size(); i++) {
            DumbDev dev = getDumpDeviceList().get(i);
            if (dev.dev_id == delDevId) {
                delDev = getDumpDeviceList().remove(i);
                break;
            }
        }
        if (delDev != null) {
            // For a thermostat (type 13, control type "99"), every device sharing its address is
            // removed too. The loop runs backwards so that removals do not skip entries.
            if (delDev.dev_type == 13 && delDev.ctl_type.equals("99")) {
                //如果是恒温恒湿设备，需要把对应地址的虚拟设备全部去掉
                for (int i = getDumpDeviceList().size() - 1; i >= 0; i--) {
                    DumbDev dev = getDumpDeviceList().get(i);
                    // The deleted device has already left the list, so this pass finds its
                    // siblings at the same address. Every listed device needs a non-null addr_str
                    // for this equals call.
                    if (dev.addr_str.equals(delDev.addr_str)) {
                        //红外的虚拟设备，也需要清除服务和场景里面的信息
                        getDumpDeviceList().remove(i);
                        // Each removed sibling is also cleared from services. If it was the
                        // current TV, it is cleared from the TV state as well.
                        HomeWeatherSceneBiz.removeDevFromAllServices(AppRuntime.getInstance().services, "" + dev.dev_id);
                        clearCurrentTv(dev);
                    }
                }
            }

            // For a matching type, the remote-control removal broadcast is sent before the general
            // refresh.
            if(DumpDevManager.isTwoChannelType(delDev.dev_type)) {
                // 发送广播通知遥控器已删除
                Intent intent = new Intent("notice_del_remote_control");
                AppRuntime.getInstance().appContext.sendBroadcast(intent);
            }
            // This runs after the list change, so a deleted TV device stops being current.
            clearCurrentTv(delDev);
            // 通知设备发生了变更List
            Intent intent = new Intent("com.brametra.data.refresh");
            intent.putExtra("data_type", "data_refresh_device_all");
            AppRuntime.getInstance().appContext.sendBroadcast(intent);

            // 消息通知
            notifyDeviceChanged(delDev);
        }
    }

    /**
     * A null device is ignored. For a non-null device, ctl_type must not be null. The thermostat
     * check comes first, so a type 13 "99" device never sends the air-conditioner refresh.
     */
    public static void notifyDeviceChanged(DumbDev changedDev) {

        // 恒温恒湿、空调变化时通知刷新
        if (changedDev != null) {
            // The thermostat test is type 13 with control type "99". removeDevice and
            // syncRemoteStatus use the same test.
            if (changedDev != null && changedDev.dev_type == 13 && changedDev.ctl_type.equals("99")) {
                AppLogger.debug("DeviceMgr", "恒温恒湿变化，通知家庭天气");
                Intent conIntent = new Intent("com.brametra.data.refresh");
                conIntent.putExtra("data_type", "data_refresh_constant_temp_hum");
                AppRuntime.getInstance().appContext.sendBroadcast(conIntent);
            }
            else if (changedDev.ctl_type.equals("空调")) {    //通知空调的变化
                // Any device whose control type is "空调" takes this branch, whatever its type, as
                // long as it is not the thermostat.
                AppLogger.debug("DeviceMgr", "空调变化，通知家庭天气");
                Intent airIntent = new Intent("com.brametra.data.refresh");
                airIntent.putExtra("data_type", "data_refresh_control_ac_to_main");
                AppRuntime.getInstance().appContext.sendBroadcast(airIntent);
            }
        }
    }

    // 设备最新列表，包括所有设备,更新设备列表和同步设备状态
    // refreshName为空时不发送刷新广播
    public static void setDumpDeviceList(List<DumbDev> dumpDevList, String refreshName) {
        // The sort and merge below both run on dumpDevList, so it must not be null.
        UserInfo userInfo = UserSession.getUserInfo();

        // The list is sorted before the merge and before it is published, so readers of
        // dump_device_list only ever see a sorted list.
        Collections.sort(dumpDevList, deviceComparator);

        // 合并设备实体的状态
        mergeDeviceStatus(dumpDevList);

        // The merge above must run while the previous list is still held, because
        // mergeDeviceStatus finds the old entries through getDumpDeviceList. If the assignment
        // came first, each device's status would be copied onto itself.
        userInfo.dump_device_list = dumpDevList;
        // An empty list clears the current TV device but still sends the refresh when refreshName
        // is given.
        if (dumpDevList == null || dumpDevList.size() == 0) {
            currentTvDevice  = null;
            if(!TextUtils.isEmpty(refreshName)) {
                Intent intent = new Intent("com.brametra.data.refresh");
                intent.putExtra("data_type", refreshName);
                AppRuntime.getInstance().appContext.sendBroadcast(intent);
            }

            return;
        }
        // 设置当前电视控制设备
        clearCurrentTv(currentTvDevice);
        // The old current TV is cleared first, and then each device is offered in sorted order.
        // setCurrentTvDevice ignores non-TV devices, so the last "电视" device wins: with TVs A then
        // B in the list, B ends up current, and with no TV nothing is current.
        for (DumbDev dev : dumpDevList) {
            DeviceManager.setCurrentTvDevice(dev);
        }

        // 通知设备发生了变更List
        if(!TextUtils.isEmpty(refreshName)) {
            Intent intent = new Intent("com.brametra.data.refresh");
            intent.putExtra("data_type", refreshName);
            AppRuntime.getInstance().appContext.sendBroadcast(intent);
        }
    }

    // 是否插座类设备
    public static boolean isSocketType(int devType, int productCode) {
        // productCode does not affect the result.
        if(devType == 23 || devType == 10
                || devType == 44) {
            return true;
        }

        return false;
    }

    public static boolean isTvOrAcType(int devType, String ctlType) {
        // 红外设备按控制类型转为虚拟类型
        devType = resolveVirtualType(devType, ctlType);
        // Example: type 11 with control type "机顶盒" resolves to 10002 and gives true. Type 11 with
        // any other control type stays 11 and gives false.
        if(devType == 10001
                || devType == 10002
                || devType == 10003) {
            return true;
        }

        return false;
    }

    /**
     * 获取特殊类型：设备类型为18且productCode为514或1583时返回3，否则返回0
     */
    public static int getSpecialType(int devType, int productCode) {
        // Example: type 18 with product code 514 or 1583 gives 3. The same codes with any other
        // type give 0.
        if (((514 == productCode) || (1583 == productCode)) && (18 == devType)) {
            return 3;
        }

        return 0;
    }

    // 红外设备按控制类型映射为虚拟设备类型
    public static int resolveVirtualType(int devType, String ctlType) {
        // This applies only to infrared types 11 and 13 with a non-empty control type. Any other
        // control type leaves devType unchanged.
        if (DeviceManager.isInfraredType(devType) && !TextUtils.isEmpty(ctlType)) {
            // Example: (13, "空调") gives 10003, while (13, "99") stays 13 because no branch
            // matches.
            if(ctlType.equals("电视")) {
                devType = 10001; // 虚拟电视
            } else if(ctlType.equals("机顶盒")) {
                devType = 10002; // 虚拟机顶盒
            }
            else if(ctlType.equals("空调")) {
                devType = 10003; // 虚拟空调
            }
        } else {
            // 电视归为虚拟电视
            if (devType == WiseDevType.TV) {
                // This mapping sits in the else branch, so an infrared device with a non-empty but
                // unmatched control type is never converted here.
                devType = 10001;
            }
        }

        return devType;
    }

    public static boolean isVirtualTypeByName(int devType, String ctlType) {
        // The three control type names must stay in sync with resolveVirtualType.
        if(DeviceManager.isInfraredType(devType) && !TextUtils.isEmpty(ctlType)) {
            if(ctlType.equals("电视") || ctlType.equals("机顶盒")
                || ctlType.equals("空调")) {
                // Unlike resolveVirtualType, this gives false for WiseDevType.TV, because only the
                // infrared branch is checked.
                return true;
            }
        }

        return false;
    }

    /**
     * 获取当前电视控制设备
     */
    public static DumbDev getCurrentTvDevice() {
        return currentTvDevice;
    }

    // 按设备id查询
    public static DumbDev findDeviceById(int devId) {
        DumbDev tempdev = null;
        if (getDumpDeviceList() == null) return null;
        // A linear scan that returns the first device with this id. It returns null when the list
        // is missing or has no match.
        for (DumbDev dev : getDumpDeviceList()) {
            if (dev.dev_id == devId) {
                tempdev = dev;
                break;
            }
        }
        return tempdev;
    }

    // 在设备列表和智能设备列表中按id查询
    public static DumbDev getDeviceByKey(String deviceKey) {
        // Searches the held basic list first and then the session's smart-device list, following
        // the id rules of getDeviceById.
        return getDeviceById(getDumpDeviceList(),
        UserSession.getUserInfo().device_list,
        deviceKey);
    }

    // 添加设备到设备列表
    public static void addDevice(DumbDev newDev) {
        // A missing list is created with a null refreshName, so no refresh is sent at this point.
        // The refresh is sent once below, after the add.
        if (getDumpDeviceList() == null) {
            // The held list is null at this point, so the merge inside setDumpDeviceList returns
            // early and its empty-list branch clears currentTvDevice.
            setDumpDeviceList(new ArrayList<DumbDev>(), null);
        }

        // No duplicate check is made, so adding a device twice lists it twice.
        getDumpDeviceList().add(newDev);

        // The list is sorted after the add so that the new device takes its comparator position.
        // Collections.sort is stable, so devices that compare equal keep their existing order.
        Collections.sort(getDumpDeviceList(), deviceComparator);
        // A newly added TV device becomes the current one. Any other device leaves the current TV
        // unchanged.
        DeviceManager.setCurrentTvDevice(newDev);
        // 通知外部
        Intent intent = new Intent("com.brametra.data.refresh");
        intent.putExtra("data_type", "data_refresh_device_all");
        AppRuntime.getInstance().appContext.sendBroadcast(intent);

        // The thermostat or air-conditioner notice follows the general refresh, in the same order
        // that updateDevice uses.
        notifyDeviceChanged(newDev);
        if(DumpDevManager.isTwoChannelType(newDev.dev_type)) {
            // 发送广播通知遥控器已添加
            Intent addIntent = new Intent("notice_add_remote_control");
            AppRuntime.getInstance().appContext.sendBroadcast(addIntent);
        }
    }

    // 从现有设备列表同步设备状态
    private static void mergeDeviceStatus(List<DumbDev> changedDevices) {
        // Matching goes through findDeviceByAddr, which returns the first held device at that
        // address. When several devices share an address, as thermostat siblings do, each incoming
        // device copies the status of that first held one.
        if(getDumpDeviceList() == null || changedDevices == null) return;

        // Runtime state is matched by address, not by id, and is copied from the held device onto
        // the incoming one. vol_info is only overwritten when the held device has one.
        for(DumbDev changed : changedDevices) {
            DumbDev exist = findDeviceByAddr(changed.addr_str);
            if(exist != null) {
                // 状态同步
                changed.switch_status = exist.switch_status;
                changed.b_available = exist.b_available;
                if(exist.vol_info != null) changed.vol_info = exist.vol_info;
            }
        }
    }

    // 通过addr查询设备，可用于判断是否存在
    public static DumbDev findDeviceByAddr(String addr) {
        // Returns the first match. Every listed device must have a non-null addr_str.
        if(getDumpDeviceList() == null || addr == null) return null;

        for(int i = 0; i < getDumpDeviceList().size(); i++) {
            DumbDev dev = getDumpDeviceList().get(i);
            if(dev.addr_str.equals(addr)) {
                return dev;
            }
        }

        return null;
    }

    // 设备列表
    public static List<DumbDev> getDumpDeviceList() {
        // This may return null before any list has been set.
        UserInfo us = UserSession.getUserInfo();
        // The list is read from the session on every call, so every method here sees whatever list
        // setDumpDeviceList last stored.
        return us.dump_device_list;
    }

    // 更新设备数据
    public static void updateDevice(DumbDev changed) {
        DumbDev old = null;
        if(getDumpDeviceList() != null) {
            for(int i = 0; i < getDumpDeviceList().size(); i++) {
                // Matching is by dev_id, and only the first match is taken out. changed must be
                // non-null.
                if(getDumpDeviceList().get(i).dev_id == (changed.dev_id)) {
                    old = getDumpDeviceList().remove(i);
                    break;
                }
            }
        }

        // When no held device has this id, nothing is added and no broadcast or notice is sent.
        if(old != null) {
            // The incoming data carries configuration only, so the live status of the old entry is
            // kept.
            changed.switch_status = old.switch_status;
            changed.b_available = old.b_available;
            if(old.vol_info != null) changed.vol_info = old.vol_info;
            // 重新加入列表
            getDumpDeviceList().add(changed);
            Collections.sort(getDumpDeviceList(), deviceComparator);

            // Clearing and then setting refreshes tvControlName with the possibly renamed device.
            // Both calls do nothing for devices that are not TVs.
            clearCurrentTv(changed);

            // 重新设置当前电视控制设备
            DeviceManager.setCurrentTvDevice(changed);
            // 通知名称变化
            RelationDevMgr.notifyRelationChanged("" + changed.dev_id);

            {
                // This is the same full refresh and device notice that addDevice sends.
                Intent intent = new Intent("com.brametra.data.refresh");
                intent.putExtra("data_type", "data_refresh_device_all");
                AppRuntime.getInstance().appContext.sendBroadcast(intent);
                notifyDeviceChanged(changed);
            }
        }
    }


    public static boolean isLightType(int devType) {
        // These four types form the light family that findGroup and groupDevices merge under group
        // type 24.
        if(devType == 24
                || devType == 26
                || devType == 38 // 调光
                || devType == 39 // 调色温
                ) {
            return true;
        }

        return false;
    }

    public static String getDevTypeName(int devType, String ctlType) {
        // The initial empty string is always replaced by one of the branches below.
        String devTypeName = "";

        // For infrared devices the control type text itself is used as the name.
        if (DeviceManager.isInfraredType(devType) && !TextUtils.isEmpty(ctlType)) {
            // Example: type 11 with control type "电视" is named "电视", and type 13 with "99" is
            // named "99".
            devTypeName = ctlType;
        } else {
            devTypeName = DumbDevType.getDevType(devType);
            // This literal must match what DumbDevType returns for unknown types, or the
            // smart-device lookup is never tried.
            if(devTypeName.equals("未知设备")) {
                // 尝试智能设备找一下名字
                devTypeName = WiseDevType.getDevType(devType);
            }
        }

        return devTypeName;
    }
    public static void syncRemoteStatus() {
        if (getDumpDeviceList() != null) {
            try {
                // Each thermostat pushes its availability to the other devices at its address.
                // Available gives switch_status 1, and unavailable gives 2. Any exception ends the
                // sync silently, and devices updated before it stay updated.
                for (DumbDev dev : getDumpDeviceList()) {
                    // The scan is quadratic: every thermostat checks the whole list for devices at
                    // its own address. Every device needs a non-null ctl_type, or the catch ends
                    // the sync.
                    if (dev.dev_type == 13 && dev.ctl_type.equals("99")) {
                        for (DumbDev dev2 : getDumpDeviceList()) {
                            // Concatenating with "" turns a null sibling address into the text
                            // "null" instead of throwing. The ctl_type test skips the thermostat
                            // itself.
                            if (("" + dev2.addr_str).equals(dev.addr_str) && !dev2.ctl_type.equals("99")) {
                                dev2.b_available = dev.b_available;
                                if (dev.b_available) {
                                    dev2.switch_status = 1;
                                } else {
                                    dev2.switch_status = 2;
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
            }
        }
    }

    public static void setCurrentTvDevice(DumbDev tvDevice) {
        // Only devices whose control type is "电视" become current. A null ctl_type on a non-null
        // device throws here.
        if(tvDevice == null || !tvDevice.ctl_type.equals("电视")) {
            return;
        }

        // Example: a device named "客厅" sets the label to "客厅控制".
        AppRuntime.tvControlName = tvDevice.dev_name + "控制";
        // tvControlName and currentTvDevice are set together here and reset together in
        // clearCurrentTv, so the label follows the held device.
        currentTvDevice = tvDevice;
        // BrandInfoBiz receives the device only after it has become current.
        BrandInfoBiz.setTvDevIsSupportOpenTVSvc(tvDevice);
    }

    public static boolean isSensorType(int devType) {
        // Sensor switches 30 and 31 share one display group under type 30 and map to command
        // category 1.
        return devType == 30 || devType == 31;
    }

    public static List<DumbDev> getGroupableDevices() {
        // Groupable types are the super-key types 2 to 6 plus the sensor switches 30 and 31.
        List<DumbDev> groupableDevices = new ArrayList<DumbDev>();
        // Returns a new list even when the held list is missing. The elements are the held device
        // instances, not copies.
        if (getDumpDeviceList() == null) return groupableDevices;
        for (DumbDev dev : getDumpDeviceList()) {
            if (isGroupableType(dev.dev_type)) {
                groupableDevices.add(dev);
            }
        }

        return groupableDevices;
    }

    public static void clearCurrentTv(DumbDev tvDev) {
        // This clears the current TV even when tvDev is not the one currently held.
        if(tvDev == null || !tvDev.ctl_type.equals("电视")) {
            return;
        }

        // Restores the default label used when no TV device is current.
        AppRuntime.tvControlName = "电视控制";
        currentTvDevice = null;
    }

    public static boolean isRemoteType(int devType) {
        return devType == 40 || devType == 41;
    }

    public static List<DumbDev> getCurtainDevices() {
        List<DumbDev> curtainDevices = new ArrayList<DumbDev>();
        if (getDumpDeviceList() == null) return curtainDevices;
        for (DumbDev dev : getDumpDeviceList()) {
            // Type 9 is the curtain type in getIconRes. Like getGroupableDevices, this returns a
            // new list of the held instances.
            if (dev.dev_type == 9) {
                curtainDevices.add(dev);
            }
        }
        return curtainDevices;
    }

    public static boolean isSecurityType(int devType) {
        // The security family is merged under group type 15 by findGroup and groupDevices.
        if(devType == 15
                || devType == 37
                || devType == 36
                || devType == 35) {
            return true;
        }

        return false;
    }

    public static void notifyDeviceRefresh() {
        // This is the same full-list broadcast that the add, update and remove paths send. It does
        // not touch the list.
        Intent intent = new Intent("com.brametra.data.refresh");
        intent.putExtra("data_type", "data_refresh_device_all");
        AppRuntime.getInstance().appContext.sendBroadcast(intent);
    }

    public static boolean isGroupableType(int devType) {
        // This set is isSuperKeyType plus isSensorType, and matches the types to which
        // mapToCategory gives a non-zero category, apart from scene 45.
        if(devType == 2 || devType == 3
                || devType == 4 || devType == 5 || devType == 6
                || devType == 30 || devType == 31) {
            return true;
        }

        return false;
    }

    public static boolean isSuperKeyType(int devType) {
        // Types 2 to 6 are the K1, K2, K3, K5 and K9 keys in getIconRes, and they are merged under
        // group type 2.
        if(devType == 2 || devType == 3
                || devType == 4
                || devType == 5 || devType == 6) {
            return true;
        }

        return false;
    }

    public static boolean isHealthType(int devType) {
        // Type 17 has no icon case and shows the unknown icon, while 18 to 20 have icons of their
        // own.
        if (devType == 17
                || devType == 18
                || devType == 19
                || devType == 20) {
            return true;
        }

        return false;
    }

    public static boolean isHealthOrScene(int devType) {
        // Type 45 is the scene type, which mapToCategory places beside K3.
        return isHealthType(devType) || devType == 45;
    }

    /**
     * Example: 2, 30 and 31 give 1, 3 gives 2, 4 and 45 give 3, 5 gives 5, and 6 gives 9. Every
     * other type gives 0.
     */
    public static int mapToCategory(int devType) {
        // The category numbers follow the key counts named in getIconRes: K1 gives 1, K2 gives 2,
        // K3 gives 3, K5 gives 5 and K9 gives 9.
        int cmdCategory = 0;

        // 根据设备类型筛选命令
        switch (devType) {
            case 2:
                cmdCategory = 1;
                break;

            case 3:
                cmdCategory = 2;
                break;

            case 4: // K3
            case 45: // 执行场景
                cmdCategory = 3;
                break;


            case 5:
                cmdCategory = 5;
                break;

            case 6: // K9
                cmdCategory = 9;
                break;

            case 30: // 感应开关
            case 31: // 感应开关
                cmdCategory = 1;
                break;

            default:
                break;
        }

        return cmdCategory;
    }

    public static boolean isInfraredType(int devType) {
        // Types 11 and 13 are the only ones whose control type can turn them into the virtual
        // types 10001 to 10003.
        return devType == 11 || devType == 13;
    }

    public static String getDevTypeName(int devType) {
        // Passing null skips the control-type naming, so infrared types get their table name.
        return getDevTypeName(devType, null);
    }
}
