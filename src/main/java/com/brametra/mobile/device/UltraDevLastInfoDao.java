/*
 * Remembers, for each home, the last device factory, model and name chosen for each location and
 * control type. A static list is the working copy: loadCache fills it from the ultradev_lastinfo
 * table, findLastInfo reads it, and saveLastInfo updates it and then calls flushCache to rewrite
 * that home's rows from it. The session user must be set before loadCache or flushCache is called,
 * since both read its home_id.
 */
package com.brametra.mobile.device;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.brametra.app.cache.CacheDatabase;
import com.brametra.mobile.friendmsg.UserSession;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UltraDevLastInfoDao {

	/**
	 * Stays null until loadCache or the first saveLastInfo runs; while it is null, findLastInfo
	 * returns null and flushCache does nothing.
	 */
	private static List<UltraDevLastInfo> ultraDevLastInfos = null;

	// 找到缓存中的记录
	public static UltraDevLastInfo findLastInfo(String locate, String ctlType) {

		UltraDevLastInfo ultraDevLastInfo = null;
		if (null != ultraDevLastInfos) {
			for (final Iterator<UltraDevLastInfo> iter = ultraDevLastInfos
					.iterator(); iter.hasNext();) {

				final UltraDevLastInfo last_info = iter.next();
				AppLogger.debug("UltraDevCtlMgr", "last_info = " + last_info);
				// 类型相同，位置也相同就是要求的记录
				if (("" + last_info.ctlType).equals(ctlType)) {
					// The first entry with the right type is kept as a fallback. For example, with
					// cache (A,t1),(B,t1): asking for (B,t1) returns the second entry, (C,t1)
					// returns (A,t1), and any request for type t2 returns null.
					if (ultraDevLastInfo == null) {
						ultraDevLastInfo = last_info;
					}
					if (("" + last_info.locate).equals(locate)) {
						if (("" + last_info.ctlType).equals(ctlType)) {
							AppLogger.debug("UltraDevCtlMgr", "getUltraDevLastInfo = "
									+ ultraDevLastInfo);
							return last_info;
						}
					}
				}
			}

			// 没有完全相同的记录时返回第一条类型相同的记录
			AppLogger.debug("UltraDevCtlMgr", "getUltraDevLastInfo = "
					+ ultraDevLastInfo);
			return ultraDevLastInfo;
		} else {
			AppLogger.debug("UltraDevCtlMgr", "m_ultraDevLastInfos == null");
			return ultraDevLastInfo;
		}
	}

	/**
	 * These column names must match the ones used by insertLastInfo, deleteLastInfos and
	 * queryLastInfos.
	 */
	public static String createTableSql() {
		return "CREATE TABLE " + "ultradev_lastinfo" + " ("
				+ "_id integer primary key autoincrement," + "HOME_ID TEXT,"
				+ "DEV_LOCATE TEXT," + "CTL_TYPE TEXT,"
				+ "DEV_FACTORY TEXT," + "DEV_MODEL TEXT,"
				+ "DEV_NAME TEXT" + ");";
	}

	// 刷新缓存和数据库
	public static void saveLastInfo(UltraDevLastInfo lastInfo) {
		// 首先查找以前的记录
		UltraDevLastInfo last = findLastInfo(lastInfo.locate,
				lastInfo.ctlType);
		// last may be a type-only match for another locate; such an entry is left as it is and
		// the new record is added.
		if (null != last && ("" + last.locate).equals(lastInfo.locate)) {
			// 找到以前的记录就更新一番
			last.devFactory = lastInfo.devFactory;
			last.devModel = lastInfo.devModel;
			last.name = lastInfo.name;
		} else {
			// Saving into an empty cache creates the list here, so the flushCache call that
			// follows writes it out.
			if (ultraDevLastInfos == null)
				ultraDevLastInfos = new ArrayList<UltraDevLastInfo>();
			// 找不到以前的记录就增加一条
			ultraDevLastInfos.add(lastInfo);
		}
		// 把缓存写入数据库
		flushCache();
	}

	// ---------------------------数据库操作-----------------------

	private static void insertLastInfo(String home_id, UltraDevLastInfo lastInfo) {

		SQLiteStatement stat = CacheDatabase
				.getInstance()
				.getDatabase()
				.compileStatement(
						"INSERT INTO ultradev_lastinfo(HOME_ID,DEV_LOCATE,CTL_TYPE,DEV_FACTORY,DEV_MODEL,DEV_NAME ) "
						+ " VALUES(?,?,?,?,?,? )");
		// bindString rejects null, so home_id and every field of lastInfo must be set before a row
		// is inserted.
		stat.bindString(1, home_id);
		stat.bindString(2, lastInfo.locate);
		stat.bindString(3, lastInfo.ctlType);
		stat.bindString(4, lastInfo.devFactory);
		stat.bindString(5, lastInfo.devModel);
		stat.bindString(6, lastInfo.name);
		stat.execute();
		// A new statement is compiled, run and closed for each row.
		stat.close();
	}

	public static void insertLastInfos(String home_id, List<UltraDevLastInfo> lastInfos) {
		for (int i = 0; i < lastInfos.size(); i++)
			insertLastInfo(home_id, lastInfos.get(i));
	}

	/**
	 * 删除该家庭的全部记录
	 * 
	 * @return boolean
	 */
	public static boolean deleteLastInfos(String home_id) {
		AppLogger.debug("UltraDevCtlMgr", "del_ultra_dev_last_infos() ");
		// Removes every row of the home; the result is false only when execSQL throws
		// SQLException.
		final String sqlStr = "delete FROM ultradev_lastinfo where home_id=?";
		return execSql(sqlStr, new Object[] { "" + home_id });
	}

	/**
	 * 获取该家庭最后一次控制的记录
	 * @param home_id 家庭id
	 * @return 控制记录列表
	 */
	public static List<UltraDevLastInfo> queryLastInfos(String home_id) {
		final List<UltraDevLastInfo> lastInfos = new ArrayList<UltraDevLastInfo>();
		// Columns are read back by position in this select order, which differs from the table's
		// order, so the indexes below must follow this list.
		final String sqlStr = "select DEV_NAME,DEV_FACTORY, DEV_MODEL, CTL_TYPE, DEV_LOCATE from ultradev_lastinfo where home_id=? ;";
		SQLiteDatabase db = CacheDatabase.getInstance().getDatabase();
		// Concatenating with "" turns a null home_id into the text "null", so the query then looks
		// for that text.
		final Cursor c = db.rawQuery(sqlStr, new String[] { "" + home_id });
		AppLogger.debug("UltraDevCtlMgr", "get_ultra_dev_last_infos() size = "+ c.getCount());
		// On an empty result, moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list is returned.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			final UltraDevLastInfo ultraDevLastInfo = new UltraDevLastInfo();
			ultraDevLastInfo.name=c.getString(0);
			ultraDevLastInfo.devFactory=c.getString(1);
			ultraDevLastInfo.devModel=c.getString(2);
			ultraDevLastInfo.ctlType=c.getString(3);
			ultraDevLastInfo.locate=c.getString(4);
			AppLogger.debug("UltraDevCtlMgr", "get_ultra_dev_last_info -> "+ ultraDevLastInfo);
			c.moveToNext();
			lastInfos.add(ultraDevLastInfo);
		}
		c.close();
		return lastInfos;
	}

	// 把缓存写入数据库
	public static void flushCache() {
		// Rewrites the home's rows in full: they are all deleted, then each cached entry is
		// inserted again in list order. A null cache leaves the table untouched.
		if(null != ultraDevLastInfos) {
			deleteLastInfos(UserSession.getUser().home_id);
			insertLastInfos(UserSession.getUser().home_id, ultraDevLastInfos);
		}
	}

	// 把数据库中的记录加载到内存
	public static void loadCache() {
		// Replaces the cache outright, so entries loaded for an earlier home are dropped.
		ultraDevLastInfos = queryLastInfos(UserSession.getUser().home_id);
	}
	
	// 执行SQL具体方法
	private static boolean execSql(String sqlStr, Object[] bindArgs) {
		// Returns true unless execSQL throws SQLException; that exception is printed, not
		// rethrown.
		boolean rs = true;
		try {
			SQLiteDatabase db = CacheDatabase.getInstance().getDatabase();
			db.execSQL(sqlStr, bindArgs);
		} catch (SQLException e) {
			rs = false;
			e.printStackTrace();
		}
		return rs;
	}
	
	
}
