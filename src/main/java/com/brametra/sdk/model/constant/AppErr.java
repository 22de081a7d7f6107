/*
 * Maps numeric error codes to user text through two SparseArray tables, each filled once in a
 * static block. ERRS serves every lookup, and only getLoginErrStr searches LOGIN_ERRS first. The
 * lookups differ only in what they return for an unknown code.
 */
package com.brametra.sdk.model.constant;

import android.util.SparseArray;

import com.brametra.sdk.model.common.BizRet;

/**
 * Error code to user text. Codes below 1000 are the app's own (local, HTTP and parse failures);
 * the higher ones are the server's business codes.
 */
public class AppErr {

	private static final SparseArray<String> ERRS = new SparseArray<String>();

	static {
		ERRS.put(130, "本地处理异常");
		ERRS.put(140, "设备不在线，请检查设备后再试");
		ERRS.put(141, "设备无响应，请稍后再试");
		ERRS.put(404, "服务器地址不存在");
		ERRS.put(500, "服务器内部错误");
		ERRS.put(600, "解析服务器数据异常");
		ERRS.put(601, "生成请求数据异常");
		ERRS.put(611, "服务器地址错误");
		ERRS.put(612, "网络连接超时，请检查网络");
		ERRS.put(614, "网络异常，请检查网络");
		ERRS.put(651, "服务器返回数据为空");
		ERRS.put(652, "网络请求异常");
		ERRS.put(653, "请求参数错误");
		ERRS.put(5201, "设备不存在");
		ERRS.put(5203, "红外转发器已被删除");
		ERRS.put(5752, "操作已完成");
	}

	private static final SparseArray<String> LOGIN_ERRS = new SparseArray<String>();

	static {
		LOGIN_ERRS.put(1, "用户名或密码错误");
		LOGIN_ERRS.put(2, "用户不存在");
		LOGIN_ERRS.put(3, "会话已失效，请重新登录");
		LOGIN_ERRS.put(4, "账号已在其他设备登录");
	}

	/** The text for a code, or "" when the code is not known (0 is success and has none). */
	public static String getErrStr(int code) {
		String s = ERRS.get(code);
		return s == null ? "" : s;
	}

	/** The text for a code; the fallback when the code is not known. */
	public static String getErrMsg(int code, String fallback) {
		String s = ERRS.get(code);
		return s == null ? fallback : s;
	}

	/** Error text with the code, for logs and detailed tips. */
	public static String getTediousErrStr(int code, String msg) {
		// Table text wins over msg. 612 with any msg gives "网络连接超时，请检查网络(ret=612)". 9999 with "x"
		// gives "x(ret=9999)", and 9999 with a null or empty msg gives "操作失败(ret=9999)".
		String s = ERRS.get(code);
		if (s == null)
			s = (msg == null || msg.length() == 0) ? "操作失败" : msg;
		return s + "(ret=" + code + ")";
	}

	public static String getTediousErrStr(BizRet ret) {
		return getTediousErrStr(ret.m_biz_code, ret.m_biz_msg);
	}

	/** The register (login) reply's ret code as text. */
	public static String getLoginErrStr(int code, String fallback) {
		// Codes 1 to 4 get the login text. Other codes fall through to ERRS, then to fallback.
		String s = LOGIN_ERRS.get(code);
		if (s == null)
			s = ERRS.get(code);
		return s == null ? fallback : s;
	}

	/** A device's own result code (svc_ret) as text. */
	public static String getBusinessErrStr(int code) {
		// An unknown code 7 gives "设备执行失败(7)".
		String s = ERRS.get(code);
		return s == null ? "设备执行失败(" + code + ")" : s;
	}

	/** Codes that mean the device itself is unreachable, so the device is shown unavailable. */
	public static boolean isDeviceErr(int code) {
		return code == 140 || code == 141 || code == 5201;
	}
}
