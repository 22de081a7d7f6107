/*
 * Holds one blood-pressure reading as plain public fields, along with an optional record id and
 * time string, and prints all of them for logging; the class can be serialized.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;

public class BpDataInfo implements Serializable {
	private static final long serialVersionUID = -8330435425908360513L;

	public String rec_id;
	/** 舒张压 */
	public int diastolic_pressure;
	/** 收缩压 */
	public int systolic_pressure;

	public int heart_rate;

	public String time;

	/**
	 * Leaves every field at its Java default, so rec_id and time start as null.
	 */
	public BpDataInfo() {
	}

	public BpDataInfo(int diastolic_pressure, int systolic_pressure,
			int heart_rate, String time) {
		this.diastolic_pressure = diastolic_pressure;
		this.systolic_pressure = systolic_pressure;
		this.heart_rate = heart_rate;
		this.time = time;
	}

	/**
	 * Neither constructor sets rec_id, so it prints as "null" until it is assigned.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("rec_id=");
		buf.append(rec_id);
		buf.append(", diastolic_pressure=");
		buf.append(diastolic_pressure);
		buf.append(", systolic_pressure=");
		buf.append(systolic_pressure);
		buf.append(", heart_rate=");
		buf.append(heart_rate);
		buf.append(", time=");
		buf.append(time);
		return buf.toString();
	}
}
