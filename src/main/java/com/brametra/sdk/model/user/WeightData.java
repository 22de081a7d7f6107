package com.brametra.sdk.model.user;

import com.brametra.sdk.command.code.CommandCodes;

/**
 * A weight scale reading parsed from a message buffer.
 *
 */

public class WeightData {
	
	public int weight_unit;

	public int weight;

	public int impedance;
	
	public String time = "";

	/**
	 * All offsets are relative to CommandCodes.codeUpperT, so msgBuffer must reach at least index
	 * codeUpperT + 8.
	 */
	public void set_data(byte[] msgBuffer, String ts) {
		weight_unit = msgBuffer[CommandCodes.codeUpperT + 4] & 0x0FF;
		// Two bytes, high byte first: 0x01, 0x2C gives 1 * 256 + 44 = 300.
		weight =  (msgBuffer[CommandCodes.codeUpperT + 5] & 0x0FF) * 256 + (msgBuffer[CommandCodes.codeUpperT + 6] & 0x0FF);
		
		// 0xFF in both impedance bytes means no impedance value
		if ((msgBuffer[CommandCodes.codeUpperT + 7] & 0x0FF) != 255 &&
		    (msgBuffer[CommandCodes.codeUpperT + 8] & 0x0FF) != 255  ) {
				impedance = (msgBuffer[CommandCodes.codeUpperT + 7] & 0x0FF) * 256 + (msgBuffer[CommandCodes.codeUpperT + 8] & 0x0FF);
		}else {
			// Reached when either byte alone is 0xFF.
			impedance = -1;
		}
	}

}
