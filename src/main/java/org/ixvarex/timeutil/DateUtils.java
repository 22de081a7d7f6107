/*
 * Formats and parses dates through one shared table of SimpleDateFormat instances keyed by integer
 * codes, and builds Chinese relative labels by comparing a date with the current time at
 * calendar-day granularity. formatDate, parseDate and parseStrict look up a code and lock on that
 * instance while using it, because the instances are shared across calls. parseDate(String) picks
 * a code from the string's length and falls back to the current time on any failure, and
 * parseMillis and pickLatest build on it. The static block also fills holiday and workday maps
 * keyed by yyyy-MM-dd strings.
 */
package org.ixvarex.timeutil;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.ixvarex.env.app.log.AppLogger;

public class DateUtils {

	/**
	 * Shared formatter table; a code with no entry makes formatDate return "" and
	 * parseDate(String, int) return the current time.
	 */
	private static SparseArray<DateFormat> formats = new SparseArray<DateFormat>();

	private static Map<String, String> holidays;
	private static Map<String, String> workdays;

	static {
		// Codes 1 to 9 use separators, codes 101 to 104 are the digit-only forms chosen by length
		// in parseDate(String), and 201 and 202 join fields with File.separator, giving "2015/10"
		// on a system whose separator is '/'.
		formats.put(1, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault()));
		formats.put(2,
				new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()));
		formats.put(3, new SimpleDateFormat("yyyy-MM", Locale.getDefault()));
		formats.put(4, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
		formats.put(5, new SimpleDateFormat("MM-dd", Locale.getDefault()));
		formats.put(6,
				new SimpleDateFormat("HH:mm:ss", Locale.getDefault()));
		formats.put(7,
				new SimpleDateFormat("HH:mm", Locale.getDefault()));
		formats.put(8,
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS",
						Locale.getDefault()));
		formats.put(9, new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss",
				Locale.getDefault()));
		formats.put(101, new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault()));
		formats.put(104, new SimpleDateFormat("yyyyMMddHHmmssSSS",
				Locale.getDefault()));
		formats.put(102, new SimpleDateFormat("yyyyMMdd", Locale.getDefault()));
		formats.put(103, new SimpleDateFormat("HHmmss", Locale.getDefault()));
		formats.put(301, new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()));
		formats.put(201, new SimpleDateFormat("yyyy" + File.separator + "MM",
				Locale.getDefault()));
		formats.put(202, new SimpleDateFormat("yyyy" + File.separator + "MM"
				+ File.separator + "dd", Locale.getDefault()));

		// Values are empty strings, so only key presence carries meaning; keys follow the
		// yyyy-MM-dd pattern of code 4.
		holidays = new HashMap();
		holidays.put("2014-01-01", "");
		holidays.put("2014-01-30", "");
		holidays.put("2014-01-31", "");
		holidays.put("2014-02-03", "");
		holidays.put("2014-02-04", "");
		holidays.put("2014-02-05", "");
		holidays.put("2014-04-07", "");
		holidays.put("2014-05-01", "");
		holidays.put("2014-05-02", "");
		holidays.put("2014-06-02", "");
		holidays.put("2014-09-08", "");
		holidays.put("2014-10-01", "");
		holidays.put("2014-10-02", "");
		holidays.put("2014-10-03", "");
		holidays.put("2014-10-06", "");
		holidays.put("2014-10-07", "");

		holidays.put("2015-01-01", "");
		holidays.put("2015-02-19", "");
		holidays.put("2015-02-20", "");
		holidays.put("2015-02-23", "");
		holidays.put("2015-02-24", "");
		holidays.put("2015-02-25", "");
		holidays.put("2015-04-06", "");
		holidays.put("2015-05-01", "");
		holidays.put("2015-06-22", "");
		holidays.put("2015-09-28", "");
		holidays.put("2015-10-01", "");
		holidays.put("2015-10-02", "");
		holidays.put("2015-10-05", "");
		holidays.put("2015-10-06", "");
		holidays.put("2015-10-07", "");

		workdays = new HashMap();
		workdays.put("2014-01-26", "");
		workdays.put("2014-02-08", "");
		workdays.put("2014-05-04", "");
		workdays.put("2014-09-28", "");
		workdays.put("2014-10-11", "");
		workdays.put("2014-01-26", "");
		workdays.put("2015-01-04", "");
		workdays.put("2015-02-14", "");
		workdays.put("2015-03-01", "");
		workdays.put("2015-10-10", "");
		workdays.put("2015-10-11", "");
	}

	private static Date now() {
		Date d = new Date();
		return d;
	}

	/**
	 * Zeroes the time of day on clones, so the callers' calendars are unchanged, then divides the
	 * millisecond gap by 86,400,000; 23:50 yesterday to 00:10 today gives 1, and a late date
	 * earlier than early gives a negative count.
	 */
	private static int daysBetween(Calendar early, Calendar late) {

		Calendar date = (Calendar) early.clone();
		clearTime(date);
		Calendar now = (Calendar) late.clone();
		clearTime(now);

		return Long.valueOf(
				(now.getTimeInMillis() - date.getTimeInMillis()) / 1000 / 60
						/ 60 / 24).intValue();
	}

	/**
	 * Compares whole elapsed seconds with tMinutesOut * 60, widened to long; with 5 minutes, 301 s
	 * gives true and 300 s gives false, and a future oldTime gives false.
	 */
	public static boolean isExpired(long oldTime, int tMinutesOut) {
		long oldTime_s = oldTime;
		Date d = new Date();
		long newTime_s = d.getTime();
		long diff_s = (newTime_s - oldTime_s) / 1000;

		if (diff_s > tMinutesOut * 60L)
			return true;
		else
			return false;

	}

	/**
	 * Null or empty bounds give false; a 10-character date-only bound widens begin to 00:00:00 and
	 * end to 23:59:59, so "2015-10-01" to "2015-10-07" spans those whole days, both ends
	 * exclusive.
	 */
	public static boolean isNowBetween(String begin, String end) {

		boolean rl = false;
		if (begin == null || begin.equals("")) {

		} else if (end == null || end.equals("")) {

		} else {
			if (begin.length() == 10) {
				begin = begin.trim() + " 00:00:00";
			}

			if (end.length() == 10) {
				end = end.trim() + " 23:59:59";
			}

			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				long lb = df.parse(begin).getTime();
				long le = df.parse(end).getTime();

				Date now = new Date();
				long ln = now.getTime();

				if (lb < ln && ln < le) {
					rl = true;
				}

			} catch (ParseException e) {
				e.printStackTrace();
				AppLogger.errorException("DateUtils", e);
			}

			return rl;
		}

		return rl;

	}

	public static int getCalendarValue(int field) {

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		if (field == Calendar.MONTH)
			return cal.get(field) + 1;// Calendar月份是从0开始
		else
			return cal.get(field);

	}

	/**
	 * Future dates and gaps under 60 s give "刚刚"; minutes are floored, so 125 s gives "2分钟前"; from
	 * 60 minutes on it shows the absolute yyyy-MM-dd HH:mm.
	 */
	public static String formatElapsed(Date date) {

		long diff = new Date().getTime() - date.getTime();
		if (diff < 0) {
			return "刚刚";
		}

		long sec = diff / 1000;
		if (sec < 60) {
			return "刚刚";
		}

		long minute = sec / 60;
		if (minute < 60) {
			return minute + "分钟前";
		}

		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);

	}

	public static String formatSmartDate(Date date) {

		Date now = now();

		long inputTime = date.getTime() / 1000;
		long nowTime = now.getTime() / 1000;

		/*
		 * 现在/过去
		 */
		if (inputTime <= nowTime) {

			/*
			 * X分钟前
			 */
			long sec = nowTime - inputTime;
			// Rounds up, so 1 s ago reads 1 minute and 61 s reads 2; 3541 s or more reaches 60 and
			// falls through to the day checks.
			long minute = (sec + 59) / 60;
			if (minute < 60) {
				return minute + "分钟前";
			}

			Calendar nowCal = Calendar.getInstance();
			nowCal.setTime(now);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// Only past dates reach here; a distance of 2 or more days, or any future date, ends
			// in the MM-dd HH:mm form of code 2.
			int dayDis = daysBetween(cal, nowCal);

			/*
			 * 今天 HH:mm
			 */
			if (dayDis == 0) {
				return "今天 " + formatDate(date, 7);
			}

			/*
			 * 昨天 HH:mm
			 */
			if (dayDis == 1) {
				return "昨天" + formatDate(date, 7);
			}
		}

		/*
		 * 早于昨天或将来 MM-dd HH:mm
		 */
		return formatDate(date, 2);

	}


	/**
	 * Same steps as formatSmartDate, except dates before yesterday keep the year and future dates
	 * always give "0分钟前".
	 */
	public static String formatRelativeTime(Date date) {

		Date now = now();

		long inputTime = date.getTime() / 1000;
		long nowTime = now.getTime() / 1000;

		/*
		 * 现在/过去
		 */
		if (inputTime <= nowTime) {

			/*
			 * X分钟前
			 */
			long sec = nowTime - inputTime;
			long minute = (sec + 59) / 60;
			if (minute < 60) {
				return minute + "分钟前";
			}

			Calendar nowCal = Calendar.getInstance();
			nowCal.setTime(now);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			int dayDis = daysBetween(cal, nowCal);

			/*
			 * 今天 HH:mm
			 */
			if (dayDis == 0) {
				return "今天 " + formatDate(date, 7);
			}

			/*
			 * 昨天 HH:mm
			 */
			if (dayDis == 1) {
				return "昨天" + formatDate(date, 7);
			}

			/*
			 * 早于昨天 yyyy-MM-dd HH:mm
			 */
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
			// DateFormat.format(Object) accepts the Long millisecond value as a Number.
			return df.format(date.getTime());
		}

		return "0分钟前";

	}

	/**
	 * A null date or an unknown code gives "" rather than throwing.
	 */
	public static String formatDate(Date date, int format) {

		if (date == null) {
			return "";
		}
		SimpleDateFormat df = (SimpleDateFormat) formats.get(format);
		if (df == null)
			return "";
		// Locking the shared instance keeps concurrent callers from mixing its internal calendar
		// state.
		synchronized (df) {
			return df.format(date);
		}
	}

	/**
	 * Starts from the current time, so an unknown code, a null source or a parse error all return
	 * now.
	 */
	public static Date parseDate(String src, int goal) {
		Date date = now();
		SimpleDateFormat df = (SimpleDateFormat) formats.get(goal);
		try {
			if (df == null)
				return date;
			synchronized (df) {
				date = df.parse(src);
				return date;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return date;
		}
	}

	/**
	 * Length picks the code: 14 is yyyyMMddHHmmss, 17 adds milliseconds, 19 is yyyy-MM-dd
	 * HH:mm:ss, 23 adds " SSS"; 16 and 22 get one trailing "0" to reach 17 and 23, so "2015-10-01
	 * 08:30:00" uses code 1.
	 */
	public static Date parseDate(String src) {
		Date date = null;
		if (TextUtils.isEmpty(src)) {
			date = now();
			return date;
		}
		int formatCategory = -1;

		switch (src.length()) {
		case 14:
			formatCategory = 101;
			break;
		case 17:
			formatCategory = 104;
			break;
		case 16:
			// 补齐毫秒位数
			formatCategory = 104;
			src = src.trim() + "0";
			break;
		case 19:
			formatCategory = 1;
			break;
		case 22:
			formatCategory = 8;
			// 补齐毫秒位数
			src = src.trim() + "0";
			break;
		case 23:
			formatCategory = 8;
			break;
		default:
			formatCategory = -1;
		}

		if (formatCategory != -1) {
			date = parseStrict(src, formatCategory);
		} else {
			AppLogger.error("DateUtils",
					"string2Date() 无法匹配日期格式:" + src);
		}
		// Covers both an unmatched length and a null from parseStrict, so callers never receive
		// null.
		if (date == null) {
			date = now();
			AppLogger.debug("DateUtils",
					"string2Date() 转换失败，返回当前时间");
		}
		return date;
	}

	/**
	 * Returns null instead of now, letting parseDate(String) log the failure before substituting
	 * the current time.
	 */
	private static Date parseStrict(String src, int format) {
		SimpleDateFormat df = (SimpleDateFormat) formats.get(format);
		if (df == null) {
			return null;
		} else {
			Date date = null;
			try {
				synchronized (df) {
					date = df.parse(src);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return date;
		}
	}

	/**
	 * Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
	 */
	private static void clearTime(Calendar cal) {

		cal.set(11, 0);
		cal.set(12, 0);
		cal.set(13, 0);
		cal.set(14, 0);
	}

	/**
	 * Subtracts day - 1 whole days, so 1 gives now and 2 gives 24 hours ago, formatted with code
	 * 104 as yyyyMMddHHmmssSSS.
	 */
	public static String formatDaysAgo(int day) {

		Calendar today = Calendar.getInstance();
		today.setTime(now());
		today.setTimeInMillis(today.getTimeInMillis()
				- (day - 1) * 24L * 60 * 60 * 1000);
		return formatDate(today.getTime(), 104);

	}

	public static String formatCurrentDateTime() {
		return formatCurrent(1);
	}

	public static String formatCurrent(int format) {
		return formatDate(now(), format);
	}

	public static String formatCurrentWithMillis() {
		return formatCurrent(8);
	}

	/**
	 * Takes milliseconds; hours appear only when non-zero and wrap at 24, so 3,725,000 ms gives
	 * total 3725 s, then "1:02:05", and 65,000 ms gives "01:05".
	 */
	public static String formatDuration(long duration) {

		if (duration <= 0) {
			return "00::00";
		} else {

			int h = 0, m = 0, s = 0;

			int total = (int) duration / 1000;// 总秒数

			s = total % 60;// 秒

			int mm = (total - s) / 60;// 总分钟数

			m = mm % 60;// 分

			int hh = (mm - m) / 60;// 总小时数

			h = hh % 24;// 小时

			String  value = (h > 0 ? h + ":" : "")
					  + (m < 10 ? "0" + m : m) + ":" + (s < 10 ? "0"
											+ s : s);
			return value;
		}

	}

	/**
	 * Same-day labels keep a trailing space; other past days and any future date fall to the MM-dd
	 * form of code 5.
	 */
	public static String formatDayLabel(Date dt) {
	       Date now = now();
	        Calendar nowCal = Calendar.getInstance();
	        nowCal.setTime(now);
	        Calendar cal = Calendar.getInstance();
	        cal.setTime(dt);
	        int disDay = daysBetween(cal, nowCal);
		       
	        if(disDay==0) return "今天 " ;
	        else if(disDay==1) return "昨天";
	        else return formatDate(dt, 5);
		
	}
	
	/**
	 * Formatting then reparsing at second precision drops milliseconds, so 12:00:00.789 yields
	 * 12:00:00.000; a parse failure yields 0.
	 */
	public static long truncatedNowMillis() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return sdf.parse(sdf.format(new Date())).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Empty input gives 0; otherwise parseDate(String) is used, so a string it cannot parse maps
	 * to the current time.
	 */
	public static long parseMillis(String src) {
		long l = 0l;
		if(TextUtils.isEmpty(src)){
			return l;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(parseDate(src));
		l = c.getTimeInMillis();
		return l;
	}

	/**
	 * Keeps the index of the largest parsed value, with ties kept at the first; ["20150101000000",
	 * "20151001000000"] returns the second, and an unparseable entry counts as now.
	 */
	public static String pickLatest(String[] candidates){
		String s = "";
		if(candidates == null || candidates.length==0){
		   return s;	
		}
		long ld = 0l;
		int pos = 0;
		for(int i=0;i<candidates.length;i++){
			long li = parseMillis(candidates[i]);
			if(ld == 0l || ld < li){
				ld = li;
				pos = i;
			}
		}
		if(pos < candidates.length) s= candidates[pos];
		return s;
	}
}
