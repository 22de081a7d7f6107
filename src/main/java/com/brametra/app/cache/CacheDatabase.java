/*
 * Holds one process-wide writable SQLite database, opened through DatabaseHelper when the instance
 * is first built. init stores the context and then sets up the other stores, and getInstance
 * refuses to build until a context exists.
 */
package com.brametra.app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brametra.mobile.ui.video.playhistory.PlayHistoryDbMgr;

/**
 * AppCache 本地缓存数据库，单例
 */

public class CacheDatabase {

	// 静态成员变量，一个进程只有一个
	private static Context context = null;

	private DatabaseHelper helper;
	private SQLiteDatabase database;

	// 单例模式
	private static CacheDatabase instance;

	// 构造方法
	private CacheDatabase(Context context) {
		CacheDatabase.context = context;
		this.helper = new DatabaseHelper(this, context);
		this.database = helper.getWritableDatabase();
	}

	/**
	 * Throws until init has set the context; after that, the first call opens the database.
	 */
	public static CacheDatabase getInstance() {
		if (context == null) {
			throw new IllegalStateException("SqliteHelper hasn't initialized. see \"init(Context context)\"");
		}
		if (instance == null) {
			synchronized (CacheDatabase.class) {
				if (instance == null) {
					instance = new CacheDatabase(context);
				}
			}
		}
		return instance;
	}

	// 初始化方法
	public static void init(Context context) {
		// The context has to be set first, because CacheDao.openDatabase below calls getInstance,
		// which throws while it is null.
		CacheDatabase.context = context;
		DBManager.initDatabase();
		CacheDao.openDatabase();
		PlayHistoryDbMgr.initDatabase();
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

}
