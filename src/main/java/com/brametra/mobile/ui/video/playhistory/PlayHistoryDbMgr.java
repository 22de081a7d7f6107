/*
 * Reads and writes the play_history table of the shared cache database, filtered by home_id and
 * mobile. Each row holds a vid, a video type, a content string and a play_time text stamp.
 * initDatabase must run first, since every method uses the static handle it sets; before that each
 * call fails inside its try block and returns its default. Every method catches all exceptions,
 * logs them and returns 0, false or an empty list. Queries order by play_time descending, so the
 * text order of the stamps decides which rows come first.
 */
package com.brametra.mobile.ui.video.playhistory;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.brametra.app.cache.CacheDatabase;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.timeutil.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayHistoryDbMgr {
    /**
     * Set by initDatabase and null until then.
     */
    private static SQLiteDatabase database;

    /**
     * Counts the rows for one home_id and mobile pair. count(*) always yields exactly one row, so
     * the cursor is read at column 0 without a check; any failure gives 0.
     */
    public static int getCount(String requestAppId, String mobile) {
        int count = 0;
        try {
            Cursor cursor = database.rawQuery("select count(*) from play_history where home_id=? and mobile=?", new String[]{requestAppId, mobile});
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("PlayHistoryDBMgr", e);
        }
        return count;
    }

    public static List<PlayHistoryInfo> queryPage(String requestAppid, String mobile, int currpage, int pageStep) {
        List<PlayHistoryInfo> list = new ArrayList<>();
        try {
            // Pages are 1-based and the offset is (currpage - 1) * pageStep: page 3 with pageStep
            // 10 gives limit 20, 10, which is rows 21 to 30 in play_time order.
            int innerPage = currpage - 1;
            // Only the two integers are concatenated into the SQL text; home_id and mobile are
            // passed as bind arguments.
            String sql = "select id, home_id, mobile, vid, video_type, content, play_time from play_history where home_id=? and mobile=? order by play_time desc limit " + (innerPage * pageStep) + ", " + pageStep;
            Cursor cursor = database.rawQuery(sql, new String[]{requestAppid, mobile});
            // On an empty result the cursor already reports isAfterLast, so the loop body is
            // skipped and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(0);
                String homeId = cursor.getString(1);
                String userid = cursor.getString(2);
                String vid = cursor.getString(3);
                int videoType = cursor.getInt(4);
                String content = cursor.getString(5);
                String playTime = cursor.getString(6);
                PlayHistoryInfo rd = new PlayHistoryInfo(id, homeId, userid, vid, videoType, content, playTime);
                // Each row's content string is parsed into the record before the record joins the
                // list.
                rd.parseContent();
                list.add(rd);
                cursor.moveToNext();
            }
            cursor.close();
            AppLogger.info("PlayHistoryDBMgr", "query() 查询播放历史记录sql= " + sql + ", 查询返回记录数=" + list.size());
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("PlayHistoryDBMgr", e);
        }

        return list;
    }

    public static void initDatabase() {
        database = CacheDatabase.getInstance().getDatabase();
    }

    /**
     * Always inserts a new row stamped with the current time; existing rows are checked by
     * isExists and restamped by updatePlayTime. True only when executeInsert returns a positive
     * row id, and a null getter value makes bindString throw, returning false.
     */
    public static boolean save(PlayHistoryInfo rd) {
        boolean res = false;
        try {
            SQLiteStatement statement = database.compileStatement("insert into play_history (home_id, mobile, vid, video_type, content, play_time) values(?, ?, ?, ?, ?, ?)");
            statement.bindString(1, rd.getHomeId());
            statement.bindString(2, rd.getMobile());
            statement.bindString(3, rd.getVid());
            statement.bindLong(4, rd.getVidoeType());
            statement.bindString(5, rd.getContent());
            statement.bindString(6, DateUtils.formatCurrentDateTime());
            long rId = statement.executeInsert();
            // executeInsert returns -1 when the insert fails, which maps to false here.
            res = rId > 0;
            AppLogger.debug("PlayHistoryDBMgr", "save() 添加播放记录sql=insert into play_history (home_id, mobile, vid, video_type, content, play_time) values(?, ?, ?, ?, ?, ?), 结果="+res);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("PlayHistoryDBMgr", e);
        }
        return res;
    }

    /**
     * Deletes by the row's primary id. The result is true when at least one row was removed, and
     * false for an unknown id or any failure.
     */
    public static boolean deleteById(int id) {
        boolean result = false;
        try {
            SQLiteStatement statement = database.compileStatement("delete from play_history where id=?");
            statement.bindLong(1, id);
            int rst = statement.executeUpdateDelete();
            result = rst > 0;
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("PlayHistoryDBMgr", e);
        }
        return result;
    }

    /**
     * Returns every row from the first page through the given page in one query, not just that
     * page: page 3 with pageSize 10 gives limit 0, 30. A page of 0 gives limit 0, 0 and an empty
     * list.
     */
    public static List<PlayHistoryInfo> queryTopRecords(String requestAppId, String mobile, int page, int pageSize) {
        List<PlayHistoryInfo> list = new ArrayList<>();
        try {
            int recordLimit = page * pageSize;
            String sql = "select id, home_id, mobile, vid, video_type, content, play_time from play_history where home_id=? and mobile=? order by play_time desc limit 0, " + recordLimit;
            Cursor cursor = database.rawQuery(sql, new String[]{requestAppId, mobile});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(0);
                String homeId = cursor.getString(1);
                String userid = cursor.getString(2);
                String vid = cursor.getString(3);
                int videoType = cursor.getInt(4);
                String content = cursor.getString(5);
                String playTime = cursor.getString(6);
                PlayHistoryInfo rd = new PlayHistoryInfo(id, homeId, userid, vid, videoType, content, playTime);
                rd.parseContent();
                list.add(rd);
                cursor.moveToNext();
            }
            cursor.close();
            AppLogger.debug("PlayHistoryDBMgr", "queryForPages() 查询播放历史记录sql=" + sql + ", 查询返回的记录数=" + list.size());
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("PlayHistoryDBMgr", e);
        }
        return list;
    }

    /**
     * True when any row matches this vid for the home_id and mobile pair; several matching rows
     * still count as one yes.
     */
    public static boolean isExists(String requestAppId, String mobile, String vid) {
        boolean exists = false;
        try {
            Cursor cursor = database.rawQuery("select count(*) from play_history where vid=? and home_id=? and mobile=?", new String[]{vid, requestAppId, mobile});
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            exists = count > 0;

            AppLogger.debug("PlayHistoryDBMgr", "isExists() 查询是否已经存在该视频播放记录，sql=select count(*) from play_history where vid=? and home_id=? and mobile=?, count="+count);

        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("PlayHistoryDBMgr", e);
        }
        return exists;
    }

    /**
     * Restamps play_time to the current time on every matching row, which moves that video to the
     * front of the play_time-descending queries. Returns false when no row matched or on any
     * failure.
     */
    public static boolean updatePlayTime(String requestAppId, String mobile, String vid) {
        boolean result = false;
        try {
            SQLiteStatement statement = database.compileStatement("update play_history set play_time=? where vid=? and home_id=? and mobile=?");
            statement.bindString(1, DateUtils.formatCurrentDateTime());
            statement.bindString(2, vid);
            statement.bindString(3, requestAppId);
            statement.bindString(4, mobile);

            int rst = statement.executeUpdateDelete();
            result = rst > 0;
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("PlayHistoryDBMgr", e);
        }

        return result;
    }
}
