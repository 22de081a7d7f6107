/*
 * Reads and writes the local SQLite cache through one static database handle, which openDatabase
 * takes from the CacheDatabase singleton. Until that has run, calls that reach the database fail
 * on the null handle, are logged, and return their default. The cache holds per-home version
 * numbers, home members, a version history, TV and air-conditioner brand models that share one
 * table split by a type string, and a system data version row. Writes bind parameters through
 * SQLiteStatement or go through execSqlSafely, which turns any exception into a false result.
 * fetchHomeVer asks the server instead of the database.
 */
package com.brametra.app.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.biz.HomeVersionBiz;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.model.BrandInfo;
import com.brametra.mobile.model.BrandModel;
import com.brametra.mobile.model.HomeVerInfo;
import com.brametra.mobile.sdk.model.SystemDataVerInfo;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.FamilyMemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.language.datatype.ElementStore;
import org.ixvarex.timeutil.DateUtils;

/**
 * 本地缓存数据库的读写操作
 */
public class CacheDao {
	/**
	 * Shared by every method here; null until openDatabase assigns it.
	 */
	private static SQLiteDatabase db;
	public static HomeVerInfo homeVer;
	public static HomeVerInfo pendingHomeVer;

	/**
	 * Appends the session mobile number, home id, app id, session id and channel id to the query
	 * as raw text. On failure the new BizRet copies the code and message; on success its object
	 * becomes printRaw("home_ver") of the returned ElementStore. A cast failure is not caught.
	 */
	public static BizRet fetchHomeVer(String homeId) {
		BizRet fetchRet = new BizRet();
		
		String url=AppEnv.SYNC_VER_URL+"?eventID=qry.home_ver";
		url+="&MOBILE="+UserSession.getInstance().mobile;
		url+="&HOME_ID="+homeId;
		url+="&APP_ID="+AppEnv.m_app_id;
		url+="&SID="+UserSession.getSid();
		url+="&CID="+AppEnv.m_channel_id;
		BizRet bret=HomeVersionBiz.queryHomeVersion(url);
		if(!bret.is_ok()){
			fetchRet.m_biz_code = bret.m_biz_code;
			fetchRet.m_biz_msg = bret.m_biz_msg;
		}else{
			ElementStore nodeRet = (ElementStore) bret.m_biz_object;
			fetchRet.m_biz_object=nodeRet.printRaw("home_ver");
		}
		return fetchRet;
	}

	// 初始化代码
	public static void openDatabase() {
		// getInstance throws IllegalStateException until CacheDatabase.init has stored a context;
		// init calls this method after doing so.
		CacheDatabase cacheDatabase = CacheDatabase.getInstance();
		db = cacheDatabase.getDatabase();
	}

	/**
	 * 添加系统电器品牌型号版本号，仅写入type对应的版本，另一个版本写0
	 * 
	 * @param sysVer
	 * @param type
	 *            "tv" 或 "ac"
	 */
	public static void addSystemDataVer(SystemDataVerInfo sysVer, String type) {
		try {
			// Always inserts a new row, with 0 in the column the type does not name, so a tv call
			// and then an ac call leave two rows. An unknown type logs and returns without
			// executing.
			SQLiteStatement bindStmt = db
					.compileStatement("INSERT INTO system_data_ver(TV_BRAND_VER, COND_BRAND_VER) VALUES(?, ?)");
			//第一个参数固定是电视版本，第二个参数固定是空调版本
			if (type.equals("tv")) {
				bindStmt.bindString(1, String.valueOf(sysVer.getTvBrandVer()));
				bindStmt.bindString(2, String.valueOf(0));
			} else if (type.equals("ac")) {
				bindStmt.bindString(1, String.valueOf(0));
				bindStmt.bindString(2, String.valueOf(sysVer.getCondBrandVer()));
			} else {
				AppLogger.error("CacheDB", "addSystemDataVer() \u6570\u636e\u7c7b\u578b\u5f02\u5e38type=" + type);
				return;
			}
			bindStmt.execute();
			bindStmt.close();

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("CacheDB", e);
		}
	}

	/**
	 * saveHomeVer takes the friend version before the member version.
	 */
	public static void saveHomeVerInfo(String homeId,HomeVerInfo verInfo) {
		saveHomeVer(homeId,verInfo.friendVer,verInfo.memberVer,verInfo.dumpDevVer,verInfo.devVer) ;
	}

	/**
	 * 更新家庭的数据版本
	 * 
	 * @param homeId
	 *            家庭ID
	 */
	public static void saveHomeVer(String homeId, int friendVer, int memberVer,int dumpDevVer,int devVer) {
		boolean bEmptyRow = true;
		String sql = null;

		// The lookup keeps one row per home: the first save inserts, and later saves update the
		// four versions in place.
		try {
			sql = "select * FROM home_ver where home_id=?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(homeId) });
			bEmptyRow = (cursor.getCount() == 0) ? true : false;
			cursor.close();

			if (bEmptyRow == true) {
				SQLiteStatement bindStmt = db.compileStatement("INSERT INTO home_ver(HOME_ID,MEMBER_VER,FRIEND_VER,DUMP_DEV_VER, DEV_VER)  VALUES(?,?,?,? , ?)");
				int idx=1;
				bindStmt.bindString(idx++,homeId);
				bindStmt.bindString(idx++, "" + memberVer);
				bindStmt.bindString(idx++, "" + friendVer);
				bindStmt.bindString(idx++, "" + dumpDevVer);
				bindStmt.bindString(idx++, "" + devVer);
				bindStmt.execute();
				bindStmt.close();
			} else {
				 // The versions are spliced into the text as quoted ints, while homeId stays a
				 // bound argument.
				 sql="update  home_ver set MEMBER_VER='"+memberVer+"' , FRIEND_VER = '"+friendVer+"' , DUMP_DEV_VER = '"+dumpDevVer+"' , DEV_VER = '"+devVer+"' where home_id=?";
				execSqlSafely(sql, homeId);
				db.execSQL(sql, new Object[] { homeId });
			}

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error("CacheDB", "update_home_ver() \u66f4\u65b0\u5bb6\u5ead\u6570\u636e\u7248\u672c\u5f02\u5e38=" + AppRuntime.stackTraceToString(e));
		}
	}

	/**
	 * 查询本地保存的家庭数据版本，没有记录时各版本为0
	 * 
	 * @param homeId
	 */
	public static HomeVerInfo getHomeVer(String homeId) {
		HomeVerInfo verInfo = new HomeVerInfo();
		verInfo.homeId = homeId;

		Cursor cursor = null;
		String sql = null;
		try {
			sql = "select * from home_ver where home_id=?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(homeId) });
			// A home with no row reports every version as 0.
			if (cursor.getCount() == 0) {
				cursor.close();
				verInfo.dumpDevVer = 0;
				verInfo.memberVer = 0;
				verInfo.friendVer = 0;
				verInfo.devVer = 0;
				return verInfo;
			}
			cursor.moveToFirst();
			// Columns are read by position, in the order saveHomeVer inserts them: HOME_ID, then
			// MEMBER_VER, FRIEND_VER, DUMP_DEV_VER and DEV_VER.
			verInfo.memberVer = cursor.getInt(1);
			verInfo.friendVer = cursor.getInt(2);
			verInfo.dumpDevVer = cursor.getInt(3);
			verInfo.devVer = cursor.getInt(4);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error("CacheDB", "get_home_ver() \u67e5\u8be2\u5bb6\u5ead\u6570\u636e\u7248\u672c\u5f02\u5e38=" + AppRuntime.stackTraceToString(e));
		} finally {
			if (cursor != null)
				cursor.close();
		}

		AppLogger.debug("CacheDB", "get_home_ver() \u672c\u5730\u6570\u636e\u7248\u672c=" + verInfo.toString());
		return verInfo;
	}
	 
	/**
	 * 添加一个家庭成员到本地家庭成员表中
	 */
	public static void addHomeMember(String homeId, FamilyMemberInfo member) {
		SQLiteStatement bindStmt = null;

		try {
			// Each call adds a row with no duplicate check, so adding the same member twice stores
			// two rows.
			bindStmt = db.compileStatement("INSERT INTO home_member_user(HOME_ID, HOME_NAME, HOME_ICON, HOME_SIGN, MOBILE, SIGN_NAME, SIGN, USER_TYPE, ICON_PATH, AGE_RANGE, HEIGHT, GENDER, SPORT_LEVEL, USER_ID, BIRTHDAY_YEAR)  VALUES(?,?,?,?, ?,?,?,?,?, ?,?,?,?,?,?)");
			int idx=1;
			bindStmt.bindString(idx++, homeId);
			bindStmt.bindString(idx++, member.home_name); 
			bindStmt.bindString(idx++, member.home_icon);
			bindStmt.bindString(idx++, member.home_sign);
			
			bindStmt.bindString(idx++, member.mobile);
			bindStmt.bindString(idx++, member.sign_name);
			bindStmt.bindString(idx++, member.sign);
			bindStmt.bindString(idx++, member.user_type);  
			// bindString rejects null, so a missing icon path is stored as an empty string; a null
			// in any other text field throws, is logged, and no row is inserted.
			bindStmt.bindString(idx++, member.icon_path==null?"":member.icon_path);
			
			bindStmt.bindString(idx++,""+member.age_range);
			bindStmt.bindString(idx++,""+member.height);
			bindStmt.bindString(idx++,""+member.gender);
			bindStmt.bindString(idx++,""+member.sport_level);
			bindStmt.bindString(idx++,member.user_id);
			
			// 出生年份 = 当前年份 - 年龄
			bindStmt.bindString(idx++,""+(DateUtils.getCalendarValue(1) - member.age));
			bindStmt.execute();

			AppLogger.debug("CacheDB", "addHomeMember() \u6dfb\u52a0\u5bb6\u5ead\u6210\u5458\u5230\u672c\u5730\u6570\u636e\u5e93\u8868\u4e2d="+member.toString());
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error("CacheDB", "add_family_member() \u589e\u52a0\u4e00\u4e2a\u5bb6\u5ead\u6210\u5458\u5f02\u5e38=" + AppRuntime.stackTraceToString(e));
		} finally {
			if (bindStmt != null)
				bindStmt.close();
		}
	}
	
	/**
	 * Appends a history row stamped with the current formatted time. The "" + prefix stores a null
	 * verId or errDesc as the text "null" instead of letting bindString throw.
	 */
	public static void addHomeVerHistory(String homeId,String verId, int verNo, String errDesc) {
		SQLiteStatement bindStmt = null;

		try {
			String updateTime=DateUtils.formatCurrentDateTime();
			bindStmt = db.compileStatement("INSERT INTO home_ver_his(HOME_ID,VER_ID,VER_NO,ERR_DESC, UPDATE_TIME)  VALUES(?,?,?,? , ?)");
			int idx=1;
			bindStmt.bindString(idx++,homeId);
			bindStmt.bindString(idx++,""+verId);
			bindStmt.bindString(idx++,""+verNo);
			bindStmt.bindString(idx++,""+errDesc);
			bindStmt.bindString(idx++,""+updateTime);
			bindStmt.execute();

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error("CacheDB", "add_ver_err_his() \u589e\u52a0\u4e00\u6761 \u51fa\u9519\u7684 \u7ef4\u62a4\u5386\u53f2\u8bb0\u5f55\u5f02\u5e38=" + AppRuntime.stackTraceToString(e));
		} finally {
			if (bindStmt != null)
				bindStmt.close();
		}
	}
	
	
	/**
	 * 添加多个家庭成员到本地家庭成员表中
	 */
	public static void addHomeMembers(String homeId, List<FamilyMemberInfo> memberList) {

		// A null list is ignored. Members are inserted one at a time with no transaction, and
		// addHomeMember catches its own errors, so a failing member is skipped while the rest are
		// added.
		if (memberList != null) {
			for (int i = 0; i < memberList.size(); i++) {
				FamilyMemberInfo member = memberList.get(i);
				addHomeMember(homeId, member);
			}
		}
	}

	// 根据家庭ID及版本ID删除维护历史记录
	public static boolean deleteHomeVerHistory(String homeId,String verId) {
		boolean flag = false;
		String sql=null;
		try {
			sql = "delete FROM home_ver_his where home_id=? and ver_id=?";
			// Matches both home and version id; true means only that the statement ran, even if
			// nothing was removed.
			flag=execSqlSafely(sql, homeId, verId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}
	
	/**
	 * 更新家庭成员的家庭信息
	 *
	 * @param homeId
	 *            要更新家庭成员信息的家庭
	 * @param homeIcon
	 * @param homeName
	 * @param homeSign
	 *
	 */
	public static boolean updateMemberHomeInfo(String homeId, String homeIcon,String homeName, String homeSign) {
		boolean flag = false;
		String sql = null;
		// A null or empty homeId returns false without touching the database.
		if (!TextUtils.isEmpty(homeId)) {
			try {
				sql = "update home_member_user set HOME_NAME=?, HOME_ICON=?, HOME_SIGN=? where HOME_ID=?";

				// Arguments are reordered to match the placeholders (name, icon, sign, home id),
				// and every member row of the home gets the same values.
				flag = execSqlSafely(sql, homeName, homeIcon, homeSign, homeId);

				if (flag == false) {
					AppLogger.error("CacheDB", "updateMemberHomeInfo() \u66f4\u65b0\u5bb6\u5ead\u6210\u5458\u5bb6\u5ead\u4fe1\u606f\u5f02\u5e38sql=" + sql);
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppLogger.error("CacheDB",
						"updateMemberHomeInfo() \u66f4\u65b0\u5bb6\u5ead\u6210\u5458\u7684\u5bb6\u5ead\u4fe1\u606f\u5f02\u5e38=" + AppRuntime.stackTraceToString(e));
			}

		}

		return flag;
	}

	/**
	 * 在一个事务中添加所有的品牌型号（电视，空调共用一张表，通过 type 进行区分）
	 *
	 * @param brandList
	 * @param type
	 */
	public static boolean addBrandModels(List<BrandInfo> brandList, String type) {
		long timeStamp = DateUtils.truncatedNowMillis();

		int modelCount = 0;
		boolean flag = false;

		SQLiteStatement bindStmt = null;
		// Guards endTransaction from running when beginTransaction itself failed.
		boolean inTransaction = false;
		try {
			// All inserts share one transaction: setTransactionSuccessful is reached only if no
			// insert fails, otherwise endTransaction rolls everything back, so the table gets
			// every model or none.
			db.beginTransaction();
			inTransaction = true;

			bindStmt = db
					.compileStatement("INSERT INTO brand_models(brand_id, brand, brand_cn_name, model, rc_model, support_auto_open_tv, sort_rank, model_rank, type) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)");

			// A null brandList throws here, rolls back and returns false; an empty list commits
			// nothing and returns true.
			for (int i = 0; i < brandList.size(); i++) {
				BrandInfo brandInfo = brandList.get(i);

				if (brandInfo.modelList != null && brandInfo.modelList.size() > 0) {
					for (int j = 0; j < brandInfo.modelList.size(); j++) {
						BrandModel model = brandInfo.modelList.get(j);
						modelCount++;

						int idx=0; 
						bindStmt.bindString(++idx, brandInfo.id);
						bindStmt.bindString(++idx, brandInfo.brand);
						bindStmt.bindString(++idx, brandInfo.brand_cn_name);
						// 型号写入 model 列，遥控器型号写入 rc_model 列
						if (model.modelRank == 1) {
							// Only one of columns 4 and 5 is bound per row: modelRank 1 fills
							// model, any other rank fills rc_model, and the unbound one is stored
							// as null.
							bindStmt.bindString(4, model.model);
						} else {
							bindStmt.bindString(5, model.model);
						}
						idx = 5;
						bindStmt.bindString(++idx, model.canSupportOpenTv?"1":"0"); //是否支持自动开机
						// The brand rank goes into sort_rank and the model's sortRank into
						// model_rank; getBrandModels reads them back in the same order.
						bindStmt.bindString(++idx, ""+brandInfo.brand_rank);
						bindStmt.bindString(++idx, ""+model.sortRank);
						bindStmt.bindString(++idx, type);
						bindStmt.execute();

						// Without this, the model column left unbound in the next row would keep
						// this row's value.
						bindStmt.clearBindings();
					}
				}
			}

			db.setTransactionSuccessful();

			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("CacheDB", e);
		} finally {
			if (inTransaction)
				db.endTransaction();
			if (bindStmt != null)
				bindStmt.close();
		}

		// Reuses timeStamp for elapsed whole seconds: 2500 ms gives 2.
		timeStamp = (DateUtils.truncatedNowMillis() - timeStamp) / 1000;
		AppLogger.info("CacheDB", "addBrandInfo() \u6dfb\u52a0\u54c1\u724c\u578b\u53f7\u5230\u6570\u636e\u5e93\u8868\u4e2d\u8017\u65f6=" + timeStamp + ", \u6dfb\u52a0\u8bb0\u5f55=" + modelCount);

		return flag;
	}

	public static boolean deleteHomeMembersByHome(String homeId) {
		boolean flag = false;

		try {
			// True only says the delete ran, not that rows existed.
			flag=execSqlSafely("delete FROM home_member_user where home_id=?", homeId);
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("CacheDB", e);
		}

		return flag;
	}

	/**
	 * 删除家庭成员表中的某一条数据，根据用户ID判断
	 * 
	 */
	public static boolean deleteHomeMemberById(String memberId) {
		boolean bRet = false;

		try {
			// Matches user_id across all homes, so the member is removed wherever it is stored.
			bRet=execSqlSafely("delete FROM home_member_user where user_id=?", memberId);
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("CacheDB", e);
		}

		AppLogger.debug("CacheDB",
				"delHomeMemberById() \u5220\u9664\u672c\u5730\u6570\u636e\u5e93\u8868\u4e2d\u7684\u5bb6\u5ead\u6210\u5458user_id=" + memberId + ", result=" + bRet);
		return bRet;
	}

 
	/**
	 * Reads the named columns by position in the select order. No rows give an empty list, and on
	 * error the members read so far are returned.
	 */
	public static List<FamilyMemberInfo> getHomeMembers(String homeId) {
		List<FamilyMemberInfo> list = new ArrayList<FamilyMemberInfo>();

		Cursor cursor = null;
		String sql = null;
		try {
			sql = "select HOME_ID, HOME_NAME, HOME_ICON, HOME_SIGN, MOBILE,"
					+ " SIGN_NAME, SIGN,USER_TYPE, ICON_PATH, AGE_RANGE, "
					+ "HEIGHT, GENDER, SPORT_LEVEL, USER_ID, BIRTHDAY_YEAR from "
					+ "home_member_user where home_id=?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(homeId) });
			// 0 HOME_ID, 1 HOME_NAME,2 HOME_ICON, 3 HOME_SIGN,4 MOBILE,
			// 5 SIGN_NAME,6 SIGN,7 USER_TYPE,8 ICON_PATH
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				FamilyMemberInfo member = new FamilyMemberInfo();
				member.home_id = cursor.getString(0);
				member.home_name = cursor.getString(1);
				member.home_icon = cursor.getString(2);
				member.home_sign = cursor.getString(3);

				member.mobile = cursor.getString(4);
				member.sign_name = cursor.getString(5);
				member.sign = cursor.getString(6);
				member.user_type = cursor.getString(7);
				member.icon_path = cursor.getString(8);

				member.age_range = cursor.getInt(9);
				member.height = cursor.getInt(10);
				member.gender = cursor.getInt(11);
				member.sport_level = cursor.getInt(12);

				member.user_id = cursor.getString(13);
				int birthYear = cursor.getInt(14);

				// A birth year of 0 gives age 0 instead of the whole current year.
				if (birthYear != 0) {
					member.age = DateUtils.getCalendarValue(1) - birthYear;
				} else {
					member.age = 0;
				}

				cursor.moveToNext();
				list.add(member);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error("CacheDB", "get_member_list() \u67e5\u8be2\u6240\u6709\u5bb6\u5ead\u6210\u5458\u5f02\u5e38=" + AppRuntime.stackTraceToString(e));
		}finally{
			if(cursor!=null)cursor.close();
		}

		return list;
	}

	/**
	 * 删除所有的指定类型的品牌型号
	 *
	 * @param type
	 */
	public static boolean deleteBrandModels(String type) {
		String sql = "";
		boolean bRet = false;

		try {
			sql = "DELETE FROM brand_models WHERE type=?";
			bRet = execSqlSafely( sql, type);
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error("CacheDB", "del_home_friend() \u5220\u9664\u5bb6\u5ead\u4e2d\u67d0\u4e2a\u597d\u53cb\u5f02\u5e38=" + AppRuntime.stackTraceToString(e));
		}

		return bRet;
	}
 

	/**
	 * 查询指定类型的品牌型号 "品牌ID 品牌 型号 品牌排名 型号排名"
	 *
	 * @param type
	 */
	public static Map<String, BrandInfo> getBrandModels(String type) {
		// Brands are keyed by name, not id, so rows with the same name merge and keep the first
		// row's id and Chinese name.
		String sql = "";
		Map<String, BrandInfo> brandMap = new HashMap<String, BrandInfo>();
		Cursor cursor = null;

		try {
			sql = "SELECT * FROM brand_models WHERE type=?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(type) });
			 
			/**
			 * 0-id, 1-brand_id, 2-brand, 3-brand_cn_name, 4-model,
			 * 5-rc_model, 6-support_auto_open_tv, 7-sort_rank, 8-model_rank
			 */
			int index =0;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Starts at 1 to skip the row id in column 0.
				index=1;
				// 品牌ID
				String id = cursor.getString(index++);
				// 品牌
				String brand = cursor.getString(index++);
				// 品牌中文名
				String brandCnName = cursor.getString(index++);

				BrandInfo info = brandMap.get(brand);
				if (info == null) {
					info = new BrandInfo();

					info.id = id;
					info.brand = brand;
					info.brand_cn_name = brandCnName;

					brandMap.put(brand, info);
				}

				BrandModel model = new BrandModel();

				String modelText = cursor.getString(index++);
				String rcModelText = cursor.getString(index++);

				// A non-empty model gives rank 1, else a non-empty rc_model gives rank 2, so a
				// model inserted with rank 3 reads back as 2.
				if (modelText != null && !modelText.equals("")) {
					model.model = modelText;
					model.modelRank = 1;
				} else if (rcModelText != null && !rcModelText.equals("")) {
					model.model = rcModelText;
					model.modelRank = 2;
				} else {
					AppLogger.error("CacheDB", "getBrandInfo() \u578b\u53f7\u503c\u4e3a\u7a7a, model=" + modelText + ", rc_model="
							+ rcModelText);
					// The skipped row's brand is already in the map and can be left with an empty
					// model list.
					cursor.moveToNext();
					continue;
				}
				model.canSupportOpenTv = BrandModel.toFlag(cursor.getInt(index++)) ;
				
				// Every row of a brand overwrites this, so the last row read wins.
				info.brand_rank = cursor.getInt(index++);

				model.sortRank = cursor.getInt(index++);

				info.modelList.add(model);
				cursor.moveToNext();
			}

			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("CacheDB", e);
		}

		AppLogger.info("CacheDB", "getBrandInfo() \u67e5\u8be2\u672c\u5730\u6570\u636e\u5e93\u4e2d\u54c1\u724c[" + type + "]\u4e2a\u6570=" + brandMap.size());
		return brandMap;
	}

	/**
	 * 查询指定类型下品牌型号的个数
	 * 
	 * @param type
	 * @return
	 */
	public static int countBrandModels(String type) {
		String sql = "";
		int count = 0;

		Cursor cursor = null;

		try {
			// count(*) always yields one row; on error 0 is returned.
			sql = "SELECT count(*) from brand_models WHERE type=?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(type) });

			cursor.moveToFirst();

			count = cursor.getInt(0);

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("CacheDB", e);
		}

		return count;
	}

	 
	/**
	 * Turns any exception into a logged false, so callers' own catch blocks are not reached by SQL
	 * errors. execSQL reports no row count, so true does not mean rows changed.
	 */
	private static boolean execSqlSafely(String sql, Object... args){
		boolean flag=false;
		try{ 
			db.execSQL(sql, args);
			flag=true;
		}catch(Exception e){
			e.printStackTrace();
			AppLogger.error("CacheDB", "myExceSql() \u6267\u884cSQL\u8bed\u53e5\u5f02\u5e38="+AppRuntime.stackTraceToString(e));
		}
		return flag;
	}

 	
	/**
	 * 获取系统数据中电视和空调品牌型号的版本，没有记录时返回null
	 */
	public static SystemDataVerInfo getSystemDataVer() {
		SystemDataVerInfo sysVer = null;
		Cursor cursor = null;

		/**
		 * 0-ID, 1-TV_BRAND_VER, 2-COND_BRAND_VER, 3-UPDATE_TIME
		 */
		try{
			// Reads a single row; an empty table or an error returns null.
			cursor=db.rawQuery("SELECT * FROM system_data_ver LIMIT 1", null);
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				sysVer = new SystemDataVerInfo();
				// This row id is what updateSystemDataVer matches on.
				sysVer.setRowId(cursor.getInt(0));
				sysVer.setTvBrandVer(cursor.getInt(1));
				sysVer.setCondBrandVer(cursor.getInt(2));
				sysVer.setUpdateTime(cursor.getString(3));
				
			}
		}catch(Exception e){
			e.printStackTrace();
			AppLogger.errorException("CacheDB", e);
		}finally{
			if (cursor != null)
				cursor.close();
		}
		return sysVer;
	}

	/**
	 * 更新数据版本，通过id相同时，更新type对应的版本号
	 * 
	 * @param sysVer
	 * @param type
	 *            "tv" 或 "ac"
	 */
	public static void updateSystemDataVer(SystemDataVerInfo sysVer, String type) {

		try {
			SQLiteStatement bindStmt = null;

			// Only the given type's column and UPDATE_TIME change, so the other version is kept;
			// the row is picked by sysVer's row id. A null or unknown type logs and changes
			// nothing.
			if ("tv".equals(type)) {
				bindStmt = db.compileStatement("UPDATE system_data_ver set TV_BRAND_VER=?, UPDATE_TIME=? WHERE ID=?");
				bindStmt.bindLong(1, sysVer.getTvBrandVer());
			} else if ("ac".equals(type)) {
				bindStmt = db.compileStatement("UPDATE system_data_ver set COND_BRAND_VER=?, UPDATE_TIME=? WHERE ID=?");
				bindStmt.bindLong(1, sysVer.getCondBrandVer());
			} else {
				AppLogger.error("CacheDB", "updateSystemDataVer() \u66f4\u65b0\u6570\u636e\u7248\u672c\u503c\uff0c\u8f93\u5165\u7684\u7c7b\u578b\u5f02\u5e38type=" + type);
				return;
			}

			// A null update time makes bindString throw, which is caught and logged with nothing
			// updated.
			bindStmt.bindString(2, sysVer.getUpdateTime());
			bindStmt.bindLong(3, sysVer.getRowId());
			bindStmt.execute();

			bindStmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("CacheDB", e);
		}
	}
	
	
	/**
	 * 更新家庭成员头像
	 *
	 * @param iconPath
	 * @param memberId
	 * @return
	 */
	public static boolean modifyMemberIcon(String iconPath, String memberId) {
		boolean bRet = false;
		String sql = null;

		try {
			// Updates every row with this user_id, whatever its home.
			sql = "update home_member_user set ICON_PATH=? where user_id=?";
			bRet = execSqlSafely( sql, iconPath, memberId);

			if (bRet == false) {
				AppLogger.error("CacheDB", "modifyMemberIconById() \u66f4\u65b0\u5bb6\u5ead\u6210\u5458\u8868\u4e2d\u6210\u5458\u7684\u5934\u50cf\u5931\u8d25=" +
						memberId + ", sql=" + sql);
			}

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error("CacheDB", "modifyMemberIconById() \u4fee\u6539\u5bb6\u5ead\u6210\u5458\u5217\u8868\u4e2d\u67d0\u6210\u5458\u7684\u7528\u6237\u5934\u50cf\u5f02\u5e38=" +
					AppRuntime.stackTraceToString(e));
		}

		return bRet;
	}
 

}
