/*
 * Holds one program guide entry: its name, date and time text fields, and numeric start and end
 * parts for year, month, day, hour and minute.
 */
package com.brametra.sdk.model.media;

public class Program {
	public String program_week;  // 节目单日期
	public String program_name;  // 节目名称
	public String program_start_time;   // 节目单开始时间
	public String program_end_time;     // 节目单停止时间
	/**
	 * The start has no separate program_start_* prefix; program_year through program_minute hold
	 * the start parts, and the program_end_* fields hold the end.
	 */
	public int    program_tag;
	public int    program_day;
	public int    program_hour;
	public int    program_minute;
	public int    program_month;
	public int    program_year;
	public int    program_end_year;
	public int    program_end_month;
	public int    program_end_day;
	public int    program_end_hour;
	public int    program_end_minute;

	@Override
	public String toString() {
		// Prints only the tag and the name.
		String result = "Program [program_tag : "+program_tag+" ,program_name : "+program_name;
		return result;
	}
	
}
