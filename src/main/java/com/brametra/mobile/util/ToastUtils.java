package com.brametra.mobile.util;

/**
 * The spelling SpeakerHubControlActivity uses; the toast itself is {@link ToastUtil#show(String)}.
 */
public class ToastUtils {

	public static void show(String msg) {
		ToastUtil.show(msg);
	}
}
