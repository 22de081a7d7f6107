/*
 * Declares a single no-argument completion hook, onComplete, for implementers to receive.
 */
package com.brametra.mobile.likechl;

public interface PlayCallback {
	void onComplete();
}
