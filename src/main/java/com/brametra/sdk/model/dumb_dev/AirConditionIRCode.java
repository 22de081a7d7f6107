/*
 * Holds one air-conditioner infrared code record in public string fields, each data field starting
 * as an empty string; toString shows brand, model, remote model and irc_path, but leaves out
 * ir_code.
 */
package com.brametra.sdk.model.dumb_dev;

/**
 * 空调红外编码实体bean
 * ========================================
 */

public class AirConditionIRCode {
    public String TAG = AirConditionIRCode.class.getName();
    public String brand = "";
    public String model = "";
    public String rc_model = "";
    public String ir_code = "";
    public String irc_path = "";

    public AirConditionIRCode() {

    }

    public String toString() {
        String str = "[ " + brand;
        str += (", " + model);
        str += (", " + rc_model);
        str += (" ] " + "irc_path : " + irc_path);
        return str;
    }
}
