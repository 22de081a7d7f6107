/*
 * Holds one channel's data in public fields, and builds the SQL that creates the "channel" table.
 * The table's columns and the class's fields only partly line up: station_name, station_code and
 * channel_code exist only as columns, and code and short_name exist only as fields.
 */
package com.brametra.sdk.model.media;

import org.ixvarex.env.app.log.AppLogger;

public class Channel {
	
	public String channel_name;
	public String channel_type;
	public String channel_num;
	public String remote_HomeId;
	public String _id;
	public String logo; 
	public String code; /* 台号*/
	public String short_name; /* 台简称*/
	public int    sort_no; /*显示顺序*/
	public int    my_channel; /*我收藏的电台*/ 

	/**
	 * Prints only the name, type, number and logo; the other fields are left out.
	 */
	public String toString() {
		String result = "channel_name : "+channel_name+" ,channel_type : "+channel_type+" ,channel_num :"+channel_num;
		result += ", logo : " + logo ;
		return result;
	}
	
	/**
     * 返回创建电台频道表的sql语句
     * @return 返回创建电台频道表的sql语句
     */
    public static String makeCreateTableSQL() {
    	// Logs each time the statement is built, and does not create the table itself.
    	AppLogger.debug("Channel", "create table Channel");
    	StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append("channel").append(" (");
        sb.append("station_name VARCHAR(40),");
        sb.append("channel_name VARCHAR(40),");
        sb.append("station_code VARCHAR(20),");
        sb.append("channel_code VARCHAR(20),");
        sb.append("logo VARCHAR(20),");
        sb.append("channel_num VARCHAR(5),");
        sb.append("channel_type VARCHAR(10),");
        sb.append("my_channel INTEGER,");
        sb.append("remote_HomeId VARCHAR(10),");
        sb.append("sort_no INTEGER,");
        // The database assigns _id on insert, so inserts should leave this column out, even though
        // the Java field _id is a String.
        sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        sb.append(");");
        return sb.toString();
    }

}
