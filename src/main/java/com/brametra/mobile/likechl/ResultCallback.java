/*
 * Single-method callback that receives a result as an untyped Object.
 */
package com.brametra.mobile.likechl;

public interface ResultCallback {

	void onResult(Object result);
}
