/*
 * One method, called with the chosen value and its index.
 */
package com.brametra.mobile.util;

/**
 * Hands back the value picked in a chooser, with the index it was picked for.
 */
public interface ValueCallback<T> {

	void onChanged(int index, T value);
}
