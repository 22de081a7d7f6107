/*
 * Stores and reads the app's local message and login data in one shared SQLite handle, across
 * three tables: share_msg, sys_msg and user_info. initDatabase must run before any other call,
 * because every method reads the static database field it sets. Reads map cursor columns by
 * position into ShareMsg, SysMsg or UserInfo objects, and share messages also get their Base64
 * json_data decoded into video or channel details by attachMediaInfo. Writes mostly go through
 * execSqlWithArgs, whose boolean result only says that no exception was thrown. Failures are
 * caught and logged, and the caller gets a default value such as false, 0, an empty list or null
 * instead of an exception.
 */
package com.brametra.app.cache;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.model.SysMsg;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 数据表操作
 */
@SuppressLint("SimpleDateFormat")
public class DBManager {

	/**
	 * Shared by every method and set only by initDatabase. Until that runs it is null, so each
	 * query throws inside its try block and the method returns its default value.
	 */
	private static SQLiteDatabase database;

	/**
	 * Takes the handle from the CacheDatabase singleton. Call this once before any other method of
	 * this class.
	 */
	public static void initDatabase() {
		database = CacheDatabase.getInstance().getDatabase();
	}

	////////////////////////////////////////////// ShareMsg ///////////////////////////////////

	/** 是否已存在该产品代码、芯片ID的分享消息 */
	public static boolean hasShareMsgByProduct(String product_code, String chip_id) {
		// An empty or null chip ID returns false without querying, so such messages are never
		// reported as duplicates.
		if (TextUtils.isEmpty(chip_id)) {
			return false;
		}
		Cursor cursor = null;
		boolean has = false;
		try {
			// String.valueOf turns a null product_code into the text "null", so the query then
			// matches only rows that hold that literal text.
			cursor = database.rawQuery("select count(*) from share_msg where product_code=? and chip_id=?",
					new String[] { String.valueOf(product_code), String.valueOf(chip_id) });
			// count(*) always yields exactly one row, so reading column 0 after moveToFirst is
			// enough.
			cursor.moveToFirst();
			int ret = cursor.getInt(0);
			if (ret > 0) {
				has = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return has;
	}

	/** 根据产品代码、芯片ID删除消息 */
	public static boolean deleteShareMsgByProductChip(String product_code, String chip_id) {
		boolean ret = false;
		String sql;
		try {
			sql = "DELETE FROM share_msg WHERE "
					+ "PRODUCT_CODE=? and " 
					+ "CHIP_ID=? ; ";

			// A true result means the DELETE ran without error, even if it removed no rows.
			ret = execSqlWithArgs(sql, new Object[] { String.valueOf(product_code), String.valueOf(chip_id) });
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		}
		return ret;
	}

	/** 根据消息主键ID删除消息 */
	public static boolean deleteShareMsg(ShareMsg share_msg) {
		boolean ret = false;
		String sql;
		try {
			sql = "DELETE FROM share_msg WHERE "
					+ "_id=? ; ";

			// Matches on the local primary key _id, so the ShareMsg must come from one of this
			// class's read methods, which fill _id.
			ret = execSqlWithArgs(sql, new Object[] { String.valueOf(share_msg._id) });
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		}
		AppLogger.debug("db.DBManager", "delShareMsg -- 删除消息操作："+ret);
		return ret;
	}
	
	/** 根据消息的trans_id删除消息 */
	public static boolean deleteShareMsgByTransId(String trans_id) {
		AppLogger.debug("db.DBManager", "delShareMsg("+ trans_id +") ");
		boolean ret = false;
		String sql;
		try {
			sql = "DELETE FROM share_msg WHERE "
					+ "trans_id=? ; ";

			// A null trans_id becomes the text "null" through String.valueOf, so it never matches
			// SQL NULL values.
			ret = execSqlWithArgs(sql, new Object[] { String.valueOf(trans_id) });
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		}
		return ret;
	}

	/** 获取所有分享消息的分页数 */
	public static int getShareMsgPageCount(int pagesize, String home_id, String my_mobile) {
		Cursor cursor = null;
		int count = 0;
		int pages = 0; // 消息总页数

		try {
			// Uses the same mobile, home and excluded-type filter as getShareMsgs, so the page
			// count agrees with the pages that method returns.
			cursor = database.rawQuery("select count(*) from share_msg where dest_mobile=? and dest_home_id=? and type not in( '10' , 'wise.req');",
					new String[] { String.valueOf(my_mobile), String.valueOf(home_id) });
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
				// The float division keeps the fraction for Math.ceil. For example, 25 rows with
				// pagesize 10 gives 2.5, which rounds up to 3 pages, and 0 rows gives 0 pages.
				pages = (int) (Math.ceil(count / (float) pagesize));
			} else {
				count = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		AppLogger.debug("db.DBManager", "getAllMsgNum() count = " + count + " page = " + pages);
		return pages;
	}

	/**
	 * Returns one page of share messages for the given mobile and home, newest first. start is a
	 * row offset, not a page number, so page n is start = n * pagesize. Messages whose media data
	 * cannot be parsed are left out, so a page can hold fewer than pagesize items.
	 */
	public static List<ShareMsg> getShareMsgs(int start, int pagesize, String home_id, String my_mobile) {
		Cursor cursor = null;
		LinkedList<ShareMsg> list = new LinkedList<ShareMsg>();
		AppLogger.debug("db.DBManager","getAllMsg() start_num = " + start);
		// A negative offset is clamped to 0, and a pagesize below 1 returns an empty list without
		// querying.
		if (start < 0) {
			start = 0;
		}
		if (pagesize < 1)
			return list;
		try {
			String sql = "select _id,type,src_mobile,src_user_name,src_user_icon,src_home_id,src_home_name,dest_mobile,dest_home_id,title,desc,user_comment,send_time,url,pic_url,json_data,dev_addr,old_addr,dev_type,product_code,product_name,dev_name,chip_id,trans_id,is_wifi,trigger_type,trigger_src,create_time,msg_id,net_mode from share_msg "
					+ "where "
					+ "dest_mobile=?" + " and "
					+ "dest_home_id=? and type not in( '10' , 'wise.req') order by " 
					+ "send_time desc, _id desc limit " + pagesize
					+ " offset " + start + ";";
			AppLogger.debug("db.DBManager", "getAllMsg() sql = " + sql);
			cursor = database.rawQuery(sql, new String[] { String.valueOf(my_mobile), String.valueOf(home_id) });
			AppLogger.debug("db.DBManager", "getAllMsg() cursor size = " + cursor.getCount());
			// The column indices below follow the select list above. Adding or reordering a column
			// needs matching changes in both places and in getShareMsgsByTypes.
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				ShareMsg share_msg = new ShareMsg();
				share_msg._id = cursor.getString(0);
				share_msg.type = cursor.getString(1);
				share_msg.src_mobile = cursor.getString(2);
				share_msg.src_user_name = cursor.getString(3);
				share_msg.src_user_icon = cursor.getString(4);
				share_msg.src_home_id = cursor.getString(5);
				share_msg.src_home_name = cursor.getString(6);
				share_msg.dest_mobile = cursor.getString(7);
				share_msg.dest_home_id = cursor.getString(8);
				share_msg.title = cursor.getString(9);
				share_msg.desc = cursor.getString(10);
				share_msg.user_comment = cursor.getString(11);
				share_msg.send_time = cursor.getString(12);
				share_msg.url = cursor.getString(13);
				share_msg.pic_url = cursor.getString(14);
				share_msg.json_data = cursor.getString(15);
				share_msg.dev_addr = cursor.getString(16);
				share_msg.old_addr = cursor.getString(17);
				share_msg.dev_type = cursor.getInt(18);
				share_msg.product_code = cursor.getString(19);
				share_msg.product_name = cursor.getString(20);
				share_msg.dev_name = cursor.getString(21);
				share_msg.chip_id = cursor.getString(22);
				share_msg.trans_id = cursor.getString(23);
				share_msg.is_wifi = cursor.getInt(24);
				share_msg.trigger_type = cursor.getString(25);
				share_msg.trigger_src = cursor.getString(26);
				share_msg.create_time = cursor.getString(27);
				share_msg.msg_id = cursor.getString(28);
				share_msg.net_mode = cursor.getString(29);

				// attachMediaInfo both fills video_info or channelInfo and decides whether the row
				// is kept.
				if (attachMediaInfo(share_msg)) {
					list.add(share_msg);
				}
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/** 按消息类型获取分享消息，同一芯片ID只保留最后一条 */
	public static List<ShareMsg> getShareMsgsByTypes(String dest_mobile, List<String> types) {
		Cursor cursor = null;
		List<ShareMsg> list = new LinkedList<ShareMsg>();
		try {
			String type_sql = "";
			List<String> args = new ArrayList<String>();
			args.add(String.valueOf(dest_mobile));
			// Builds one placeholder per type. For types [a, b], str becomes "(?,?," and the
			// substring drops the trailing comma to give "(?,?)", and args becomes [dest_mobile,
			// a, b] in the same order as the placeholders.
			if (types != null && types.size() > 0) {
				String str = "(";
				for (int i = 0; i < types.size(); i++) {
					str = str + "?,";
					args.add(String.valueOf(types.get(i)));
				}
				type_sql = str.substring(0, str.length() - 1) + ")";
			}
			String sql = "select _id,type,src_mobile,src_user_name,src_user_icon,src_home_id,src_home_name,dest_mobile,dest_home_id,title,desc,user_comment,send_time,url,pic_url,json_data,dev_addr,old_addr,dev_type,product_code,product_name,dev_name,chip_id,trans_id,is_wifi,trigger_type,trigger_src,create_time,msg_id,net_mode from share_msg "
					+ "where "
					+ "dest_mobile=? and type in " + type_sql + ";";
			cursor = database.rawQuery(sql, args.toArray(new String[args.size()]));
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				ShareMsg share_msg = new ShareMsg();
				share_msg._id = cursor.getString(0);
				share_msg.type = cursor.getString(1);
				share_msg.src_mobile = cursor.getString(2);
				share_msg.src_user_name = cursor.getString(3);
				share_msg.src_user_icon = cursor.getString(4);
				share_msg.src_home_id = cursor.getString(5);
				share_msg.src_home_name = cursor.getString(6);
				share_msg.dest_mobile = cursor.getString(7);
				share_msg.dest_home_id = cursor.getString(8);
				share_msg.title = cursor.getString(9);
				share_msg.desc = cursor.getString(10);
				share_msg.user_comment = cursor.getString(11);
				share_msg.send_time = cursor.getString(12);
				share_msg.url = cursor.getString(13);
				share_msg.pic_url = cursor.getString(14);
				share_msg.json_data = cursor.getString(15);
				share_msg.dev_addr = cursor.getString(16);
				share_msg.old_addr = cursor.getString(17);
				share_msg.dev_type = cursor.getInt(18);
				share_msg.product_code = cursor.getString(19);
				share_msg.product_name = cursor.getString(20);
				share_msg.dev_name = cursor.getString(21);
				share_msg.chip_id = cursor.getString(22);
				share_msg.trans_id = cursor.getString(23);
				share_msg.is_wifi = cursor.getInt(24);
				share_msg.trigger_type = cursor.getString(25);
				share_msg.trigger_src = cursor.getString(26);
				share_msg.create_time = cursor.getString(27);
				share_msg.msg_id = cursor.getString(28);
				share_msg.net_mode = cursor.getString(29);

				if (attachMediaInfo(share_msg)) {
					list.add(share_msg);
				}
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Unlike getShareMsgs, this filters only by dest_mobile, not by home, and the result is
		// reduced to one message per chip_id.
		return removeDuplicateChips(list);
	}

	/** 同一芯片ID的消息只保留最后出现的一条 */
	private static List<ShareMsg> removeDuplicateChips(List<ShareMsg> list) {
		List<ShareMsg> result = new ArrayList<ShareMsg>();
		for (int i = 0; i < list.size(); i++) {
			ShareMsg share_msg = list.get(i);
			// For chips [A, B, A], result goes [A], then [A, B], then A's earlier entry is removed
			// and A is appended again, giving [B, A]. The kept message is the latest in cursor
			// order, and it moves to the end.
			int index = indexOfChip(result, share_msg.chip_id);
			if (index < 0) {
				result.add(share_msg);
			} else {
				result.remove(index);
				result.add(share_msg);
			}
		}
		return result;
	}

	/** 查找芯片ID所在的位置，没有返回-1 */
	private static int indexOfChip(List<ShareMsg> list, String chip_id) {
		for (int i = 0; i < list.size(); i++) {
			// Compares exact strings, so chip IDs that differ only in case count as separate
			// chips.
			if (list.get(i).chip_id.equals(chip_id)) {
				return i;
			}
		}
		return -1;
	}

	/** 解析消息附带的视频、频道信息，解析失败返回false */
	private static boolean attachMediaInfo(ShareMsg share_msg) {
		boolean ret = false;
		// A portal_video message with missing or unparsable json_data returns false, so the read
		// methods drop it.
		if (share_msg.type.equals("portal_video")) {
			VideoInfo info = parseVideoInfo(share_msg.json_data);
			if (info == null) {
				return ret;
			}
			share_msg.video_info = info;
		} else if (share_msg.type.equals("user_video")) {
			VideoInfo info = parseVideoInfo(share_msg.json_data);
			if (info != null) {
				share_msg.video_info = info;
			} else {
				VideoInfo video_info = new VideoInfo();
				video_info.id = StringUtil.parseIntOrZero(share_msg._id);
				share_msg.video_info = video_info;
			}
		} else if (share_msg.type.equals("chl_video")) {
			ChannelInfo info = parseChannelInfo(share_msg.json_data);
			if (info == null) {
				return ret;
			}
			share_msg.channelInfo = info;
		}
		// Any other type needs no media data and is always kept.
		ret = true;
		return ret;
	}

	private static VideoInfo parseVideoInfo(String str) {
		VideoInfo video_info = null;
		if (str != null && !str.equals("")) {
			// json_data holds Base64 text. It is decoded before VideoInfo.getVideoInfo reads it,
			// and a null or empty value returns null without decoding.
			str = Base64Codec.decode(str);
			video_info = VideoInfo.getVideoInfo(str);
		}
		return video_info;
	}

	private static ChannelInfo parseChannelInfo(String str) {
		ChannelInfo info = null;
		if (str != null && !str.equals("")) {
			str = Base64Codec.decode(str);
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(str);
				// Invalid JSON is logged and leaves info null, which makes attachMediaInfo drop
				// the message.
				info = ChannelInfo.fromJson(jsonObj);
			} catch (JSONException e) {
				e.printStackTrace();
				AppLogger.errorException("db.DBManager", e);
			}
		}
		return info;
	}

	// /////////////////////////////////////////////////////////// sys message
	/** 插入一条数据 */
	public static void insertSysMsg(SysMsg sysMsg) {
		// A system message counts as a duplicate when the same src_home_id and msg_id already
		// exist, and then nothing is written. hasSysMsg checks a different key, msg_id with
		// dest_mobile.
		SysMsg sysMsg2 = getSysMsgByMsgId(sysMsg.src_home_id, sysMsg.msg_id);
		if (sysMsg2 != null) 
		{
			return;
		}
		SQLiteStatement statement = null;
		try {
			statement = database.compileStatement("INSERT INTO sys_msg (SRC_HOME_ID,SRC_HOME_NAME,SRC_HOME_ICON,SRC_MOBILE,SRC_USER_NAME,SRC_USER_ICON,  "
					+ "DEST_HOME_ID,DEST_HOME_NAME,DEST_HOME_ICON,DEST_MOBILE,DEST_USER_NAME,DEST_USER_ICON, "
					+ "USER_COMMENT ,TYPE, FLAG, SEND_TIME, MSG_ID "
					+ " )  "
					+ "VALUES(?,?,?,?,?,?,  "
					+ "?,?,?,?,?,?,  "
					+ "?,?,?,?,?" 
					+ "  )");

			// SQLiteStatement.bindString rejects null, so every SysMsg field here must be
			// non-null. A null makes the insert fail inside the try, and no row is added.
			statement.bindString(1, sysMsg.src_home_id);
			statement.bindString(2, sysMsg.src_home_name);
			statement.bindString(3, sysMsg.src_home_icon);
			statement.bindString(4, sysMsg.src_mobile);
			statement.bindString(5, sysMsg.src_user_name);
			statement.bindString(6, sysMsg.src_user_icon);

			statement.bindString(7, sysMsg.dest_home_id);
			statement.bindString(8, sysMsg.dest_home_name);
			statement.bindString(9, sysMsg.dest_home_icon);
			statement.bindString(10, sysMsg.dest_mobile);
			statement.bindString(11, sysMsg.dest_user_name);
			statement.bindString(12, sysMsg.dest_user_icon);

			statement.bindString(13, sysMsg.user_comment);
			statement.bindString(14, sysMsg.type);
			statement.bindString(15, sysMsg.flag);
			statement.bindString(16, sysMsg.send_time);
			statement.bindString(17, sysMsg.msg_id);

			statement.execute();

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		} finally {
			if (statement != null) {
				statement.close();
			}
		}
	}

	/**
	 * 插入一条数据
	 */
	public static void insertShareMsg(ShareMsg shareMsg, UserInfo loginUser) {
		SQLiteStatement statement = null;
		try {
			// 28 placeholders plus the datetime call fill the 29 listed columns, so create_time
			// always comes from the device's local clock at insert time, not from the message.
			statement = database.compileStatement("INSERT INTO share_msg (TYPE,SRC_MOBILE,SRC_USER_NAME,SRC_USER_ICON,SRC_HOME_ID,SRC_HOME_NAME,DEST_MOBILE,DEST_HOME_ID,  "
					+ "TITLE,DESC,USER_COMMENT, SEND_TIME,URL,PIC_URL,JSON_DATA,DEV_ADDR,OLD_ADDR,DEV_TYPE,PRODUCT_CODE,PRODUCT_NAME,DEV_NAME,CHIP_ID,TRANS_ID,IS_WIFI,"
					+ "TRIGGER_TYPE, TRIGGER_SRC, MSG_ID, NET_MODE, CREATE_TIME)  "
					+ "VALUES"
					+ "(?,?,?,?,?," +
					/**/"?,?,?,?,?," +
					/**/"?,?,?,?,?," +
					/**/"?,?,?,?,?," +
					/**/"?,?,?,?,?," +
					/**/"?,?,?,datetime('now', 'localtime'))");
			statement.bindString(1, shareMsg.type);
			statement.bindString(2, shareMsg.src_mobile);
			statement.bindString(3, shareMsg.src_user_name);
			statement.bindString(4, shareMsg.src_user_icon);
			statement.bindString(5, shareMsg.src_home_id);
			statement.bindString(6, shareMsg.src_home_name);
			// The destination mobile and home come from the logged-in user, not from the message.
			// The read methods filter on these columns, so the stored row belongs to that user's
			// current home.
			statement.bindString(7, loginUser.mobile);
			statement.bindString(8, loginUser.home_id);
			// Optional fields go through bindStringOrNull so they store SQL NULL. The plain
			// bindString calls require non-null values.
			bindStringOrNull(statement, 9, shareMsg.title);
			statement.bindString(10, shareMsg.desc);
			statement.bindString(11, shareMsg.user_comment);
			statement.bindString(12, shareMsg.send_time);
			bindStringOrNull(statement, 13, shareMsg.url);
			bindStringOrNull(statement, 14, shareMsg.pic_url);
			bindStringOrNull(statement, 15, shareMsg.json_data);
			bindStringOrNull(statement, 16, shareMsg.dev_addr);
			bindStringOrNull(statement, 17, shareMsg.old_addr);
			// Numeric fields are stored as their decimal text. For String fields, adding "" turns
			// null into the text "null", so trigger_type, trigger_src and net_mode never bind
			// null.
			statement.bindString(18, shareMsg.dev_type + "");
			statement.bindString(19, shareMsg.product_code);
			statement.bindString(20, shareMsg.product_name);
			statement.bindString(21, shareMsg.dev_name);
			statement.bindString(22, shareMsg.chip_id);
			statement.bindString(23, shareMsg.trans_id);
			statement.bindString(24, shareMsg.is_wifi + "");
			statement.bindString(25, shareMsg.trigger_type + "");
			statement.bindString(26, shareMsg.trigger_src + "");
			String msg_id2;
			// A missing msg_id is stored as an empty string. hasShareMsg returns false for an
			// empty msgId, so such rows are never found when checking for duplicates.
			if (shareMsg.msg_id == null) {
				msg_id2 = "";
			} else {
				msg_id2 = shareMsg.msg_id;
			}
			
			statement.bindString(27, msg_id2);
			statement.bindString(28, shareMsg.net_mode + "");
			statement.execute();

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		} finally {
			if (statement != null) {
				statement.close();
			}
		}
	}

	/** 绑定字符串参数，值为null时绑定NULL */
	private static void bindStringOrNull(SQLiteStatement statement, int index, String value) {
		// Needed because SQLiteStatement.bindString does not accept null, while bindNull stores
		// SQL NULL.
		if (value == null) {
			statement.bindNull(index);
		} else {
			statement.bindString(index, value);
		}
	}

	/** 根据来源家庭、目标家庭和消息标志删除消息数据。多对一操作 */
	public static boolean deleteSysMsgsByFlag(SysMsg sysMsg, String type) {
		String sql;
		boolean isOk = false;
		try {
			String home_id_sql = "src_home_id"
					+ "=? and ";
			String dst_home_id = "dest_home_id" + "=? and ";
			// The type argument is compared with the flag column, not the type column, so this
			// removes every row between the two homes that has that flag value.
			String msg_type = "flag" + "=?";

			sql = "DELETE FROM sys_msg WHERE "
					+ home_id_sql
					+ dst_home_id
					+ msg_type;
			isOk = execSqlWithArgs(sql, new Object[] { String.valueOf(sysMsg.src_home_id),
					String.valueOf(sysMsg.dest_home_id), String.valueOf(type) });
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		}
		return isOk;
	}

	/** 获取未处理的系统消息数 */
	public static int getUnhandledMsgCount(String home_id) {
		String sql = null;
		Cursor cursor = null;
		int count = 0;
		try {
			sql = "select count(*) from sys_msg where " 
					+ "DEST_HOME_ID=?"
					+ " and FLAG='0';";
			cursor = database.rawQuery(sql, new String[] { String.valueOf(home_id) });
			AppLogger.debug("db.DBManager", "get_not_handle_msg_count() cursor size = " + cursor.getCount());
			cursor.moveToFirst();
			// count(*) returns a single row, so the loop runs once and count holds that value.
			while (cursor.isAfterLast() == false) {
				count = cursor.getInt(0);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	/** 获取所有系统消息 */
	public static List<SysMsg> getSysMsgs(String home_id) {
		String sql;
		Cursor cursor = null;
		LinkedList<SysMsg> list = new LinkedList<SysMsg>();
		try {
			// select * relies on the table's own column order. The indices 0 to 17 below assume
			// _id first, then the source fields, destination fields, user_comment, type, flag,
			// send_time and msg_id.
			sql = "select * from sys_msg where " 
					+ "DEST_HOME_ID=? and " 
					+ "type in ('1', '2', '3') order by " 
					+ "flag, send_time desc limit 100;";
			cursor = database.rawQuery(sql, new String[] { String.valueOf(home_id) });
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				SysMsg sysMsg = new SysMsg();
				sysMsg._id = cursor.getString(0);
				sysMsg.src_home_id = cursor.getString(1);
				sysMsg.src_home_name = cursor.getString(2);
				sysMsg.src_home_icon = cursor.getString(3);
				sysMsg.src_mobile = cursor.getString(4);
				sysMsg.src_user_name = cursor.getString(5);
				sysMsg.src_user_icon = cursor.getString(6);

				sysMsg.dest_home_id = cursor.getString(7);
				sysMsg.dest_home_name = cursor.getString(8);
				sysMsg.dest_home_icon = cursor.getString(9);
				sysMsg.dest_mobile = cursor.getString(10);
				sysMsg.dest_user_name = cursor.getString(11);
				sysMsg.dest_user_icon = cursor.getString(12);

				sysMsg.user_comment = cursor.getString(13);
				sysMsg.type = cursor.getString(14);
				sysMsg.flag = cursor.getString(15);
				sysMsg.send_time = cursor.getString(16);
				sysMsg.msg_id = cursor.getString(17);

				// moveToNext runs before list.add, but sysMsg is already filled, so no row is lost
				// or shifted.
				cursor.moveToNext();
				list.add(sysMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/** 更新邀请消息状态，变为已经处理过了处理 */
	public static boolean updateMsgStatus(String flag, String msg_id) {
		String sql = "";
		boolean ret = false;
		try {
			// Changes only rows still flagged '0', so a second call for the same msg_id changes
			// nothing. The first argument, named flag, is written to the type column, and flag
			// itself is always set to 1.
			sql = "update sys_msg set flag=1, "
					+ "type=? " 
					+ "where flag='0' and " 
					+ "msg_id=?";   
			// Returns true even when no row matched, because execSqlWithArgs reports only whether
			// an exception was thrown.
			ret = execSqlWithArgs(sql, new Object[] { String.valueOf(flag), String.valueOf(msg_id) });
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		}
		AppLogger.debug("db.DBManager", "update_invite_msg_status() 修改消息状态SQL=" + sql + ", 结果=" + ret);
		return ret;
	}

	/** 根据系统消息主键ID删除消息 */
	public static boolean deleteSysMsg(SysMsg sysMsg) {
		String sql;
		boolean ret = false;
		try {
			sql = "DELETE FROM sys_msg WHERE "
					+ "_id=? ; ";

			ret = execSqlWithArgs(sql, new Object[] { String.valueOf(sysMsg._id) });
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		}
		return ret;
	}

	/** 根据来源家庭ID和消息 id （不是主键，是服务器的id） 获取消息 */
	public static SysMsg getSysMsgByMsgId(String src_home_id, final String msg_id) {
		String sql;
		Cursor cursor = null;
		LinkedList<SysMsg> list = new LinkedList<SysMsg>();
		try {
			// The key is the source home plus the server's msg_id. insertSysMsg uses this lookup
			// to skip duplicates.
			sql = "select * from sys_msg where SRC_HOME_ID=?"
					+ " and "
					+ "msg_id"
					+ "=?;";

			cursor = database.rawQuery(sql, new String[] { String.valueOf(src_home_id), String.valueOf(msg_id) });
			AppLogger.debug("db.DBManager", "getSysMsgByMsgId() cursor size = " + cursor.getCount());
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				SysMsg sysMsg = new SysMsg();
				sysMsg._id = cursor.getString(0);
				sysMsg.src_home_id = cursor.getString(1);
				sysMsg.src_home_name = cursor.getString(2);
				sysMsg.src_home_icon = cursor.getString(3);
				sysMsg.src_mobile = cursor.getString(4);
				sysMsg.src_user_name = cursor.getString(5);
				sysMsg.src_user_icon = cursor.getString(6);

				sysMsg.dest_home_id = cursor.getString(7);
				sysMsg.dest_home_name = cursor.getString(8);
				sysMsg.dest_home_icon = cursor.getString(9);
				sysMsg.dest_mobile = cursor.getString(10);
				sysMsg.dest_user_name = cursor.getString(11);
				sysMsg.dest_user_icon = cursor.getString(12);

				sysMsg.user_comment = cursor.getString(13);
				sysMsg.type = cursor.getString(14);
				sysMsg.flag = cursor.getString(15);
				sysMsg.send_time = cursor.getString(16);
				sysMsg.msg_id = cursor.getString(17);
				cursor.moveToNext();
				list.add(sysMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// pop takes the first row in cursor order when several match, and null means no match or a
		// failed query.
		return list.size() > 0 ? list.pop() : null;
	}

	////////////////////////////////////////////// User Info //////////////////////////////////

	/** 插入一条用户登录记录 */
	public static boolean insertUserInfo(UserInfo info) {
		boolean ret = false;
		String sql;
		try {
			// This pattern produces text that sorts in time order as a plain string, which
			// getAllUsers depends on when it orders by login_time desc.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String login_time = format.format(new Date());

			sql = "INSERT INTO user_info" 
					+ " (" 
					+ "id, name, icon, sign, mobile, type, gender, height, age_range , sport_level, "
					+ "home_id , home_name, home_icon, home_sign, login_pwd, login_time, login_auto, login_rempwd) "
					+ "VALUES" 
					+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? );";
			// String.valueOf stores null text fields as the text "null". The int fields gender,
			// height, age_range, sport_level, auto_login and rempsw are passed boxed, so they bind
			// as integers.
			Object[] args = { String.valueOf(info.user_id), String.valueOf(info.name), String.valueOf(info.icon_path),
					String.valueOf(info.sign), String.valueOf(info.mobile), String.valueOf(info.user_type),
					info.gender, info.height, info.age_range, info.sport_level,
					String.valueOf(info.home_id), String.valueOf(info.home_name), String.valueOf(info.home_icon),
					String.valueOf(info.home_sign), String.valueOf(info.password),
					login_time, info.auto_login, info.rempsw };
			
			ret = execSqlWithArgs(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		}
		return ret;
	}

	/** 更新当前用户的家庭名字、标识信息 **/
	public static boolean updateUserHomeInfo(String user_mobile, String home_icon, String home_name, String home_sign) {
		String sql;
		boolean ret = false;
		try {
			// Matches by mobile only, so every stored login row with that mobile is updated.
			sql = "update user_info set home_name=?, home_sign=?, home_icon=? where mobile=?";
			ret = execSqlWithArgs(sql, new Object[] { String.valueOf(home_name), String.valueOf(home_sign),
					String.valueOf(home_icon), String.valueOf(user_mobile) });
			if (ret == false) {
				AppLogger.error("db.DBManager", "updateUserHomeInfo() 更新登录用户的家庭信息异常sql=" + sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		}
		return ret;
	}

	/** 获取最新一条分享消息和系统消息的发送时间 */
	public static String[] getLatestSendTimes_key(String home_id, String mobile) {
		String[] times = new String[2];
		Cursor cursor = null;
		try {
			// Element 0 holds the newest share_msg send_time and element 1 the newest sys_msg
			// send_time. Each is "" when its table has no matching row, and stays null if the
			// query throws first.
			cursor = database.rawQuery("select send_time from share_msg where dest_mobile=? and dest_home_id=?"
					+ " order by send_time desc limit 1",
					new String[] { String.valueOf(mobile), String.valueOf(home_id) });
			cursor.moveToFirst();
			String time = "";
			while (cursor.isAfterLast() == false) {
				time = cursor.getString(0);
				cursor.moveToNext();
			}
			times[0] = time;
			// The first cursor is closed here because the variable is reused next. The finally
			// block closes only the second cursor.
			cursor.close();
			cursor = database.rawQuery("select send_time from sys_msg where dest_mobile=? and dest_home_id=?"
					+ " order by send_time desc limit 1",
					new String[] { String.valueOf(mobile), String.valueOf(home_id) });
			cursor.moveToFirst();
			time = "";
			while (cursor.isAfterLast() == false) {
				time = cursor.getString(0);
				cursor.moveToNext();
			}
			times[1] = time;
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return times;
	}

	// 获取最新的用户列表(登录过的，最新的一个)
	public static UserInfo getLastLoginUser() {
		List<UserInfo> list = getAllUsers();
		AppLogger.debug("db.DBManager", "getLastLoginUser() , list size = " + list.size());
		// getAllUsers sorts by login_time descending, so the head is the most recent login. An
		// empty table returns null.
		return !list.isEmpty() ? list.get(0) : null;
	}

	private static List<UserInfo> getAllUsers() {
		Cursor cursor = null;
		LinkedList<UserInfo> list = new LinkedList<UserInfo>();
		try {
			String sql = "select " 
					+ "id, name, icon, sign, mobile, type, gender, height, age_range , sport_level, "
					+ "home_id , home_name, home_icon, home_sign, login_pwd, login_time, login_auto, login_rempwd"
					+ " from user_info"
					+ " order by " 
					+ "login_time desc;";

			cursor = database.rawQuery(sql, null);
			AppLogger.debug("db.DBManager", "getLastLoginUserList() cursor size = " + cursor.getCount());

			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				UserInfo info = new UserInfo();
				info.user_id = cursor.getString(0);
				info.name = cursor.getString(1);
				info.icon_path = cursor.getString(2);
				info.sign = cursor.getString(3);
				info.mobile = cursor.getString(4);
				info.user_type = cursor.getString(5);
				info.gender = cursor.getInt(6);
				info.height = cursor.getInt(7);
				info.age_range = cursor.getInt(8);
				info.sport_level = cursor.getInt(9);
				info.home_id = cursor.getString(10);
				info.home_name = cursor.getString(11);
				info.home_icon = cursor.getString(12);
				info.home_sign = cursor.getString(13);
				info.password = cursor.getString(14);
				info.login_time = cursor.getString(15);
				info.auto_login = cursor.getInt(16);
				info.rempsw = cursor.getInt(17);
				
				cursor.moveToNext();
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/** 获取最近登录的若干用户 */
	public static List<UserInfo> getRecentUsers(int users_num) {
		List<UserInfo> all_users = getAllUsers();
		List<UserInfo> users;
		// A count at or above the number of stored users returns the full list, and a count of 0
		// or less returns an empty list. For 5 stored users and users_num 3, the 3 most recent are
		// copied.
		if (users_num >= all_users.size()) {
			users = all_users;
		} else {
			users = new ArrayList<UserInfo>();
			for (int i = 0; i < users_num; i++) {
				users.add(all_users.get(i));
			}
		}
		return users;
	}

	/** 根据ID和电话号码拿用户对象 */
	public static UserInfo getUserByIdOrMobile(String user_id, String mobile) {
		Cursor cursor = null;
		UserInfo info = null;
		try {
			String sql = "select "
					+ "id, name, icon, sign, mobile, type, gender, height, age_range , sport_level, "
					+ "home_id , home_name, home_icon, home_sign, login_pwd, login_time, login_auto, login_rempwd "
					+ "from user_info "
					+ "where "
					+ "ID = ? or " 
					+ "mobile = ?;";

			cursor = database.rawQuery(sql, new String[] { user_id, mobile });

			cursor.moveToFirst();
			// Without a matching row the method returns this empty UserInfo, not null. It returns
			// null only if the query throws first.
			info = new UserInfo();
			// Either the ID or the mobile may match. With several rows, each one overwrites info,
			// so the last row read is returned.
			while (cursor.isAfterLast() == false) {
				info = new UserInfo();
				info.user_id = cursor.getString(0);
				info.name = cursor.getString(1);
				info.icon_path = cursor.getString(2);
				info.sign = cursor.getString(3);
				info.mobile = cursor.getString(4);
				info.user_type = cursor.getString(5);
				info.gender = cursor.getInt(6);
				info.height = cursor.getInt(7);
				info.age_range = cursor.getInt(8);
				info.sport_level = cursor.getInt(9);
				info.home_id = cursor.getString(10);
				info.home_name = cursor.getString(11);
				info.home_icon = cursor.getString(12);
				info.home_sign = cursor.getString(13);
				info.password = cursor.getString(14);
				info.login_time = cursor.getString(15);
				info.auto_login = cursor.getInt(16);
				info.rempsw = cursor.getInt(17);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return info;
	}

	/** 删除数据表中该用户名或手机号的登录记录。返回操作结果 */
	public static boolean deleteUserInfo(UserInfo info) {
		String sql;
		boolean ret = false;
		try {
			// Removes every row that shares either the name or the mobile, which saveUser relies
			// on to keep one row per user.
			sql = "DELETE FROM user_info WHERE "
					+ "name=? OR mobile=?;";
			ret = execSqlWithArgs(sql, new Object[] { String.valueOf(info.name), String.valueOf(info.mobile) });
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error("db.DBManager", "deleteUserInfo() 删除登录用户信息异常=" + AppRuntime.stackTraceToString(e));
			AppLogger.errorException("db.DBManager", e);
		}
		AppLogger.debug("db.DBManager", "deleteUserInfo() 删除用户登录信息[" + info.mobile + "]结果=" + ret);
		return ret;
	}

	/** 删除数据表中该手机号的登录记录。返回操作结果 */
	public static boolean deleteUserByMobile(String mobile) {
		boolean ret = false;
		try {
			String sql = "delete from user_info where "
					+ "mobile"
					+ "=?";
			// Unlike deleteUserInfo, this matches only the mobile, so rows with the same name but
			// another mobile stay.
			ret = execSqlWithArgs(sql, new Object[] { String.valueOf(mobile) });
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error("db.DBManager", "deleteUserInfo() 删除登录用户信息异常=" + AppRuntime.stackTraceToString(e));
			AppLogger.errorException("db.DBManager", e);
		}
		AppLogger.debug("db.DBManager", "deleteUserInfo() 删除用户登录信息[" + mobile + "]结果=" + ret);
		return ret;
	}

	// //////////////////////////////////////// 通用操作
	/**
	 * 清空当前用户的所有系统消息
	 */
	public static void clearSysMsgs(String dest_mobile) {
		String sql;
		try {
			// Deletes across all homes for this mobile, while the share message reads also filter
			// by home.
			sql = "delete from sys_msg where dest_mobile=?";
			execSqlWithArgs(sql, new Object[] { String.valueOf(dest_mobile) });
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		}
		AppLogger.debug("db.DBManager", "cleanSysMsg() 清空用户=" + dest_mobile + "的系统消息");
	}

	/**
	 * 判定当前用户是否已经有这条系统消息
	 */
	public static boolean hasSysMsg(String msgId, String dest_mobile) {
		boolean has = false;
		String sql;
		Cursor cursor = null;
		try {
			// Keyed by msg_id and dest_mobile. insertSysMsg instead skips rows that already have
			// the same src_home_id and msg_id.
			sql = "select count(*) from sys_msg where msg_id=? and dest_mobile=?";
			cursor = database.rawQuery(sql, new String[] { String.valueOf(msgId), String.valueOf(dest_mobile) });
			cursor.moveToFirst();
			if (cursor.getInt(0) > 0) {
				has = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return has;
	}

	/**
	 * 清空当前用户的所有分享消息
	 */
	public static void clearShareMsgs(String dest_mobile) {
		String sql;
		try {
			sql = "delete from share_msg" 
					+ " where dest_mobile=?";
			execSqlWithArgs(sql, new Object[] { String.valueOf(dest_mobile) });
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		}
		AppLogger.debug("db.DBManager", "cleanShareMsg() 清空用户=" + dest_mobile + "的分享消息");
	}

	/**
	 * 是否已经有这个消息，判定去重
	 */
	public static boolean hasShareMsg(String msgId, String dest_mobile) {
		boolean has = false;
		Cursor cursor = null;
		// An empty msgId is never a duplicate, which matches insertShareMsg storing a missing
		// msg_id as "".
		if (TextUtils.isEmpty(msgId)) {
			return has;
		}
		try {
			cursor = database.rawQuery("select count(*) from share_msg where msg_id=? and dest_mobile=?",
					new String[] { String.valueOf(msgId), String.valueOf(dest_mobile) });
			cursor.moveToFirst();
			int ret = cursor.getInt(0);
			if (ret > 0) {
				has = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return has;
	}

	public static void saveUser(UserInfo userinfo) {
		// Deleting first leaves a single row per name or mobile, and the insert stamps a fresh
		// login_time, so this user becomes getLastLoginUser's result.
		deleteUserInfo(userinfo);
		insertUserInfo(userinfo);
	}

	/**
	 * Runs SQL text as given, with no binding, and returns true when no exception was thrown.
	 */
	public static boolean execSql(String sql) {
		AppLogger.debug("db.DBManager", "EXEC SQL: " + sql);
		boolean ret = false;
		try {
			database.execSQL(sql);
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		}
		return ret;
	}

	/** 执行带绑定参数的SQL，参数值不写入日志 */
	private static boolean execSqlWithArgs(String sql, Object[] args) {
		// Logs only the SQL text with its placeholders, not the bound values. true means the
		// statement ran without an exception, not that any row changed.
		AppLogger.debug("db.DBManager", "EXEC SQL: " + sql);
		boolean ret = false;
		try {
			database.execSQL(sql, args);
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		}
		return ret;
	}

	public static void updateUserIcon(String user_mobile, String icon_key) {
		try {
			String[] args = { icon_key, user_mobile };
			// Calls execSQL directly instead of execSqlWithArgs, so there is no result and
			// failures are only printed, not sent to AppLogger.
			database.execSQL("update user_info set icon=? where mobile=?", args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 修改用户的登录密码
	 */
	public static void updateUserPassword(String user_mobile, String new_pwd) {
		AppLogger.debug("db.DBManager", "modifyUsrPwd() ，mobile = " + user_mobile);
		try {
			String[] args = { new_pwd, user_mobile };
			// Updates every row with this mobile. The new value is bound as an argument and is not
			// logged, since only the mobile is written to the debug log.
			database.execSQL("update user_info set login_pwd=? where mobile=?", args);
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("db.DBManager", e);
		}
	}

}
