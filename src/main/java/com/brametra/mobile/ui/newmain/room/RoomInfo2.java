/*
 * Mutable holder for one room's home-screen data: name, icon resource id, temperature, humidity
 * and feeling-state strings, a scene item, a device, a scene execute type, and two click listeners
 * for one-tap optimization and room settings. Callers fill it through setters, usually after the
 * two-argument constructor, and read it back through getters. No method validates or derives
 * anything, so each getter returns exactly what was last set, or the Java default.
 */
package com.brametra.mobile.ui.newmain.room;

import android.view.View;

import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.sdk.model.user.DumbDev;

/**
 * 首页房间UI封装实体
 */
public class RoomInfo2 {

    private String name;// 房间名称
    private int imageResId;// 房间图标资源ID
    private String temperature;// 温度
    private String humidity;// 湿度
    /**
     * 场景数据
     */
    private BaseService sceneItem;
    /**
     * Reached only through setDevice and getDevice; toString leaves it out.
     */
    private DumbDev device;
    private int executeType;// （场景）执行方式
    /**
     * 一键自动优化（一键场景）
     */
    private View.OnClickListener onAutoOptimizeClickListener;

    /**
     * 进入房间环境设置页面事件
     */
    private View.OnClickListener onEnterRoomSettingClickListener;

    /**
     * 感受状态
     */
    private String feelingState;
    /**
     * 创建一个新的实例房间信息。
     */
    public RoomInfo2() {
        // All fields stay at Java defaults: null for strings, objects and listeners, 0 for
        // imageResId and executeType.
        super();
    }

    /**
     * Sets only name and icon; every other field stays null or 0 until its setter runs.
     */
    public RoomInfo2(String name, int imageResId) {
        super();
        this.name = name;
        this.imageResId = imageResId;
    }

    public String getName() {
        return name;
    }

    public void setExecuteType(int executeType) {
        this.executeType = executeType;
    }

    public void setOnAutoOptimizeClickListener(View.OnClickListener onAutoOptimizeClickListener) {
        this.onAutoOptimizeClickListener = onAutoOptimizeClickListener;
    }

    public void setSceneItem(BaseService sceneItem) {
        this.sceneItem = sceneItem;
    }

    public void setDevice(DumbDev device) {
        this.device = device;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public DumbDev getDevice(){
        return device;
    }

    public void setOnEnterRoomSettingClickListener(View.OnClickListener onEnterRoomSettingClickListener) {
        this.onEnterRoomSettingClickListener = onEnterRoomSettingClickListener;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setFeelingState(String feelingState) {
        this.feelingState = feelingState;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getFeelingState() {
        return feelingState;
    }

    public BaseService getSceneItem() {
        return sceneItem;
    }

    public int getExecuteType() {
        return executeType;
    }

    public View.OnClickListener getOnAutoOptimizeClickListener() {
        return onAutoOptimizeClickListener;
    }


    public View.OnClickListener getOnEnterRoomSettingClickListener() {
        return onEnterRoomSettingClickListener;
    }


    @Override
    public String toString() {
        // Prints every field except device, in a fixed order; null fields print as the text null,
        // and listeners and sceneItem print through their own toString.
        return "UIRoomInfo [name=" + name + ", imageResId=" + imageResId + ", temperature=" + temperature +
                ", humidity=" + humidity + ", feelingState=" + feelingState
                + ", sceneItem=" + sceneItem + ", executeType=" + executeType
                + ", onAutoOptimizeClickListener=" + onAutoOptimizeClickListener + ", onEnterRoomSettingClickListener="
                + onEnterRoomSettingClickListener + "]";
    }
}
