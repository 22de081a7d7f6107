/*
 * Manages the SQLite file "tv.db" at schema version 28 for the cache layer. On a fresh install,
 * onCreate drops a fixed list of tables and then runs the CREATE statements supplied by the model
 * and DAO classes. On a version bump, onUpgrade keeps the existing data. It adds missing columns
 * one at a time, each guarded by columnExists, and runs three create statements. columnExists
 * reads a table's column layout through an empty query and returns false on any error, so each
 * guarded ALTER runs when its column is absent or when the probe fails.
 */
package com.brametra.app.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.UltraDevLastInfoDao;
import com.brametra.mobile.model.BrandInfo;
import com.brametra.mobile.model.SysMsg;
import com.brametra.mobile.sdk.model.SystemDataVerInfo;
import com.brametra.mobile.ui.video.playhistory.PlayHistoryInfo;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.model.user.UserInfo;

import org.ixvarex.env.app.log.AppLogger;

/**
 * SQL Database Helper
 * 用于创建数据库和表, 更新表结构
 *
 */
class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Cache database supplied by the caller that constructs this helper.
	 */
	final CacheDatabase store;

	public DatabaseHelper(CacheDatabase store, Context context) {
		// The framework compares 28 with the stored version: a new file gets onCreate and an older
		// one gets onUpgrade. A fresh install only runs createTables, so a column added in
		// onUpgrade must also come from the model's create SQL to exist there. A null factory
		// means default cursors.
		super(context, "tv.db", null, 28);
		this.store = store;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		AppLogger.debug("SqliteHelper", "onCreate() begin ");
		// Dropping first means onCreate starts without any of the listed tables; IF EXISTS turns
		// each drop into a no-op when the table is absent.
		dropAllTables(db);
		createTables(db);
		AppLogger.debug("SqliteHelper", "onCreate() end ");
	}

	/**
	 * 若需要在表中新增加字段应该在这里更改
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// oldVersion is not consulted, so every upgrade runs the same steps regardless of where it
		// starts; the columnExists guards are what make repeating them harmless.
		AppLogger.debug("SqliteHelper", "onUpgrade() Upgrading database from version " + oldVersion
				+ " to " + newVersion + ", which will destroy all old data");

		// 修改表结构
		modifyShareMsgTable(db);
		modifyDumpDeviceTable(db);
		modifySysMsgTable(db);
		// These three statements have no catch here, unlike the modify steps, so a thrown
		// exception ends onUpgrade before modifyBrandModelsTable runs.
		db.execSQL(SystemDataVerInfo.getCreateTableSql());
		db.execSQL(BrandInfo.getCreateTableSQL());
		db.execSQL(PlayHistoryInfo.createTable());
		// Runs after the brand create statement. If brand_models is absent, columnExists reports
		// false, and the ALTER's exception is caught and logged inside.
		modifyBrandModelsTable(db);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		AppLogger.debug("SqliteHelper", "onOpen() ");
	}




	/**
	 * Each drop is independent of the others, so the order of the list does not matter.
	 */
	private void dropAllTables(SQLiteDatabase db) {
		//delete all tables
		AppLogger.debug("SqliteHelper", "deleteTable() begin");

		AppLogger.debug("SqliteHelper", "deleteTable() DROP TABLE IF EXISTS user_info ");
		db.execSQL("DROP TABLE IF EXISTS user_info ");
		AppLogger.debug("SqliteHelper", "deleteTable() DROP TABLE IF EXISTS home_member_user ");
		db.execSQL("DROP TABLE IF EXISTS home_member_user ");
		AppLogger.debug("SqliteHelper", "deleteTable() DROP TABLE IF EXISTS home_friend ");
		db.execSQL("DROP TABLE IF EXISTS home_friend ");
		AppLogger.debug("SqliteHelper", "deleteTable() DROP TABLE IF EXISTS home_friend_user ");
		db.execSQL("DROP TABLE IF EXISTS home_friend_user ");
		AppLogger.debug("SqliteHelper", "deleteTable() DROP TABLE IF EXISTS home_dump_device ");
		db.execSQL("DROP TABLE IF EXISTS home_dump_device ");
		AppLogger.debug("SqliteHelper", "deleteTable() DROP TABLE IF EXISTS home_device ");
		db.execSQL("DROP TABLE IF EXISTS home_device ");
		AppLogger.debug("SqliteHelper", "deleteTable() DROP TABLE IF EXISTS home_ver ");
		db.execSQL("DROP TABLE IF EXISTS home_ver ");
		AppLogger.debug("SqliteHelper", "deleteTable() DROP TABLE IF EXISTS home_ver_his ");
		db.execSQL("DROP TABLE IF EXISTS home_ver_his ");
		AppLogger.debug("SqliteHelper", "deleteTable() DROP TABLE IF EXISTS play_history ");
		db.execSQL("DROP TABLE IF EXISTS play_history");
		AppLogger.debug("SqliteHelper", "deleteTable() DROP TABLE IF EXISTS channel ");
		db.execSQL("DROP TABLE IF EXISTS channel ");

		AppLogger.debug("SqliteHelper", "deleteTable() DROP TABLE IF EXISTS share_msg ");
		db.execSQL("DROP TABLE IF EXISTS share_msg ");

		AppLogger.debug("SqliteHelper", "deleteTable() DROP TABLE IF EXISTS sys_msg ");
		db.execSQL("DROP TABLE IF EXISTS sys_msg ");

		AppLogger.debug("SqliteHelper", "deleteTable() DROP TABLE IF EXISTS recently ");
		db.execSQL("DROP TABLE IF EXISTS recently ");


		AppLogger.debug("SqliteHelper", "deleteTable() DROP TABLE IF EXISTS ultradev_lastinfo");
		db.execSQL("DROP TABLE IF EXISTS ultradev_lastinfo");

		AppLogger.debug("SqliteHelper", "deleteTable() end");
	}

	private void createTables(SQLiteDatabase db) {
		String sql;
		// One try wraps every CREATE, so the first statement that throws skips all tables after
		// it, and onCreate still returns normally. For example, a failure in SysMsg's SQL leaves
		// play_history, ultradev_lastinfo, the system data version table and the brand table
		// uncreated.
		try {
			AppLogger.debug("SqliteHelper", "createTable() ---> create table UserInfo");
			sql = UserInfo.makeUserCreateTableSQL();
			db.execSQL(sql);

			AppLogger.debug("SqliteHelper", "createTable() ---> create table home_member_user");
			sql = UserInfo.makeHomeMemberUserCreateTableSQL();
			db.execSQL(sql);

			AppLogger.debug("SqliteHelper", "createTable() ---> create table home_ver");
			sql = UserInfo.makeHomeVerCreateTableSQL();
			db.execSQL(sql);

			AppLogger.debug("SqliteHelper", "createTable() ---> create table home_ver_his");
			sql = UserInfo.makeHomeVerHisCreateTableSQL();
			db.execSQL(sql);

			sql = ShareMsg.makeCreateTableSQL();
			db.execSQL(sql);

			sql = SysMsg.makeCreateTableSQL();
			db.execSQL(sql);

			//播放历史
			AppLogger.debug("SqliteHelper", "createTable() ---> create table play_history");
			sql = PlayHistoryInfo.createTable();
			db.execSQL(sql);
			
			AppLogger.debug("SqliteHelper", "CREATE TABLE ultradev_lastinfo");
			sql = UltraDevLastInfoDao.createTableSql();
			db.execSQL(sql);

			sql = SystemDataVerInfo.getCreateTableSql();
			db.execSQL(sql);

			// 创建品牌表
			sql = BrandInfo.getCreateTableSQL();
			db.execSQL(sql);

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorThrowable("SqliteHelper", "", e);
		}

		AppLogger.debug("SqliteHelper", "createTable() end");
	}

	/**
	 * 修改分享消息表结构, 新增字段
	 */
	private void modifyShareMsgTable(SQLiteDatabase db) {
		AppLogger.error("SqliteHelper", "modShareMsgTb() 修改表结构");
		// All checks share this single try, so the first failing probe or ALTER skips every later
		// column in this method, including the home_member_user birthday column. Each column is
		// added with a default, so existing rows receive that default instead of NULL.
		try {
			if (!columnExists(db, "share_msg", "TRIGGER_TYPE"))
				db.execSQL("ALTER TABLE share_msg ADD TRIGGER_TYPE VARCHAR(5) DEFAULT ''");

			if (!columnExists(db, "share_msg", "TRIGGER_SRC"))
				db.execSQL("ALTER TABLE share_msg ADD TRIGGER_SRC TEXT DEFAULT ''");

			if (!columnExists(db, "share_msg", "CREATE_TIME")) {
				AppLogger.info("SqliteHelper", "modShareMsgTb() 添加新的字段create_time");
				db.execSQL("ALTER TABLE share_msg ADD CREATE_TIME TEXT DEFAULT ''");
			}

			if (!columnExists(db, "share_msg", "MSG_ID")) {
				AppLogger.info("SqliteHelper", "modShareMsgTb() 添加新的字段MSG_ID");
				db.execSQL("ALTER TABLE share_msg ADD MSG_ID TEXT DEFAULT ''");
			}

			if (!columnExists(db, "share_msg", "NET_MODE")){
				AppLogger.info("SqliteHelper", "modShareMsgTb() 添加新的字段NET_MODE");
				db.execSQL("ALTER TABLE share_msg ADD NET_MODE TEXT DEFAULT ''");
			}

			if (!columnExists(db, "share_msg", "PRODUCT_CODE")) {
				AppLogger.info("SqliteHelper", "modShareMsgTb() 添加新的字段PRODUCT_CODE");
				db.execSQL("ALTER TABLE share_msg ADD PRODUCT_CODE TEXT DEFAULT ''");
			}

			if (!columnExists(db, "share_msg", "PRODUCT_NAME")) {
				AppLogger.info("SqliteHelper", "modShareMsgTb() 添加新的字段PRODUCT_NAME");
				db.execSQL("ALTER TABLE share_msg ADD PRODUCT_NAME TEXT DEFAULT ''");
			}

			if (!columnExists(db, "share_msg", "DEV_NAME")) {
				AppLogger.info("SqliteHelper", "modShareMsgTb() 添加新的字段DEV_NAME");
				db.execSQL("ALTER TABLE share_msg ADD DEV_NAME TEXT DEFAULT ''");
			}

			// 芯片ID
			if(!columnExists(db, "share_msg", "CHIP_ID")) {
				db.execSQL("ALTER TABLE share_msg ADD CHIP_ID INTEGER DEFAULT ''");
			}

			// 添加用户的生日字段
			if(!columnExists(db, "home_member_user", "birthday_year")) {
				// Although this targets home_member_user, it sits inside the share_msg try and
				// depends on every earlier step succeeding.
				db.execSQL("ALTER TABLE home_member_user ADD BIRTHDAY_YEAR INTEGER DEFAULT 0");
			}
			

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("SqliteHelper", e);
		}
	}
	
	/**
	 * 修改非智能设备表结构, 新增字段
	 */
	private void modifyDumpDeviceTable(SQLiteDatabase db) {
		try {
			// Existing rows receive the text '0' as their product code.
			if (!columnExists(db, "home_dump_device", "PRODUCT_CODE"))
				db.execSQL("ALTER TABLE home_dump_device ADD PRODUCT_CODE TEXT DEFAULT '0'");

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error("SqliteHelper", "modDumpDevTb() 修改非智能设备表结构，添加一个字段报错=" + AppRuntime.stackTraceToString(e));
		}
	}

    private void modifySysMsgTable(SQLiteDatabase db) {
		try {
			// Same guarded pattern with its own catch, so a failure here does not stop the later
			// upgrade steps.
			if (!columnExists(db, "sys_msg", "MSG_ID"))
				db.execSQL("ALTER TABLE sys_msg ADD MSG_ID TEXT DEFAULT ''");

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error("SqliteHelper", "modSysMsgTb() 修改系统消息表结构，添加一个字段报错=" + AppRuntime.stackTraceToString(e));
		}
	}

    private void modifyBrandModelsTable(SQLiteDatabase db) {
		try {
			if (!columnExists(db, "brand_models", "model_rank"))
				db.execSQL("ALTER TABLE brand_models ADD MODEL_RANK INTEGER DEFAULT 0");

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error("SqliteHelper", "modSysMsgTb() 修改系统消息表结构，添加一个字段报错=" + AppRuntime.stackTraceToString(e));
		}
	}

	/**
	 * SELECT * with LIMIT 0 returns the table's column names without reading any rows, and
	 * getColumnIndex gives -1 when the name is not among them. A missing table makes rawQuery
	 * throw; that is logged and leaves result false, so callers go on to attempt the ALTER. The
	 * table name is concatenated into the SQL, and every caller here passes a literal.
	 */
	public boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
		Cursor cursor = null;
		boolean result = false;

		try {
			// Query no rows, only the column layout
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);

			// getColumnIndex() will return the index of the column
			result = cursor != null && cursor.getColumnIndex(columnName) != -1;
			// Logged at error level on every call, whatever the outcome.
			AppLogger.error("SqliteHelper", "checkColumnExist() " + tableName + "表中是否有字段：" + columnName + ", result=" + result);
		} catch (Exception e) {
			AppLogger.error("SqliteHelper", "checkColumnExist() 检查表[" + tableName + "]中是否存在字段[" + columnName + "]=" + AppRuntime.stackTraceToString(e));
		} finally {
			// The finally block closes the cursor whether the query succeeded or threw, and the
			// isClosed check avoids closing it twice.
			if (null != cursor && !cursor.isClosed())
				cursor.close();
		}

		// false covers both "column absent" and "probe failed", and callers cannot tell these
		// apart.
		return result;
	}
}
