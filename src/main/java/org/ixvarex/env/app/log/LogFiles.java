/*
 * Finds and maintains the directories and files that the file outputs write to. The log, err and
 * crash subdirectories sit under external app storage when DeviceInfo reports an SD card and that
 * storage resolves. Otherwise they sit under internal files. Log and err files are named by date
 * plus a two-digit index, and move to the next index once a file reaches 1 MiB. Old files are
 * deleted by comparing names as strings: log and err directories at most once every six hours
 * each, the crash directory on every call. This class also builds the system-info text placed at
 * the head of new files and crash reports.
 */
package org.ixvarex.env.app.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;

import org.ixvarex.env.app.AppInfo;
import org.ixvarex.env.device.DeviceInfo;
import org.ixvarex.timeutil.DateUtils;

import java.io.File;
import java.util.Calendar;

final class LogFiles {
	/**
	 * Time of the last cleanup. Starting at zero makes the first call clean up.
	 */
	private static long lastLogCleanup = 0;
	private static long lastErrCleanup = 0;
	private static String packageDirName = null;
	/**
	 * Cached with a trailing slash, because buildLogFileName joins the path and file name
	 * directly.
	 */
	private static String logDirPath = null;
	private static String crashDirPath = null;

	static File getLogDir(Context cx) {
		return ensureSubDir(cx, "log");
	}
	/**
	 * getExternalFilesDir can return null, hence the fallback to internal storage. The result of
	 * mkdirs is not checked.
	 */
	private static File ensureSubDir(Context cx,  String subDir) {
		File storage = null;
		if (DeviceInfo.isSdCardAvailable()) {
			storage = cx.getExternalFilesDir(null);
		}
		if (storage == null) {
			storage = cx.getFilesDir();
		}
		File f = new File(storage, subDir);
		if (!f.exists()) {
			f.mkdirs();
		}
		return f;
	}

	/**
	 * 构建日志文件</br>
	 * 
	 * @param dirPath
	 *            目录
	 * @param today
	 *            日期
	 * @param i
	 *            文件序号
	 */
	private static File buildLogFileName( String dirPath,
			 String today,  int i) {
		StringBuilder sb = new StringBuilder();
		sb.append(dirPath).append(today).append('_');
		// Example: with day string <day>, i 7 gives dirPath + "<day>_07.txt" and i 12 gives
		// "<day>_12.txt".
		if (i < 10) {
			sb.append('0');
		}
		sb.append(i).append(".txt");
		return new File(sb.toString());
	}
	/**
	 * 删除老文件</br>
	 * 
	 * @param dirPath
	 *            目录
	 */
	private static void deleteOldFiles( String dirPath) {
		// 需要整体的日期比较，而不是简单的显示的日期哦
		Calendar c = Calendar.getInstance();
		// The cutoff is three days before now, formatted with the same pattern code 4 that
		// pickLogFile uses for file names. This lets names be compared with it as strings.
		c.add(Calendar.DAY_OF_MONTH, -3);
		String latest = DateUtils.formatDate(c.getTime(), 4);
		File dir = new File(dirPath);
		File[] files = dir.listFiles();
		if (null == files) {
			return;
		}
		for (File f : files) {
			String name = f.getName();
			// 获取文件名
			if (name.compareTo(latest) <= 0) {
				f.delete();
			}
		}
	}

	/**
	 * 获取错误日志文件夹
	 */
	static File getErrDir(Context cx) {
		return ensureSubDir(cx, "err");

	}
	/**
	 * 挑一个最新的日志文件 </br>
	 *
	 * @param dirPath
	 *            目录
	 */
	private static File pickLogFile( Context cx,
			 String dirPath) {
		final String today = DateUtils.formatCurrent(4);
		File latest = null;
		int i = 0;
		while (true) {
			// Once indices 0 to 98 are all full, today's files are deleted and numbering restarts
			// at 0. If a delete fails, i stays at 99 and keeps rising.
			if (i == 99) {
				// 已经增加到最大的上限，删除当天的旧日志文件
				boolean deleteRet = true;
				for (int j = 0; j < 99; j++) {
					// Stops at the first index whose delete returns false, for example because
					// that file does not exist.
					deleteRet = buildLogFileName(dirPath, today, j).delete();
					if (!deleteRet) {
						break;
					}
				}
				// 全部删除成功才从头开始
				if (deleteRet) {
					i = 0;
				}
			}
			File f = buildLogFileName(dirPath, today, i);
			if (!f.exists()) {
				latest = f;
				break;
			}
			// 1048576 is 1 MiB. An existing file below that size is reused and appended to.
			if (f.length() < 1048576L) {
				latest = f;
				break;
			}
			i++;
		}
		return latest;
	}
	/**
	 * 获取Crash文件夹.</br>
	 */
	static File getCrashDir(Context context) {
		return ensureSubDir(context, "crash");
	}
	/**
	 * 获取当前的日志文件，并进行一些必要的清理工作.</br>
	 */
	synchronized static File getCurrentLogFile(Context cx) {
		if (TextUtils.isEmpty(logDirPath)) {
			logDirPath = getLogDir(cx).getAbsolutePath() + "/";
		}
		// 每6小时最多清理一次
		if (System.currentTimeMillis() - lastLogCleanup > 21600000L) {
			lastLogCleanup = System.currentTimeMillis();
			deleteOldFiles(logDirPath);
		}

		File f = pickLogFile(cx, logDirPath);
		return f;
	}
	synchronized static File getCurrentErrFile(Context cx) {
		// crashDirPath caches the err directory, not the crash directory.
		if (TextUtils.isEmpty(crashDirPath)) {
			crashDirPath = getErrDir(cx).getAbsolutePath() + "/";
		}
		long current = System.currentTimeMillis();
		if (current - lastErrCleanup > 21600000L) {
			lastErrCleanup = System.currentTimeMillis();
			deleteOldFiles(crashDirPath);
		}

		File f = pickLogFile(cx, crashDirPath);
		return f;
	}
	// 获取包名
	private static String getPackageDirName( Context context) {
		// Caches the package name with dots turned into underscores, for example a.b.c becomes
		// a_b_c. It falls back to example_app if the lookup fails or the name is empty.
		if (TextUtils.isEmpty(packageDirName)) {
			try {
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 16384);
				String packageName = packageInfo.packageName;
				if (!TextUtils.isEmpty(packageName)) {
					packageDirName = packageName.replaceAll("\\.", "_");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (TextUtils.isEmpty(packageDirName)) {
					packageDirName = "example_app";
				}
			}
		}
		return packageDirName;
	}
	/**
	 * 构建常规的系统信息</br>
	 */
	static String buildSystemInfo( Context cx) {

		// A header line, then one key:value line per item. Used when a new log or err file is
		// started and in every crash report.
		return "\n#-------system info-------\n" + "version-name:"
				+ AppInfo.getVersionName(cx) + "\n" + "version-code:"
				+ AppInfo.getVersionCode(cx) + "\n" + "model:"
				+ DeviceInfo.getModel() + "\n" + "system-version:"
				+ DeviceInfo.getSystemVersion() + "\n" + "density:"
				+ DeviceInfo.getDensity(cx) + "\n" + "screen-height:"
				+ DeviceInfo.getScreenHeight(cx) + "\n" + "screen-width:"
				+ DeviceInfo.getScreenWidth(cx) + "\n" + "imei:"
				+ DeviceInfo.getImei(cx) + "\n" + "imsi:"
				+ DeviceInfo.getImsi(cx) + "\n" + "msisdn:"
				+ DeviceInfo.getMsisdn(cx) + "\n" + "mac-addr:"
				+ DeviceInfo.getMacAddress(cx) + "\n" + "isWifiOpen:"
				+ DeviceInfo.isWifiOpen(cx) + "\n";
	}
	/**
	 * 为崩溃文件创建名称
	 */
	static File getCrashFile(Context context) {
		// 清理老的文件，清理3天前的Crash文件
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -3);
		// Crash file names use pattern code 9. Every crash file whose name sorts at or below this
		// cutoff is deleted on each call.
		String latest = DateUtils.formatDate(c.getTime(), 9);
		File dir = getCrashDir(context);
		File[] files = dir.listFiles();
		if (null != files) {
			for (File f : files) {
				String name = f.getName();
				if (name.compareTo(latest) <= 0) {
					f.delete();
				}
			}
		}
		// The name is the current time in pattern 9 plus .txt, so raw writes that format to the
		// same string append to the same file.
		String curr = DateUtils.formatCurrent(9);
		File f = new File(dir, curr + ".txt");
		return f;
	}
}
