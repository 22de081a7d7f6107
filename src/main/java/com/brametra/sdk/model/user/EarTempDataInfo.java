/*
 * Holds one ear-thermometer reading: temperature, result text, record id and time; the
 * three-argument constructor leaves rec_id null.
 */
package com.brametra.sdk.model.user;

/**
 * 耳温枪测试信息
 * 属于用户
 */
public class EarTempDataInfo {
    // 耳温
    public float temp;
    // 测试结果
    public String result;
    // 记录id
    public String rec_id;
    // 测试时间
    public String time;


    public EarTempDataInfo(){

    }

    public EarTempDataInfo(float temp, String result, String time){
        this.temp = temp;
        this.result = result;
        this.time = time;
    }
    @Override
    public String toString() {
        return null;
    }
}
