/*
 * Callback for a background request's outcome; the interface sets no thread or call order.
 */
package com.brametra.mobile.util;

/**
 * Result of a background request: onFail or onSuccess, and onDone once the request has ended.
 */
public interface Callback<T> {

	void onSuccess(T data);

	void onFail(int errorCode, String errorMessage);

	void onDone();
}
