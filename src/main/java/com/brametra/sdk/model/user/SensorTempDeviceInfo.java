/*
 * Extends the sensor record with climate, light, power and energy readings plus a sample time.
 * toString(int) chooses which readings to print from the type code it is given.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;
import java.util.Date;

public class SensorTempDeviceInfo extends SensorDeviceInfo implements Serializable{
    static final String TAG = "SensorTempDeviceInfo";

    private static final long serialVersionUID = 2543741665451855722L;

    public float  temp     = 0.0f;

    public float  humidity = 0.0f;

    public int lumen = 0; // 光照度
    public float m_power = 0.0f;//电量
    
    public float m_total_e = 0.0f;
    public float m_today_e = 0.0f;
    public float m_month_e = 0.0f;
    
    public Date simple_time;
    public SensorTempDeviceInfo() {
    	
    	
    }

    /**
     * Parses the two strings with Float.parseFloat, so text that is not a number throws
     * NumberFormatException and null throws NullPointerException. dev_type and the other readings
     * keep their defaults.
     */
    public SensorTempDeviceInfo(String addr, String temp, String humidity) {
        this.addr = addr;
        this.temp = Float.parseFloat(temp);
        this.humidity = Float.parseFloat(humidity);
    }

    /**
     * The parameter shadows the inherited dev_type field, so the output depends on the argument,
     * not on the field. Type 16 prints lumen, types 13 and 14 print temperature and humidity, and
     * type 23 prints m_total_e. Any other type prints only the address.
     */
    public String toString(int dev_type) {

        // This local shadows the temp field, which is why the float reading is reached through
        // this.temp.
        String temp = "SensorDeviceInfo [addr = " + addr;

        if (dev_type == 16) {
            temp += ", light sensor = " + lumen;
        } else if (dev_type == 14 || dev_type == 16||dev_type==13) {
            temp += ", temp =" + this.temp;
            temp += ", humidity =" + this.humidity;
        } else if (dev_type == 23) { // 电表
        	temp += ", m_total_e = " + m_total_e;
        }
        temp += "]";
        return temp;
    }
}
