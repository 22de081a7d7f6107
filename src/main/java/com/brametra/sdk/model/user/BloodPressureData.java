package com.brametra.sdk.model.user;

import com.brametra.sdk.command.code.CommandCodes;

/**
 * Decodes one blood-pressure reading from a device frame and grades it into blood_pressure_result.
 */
public class BloodPressureData {
	// 收缩压
	public int systolic_pressure;
	// 舒张压
	public int diastolic_pressure;
	// 心跳
	public int heart_rate;
	public int heart_result;
	public int key;
	public String time = "";
	public int blood_pressure_result;

	/**
	 * The frame must hold at least CommandCodes.codeUpperT + 9 bytes. Otherwise the first read
	 * past the end throws, and any fields already read keep their new values. Masking with 0xff
	 * yields 0 to 255 rather than negative bytes.
	 */
	public void set_data(byte[] data_frame, String time) {
		systolic_pressure = data_frame[CommandCodes.codeUpperT + 4] & 0xff;// 收缩压
		diastolic_pressure = data_frame[CommandCodes.codeUpperT + 5] & 0xff;// 舒张压
		heart_rate = data_frame[CommandCodes.codeUpperT + 6] & 0xff;// 心跳
		heart_result = data_frame[CommandCodes.codeUpperT + 7] & 0xff;// 心跳异常标志
		key = data_frame[CommandCodes.codeUpperT + 8] & 0xff;
		this.time = time;
		// This table gives a first grade from the systolic and diastolic bands. The chain after it
		// keeps a low grade and otherwise replaces that grade whenever one of its conditions holds,
		// so the table's value survives only when none of them match.
		if (systolic_pressure < 90) {// 收缩压
			if (diastolic_pressure < 60) {// 舒张压
				blood_pressure_result = -1;// 收缩压偏低,舒张压偏低
			} else if (diastolic_pressure < 85) {
				blood_pressure_result = -1;// 收缩压偏低,舒张压正常
			} else if (diastolic_pressure < 90) {
				blood_pressure_result = -1;// 收缩压偏低
			} else if (diastolic_pressure < 100) {
				blood_pressure_result = 5;
			} else if (diastolic_pressure < 110) {
				blood_pressure_result = 5;
			} else {
				blood_pressure_result = 5;
			}
		} else if (systolic_pressure < 130) {// 收缩压
			if (diastolic_pressure < 60) {// 舒张压
				blood_pressure_result = -1;// 收缩压正常,舒张压偏低
			} else if (diastolic_pressure < 85) {
				blood_pressure_result = 0;// 收缩压正常,舒张压正常
			} else if (diastolic_pressure < 90) {
				blood_pressure_result = 0;// 收缩压正常
			} else if (diastolic_pressure < 100) {
				blood_pressure_result = 5;
			} else if (diastolic_pressure < 110) {
				blood_pressure_result = 5;
			} else {
				blood_pressure_result = 5;
			}
		} else if (systolic_pressure < 140) {// 收缩压
			if (diastolic_pressure < 60) {// 舒张压
				blood_pressure_result = -1;// 收缩压偏高,舒张压偏低
			} else if (diastolic_pressure < 85) {
				blood_pressure_result = 0;// 收缩压偏高,舒张压正常
			} else if (diastolic_pressure < 90) {
				blood_pressure_result = 6;// 收缩压偏高
			} else if (diastolic_pressure < 100) {
				blood_pressure_result = 1;// 轻度高血压
			} else if (diastolic_pressure < 110) {
				blood_pressure_result = 2;// 中度高血压
			} else {
				blood_pressure_result = 3;// 重度高血压
			}
		} else if (systolic_pressure < 150) {// 收缩压
			if (diastolic_pressure < 60) {// 舒张压
				blood_pressure_result = 4;
			} else if (diastolic_pressure < 85) {
				blood_pressure_result = 4;
			} else if (diastolic_pressure < 90) {
				blood_pressure_result = 4;
			} else if (diastolic_pressure < 100) {
				blood_pressure_result = 1;// 轻度高血压
			} else if (diastolic_pressure < 110) {
				blood_pressure_result = 2;// 中度高血压
			} else {
				blood_pressure_result = 3;// 重度高血压
			}
		} else if (systolic_pressure < 160) {// 收缩压
			if (diastolic_pressure < 60) {// 舒张压
				blood_pressure_result = 4;
			} else if (diastolic_pressure < 85) {
				blood_pressure_result = 4;
			} else if (diastolic_pressure < 90) {
				blood_pressure_result = 4;
			} else if (diastolic_pressure < 100) {
				blood_pressure_result = 2;// 中度高血压
			} else if (diastolic_pressure < 110) {
				blood_pressure_result = 2;// 中度高血压
			} else {
				blood_pressure_result = 3;// 重度高血压
			}
		} else {// 收缩压
			if (diastolic_pressure < 60) {// 舒张压
				blood_pressure_result = 4;
			} else if (diastolic_pressure < 85) {
				blood_pressure_result = 4;
			} else if (diastolic_pressure < 90) {
				blood_pressure_result = 4;
			} else if (diastolic_pressure < 100) {
				blood_pressure_result = 3;// 重度高血压
			} else if (diastolic_pressure < 110) {
				blood_pressure_result = 3;// 重度高血压
			} else {
				blood_pressure_result = 3;// 重度高血压
			}
		}

		// For 135/95 the table gives 1, and this chain also sets 1. For 170/95 no condition here
		// holds, so the table's 3 is kept.
		if (blood_pressure_result == -1) {// 偏低
			// the table's low grade is kept
		} else if (systolic_pressure < 130 && diastolic_pressure < 85) {// 正常
			blood_pressure_result = 0;
		} else if (systolic_pressure < 140 && diastolic_pressure < 90) {// 偏高
			blood_pressure_result = 5;
		} else if (systolic_pressure < 150 && diastolic_pressure < 100) {// 轻度
			blood_pressure_result = 1;
		} else if (systolic_pressure < 160 && diastolic_pressure < 110) {// 中度
			blood_pressure_result = 2;
		} else if (systolic_pressure >= 160 && diastolic_pressure >= 110) {// 重度
			blood_pressure_result = 3;
		}
	}
}
