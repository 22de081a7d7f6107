/*
 * Single-method callback with no arguments, used to signal that data should be refreshed.
 */
package com.brametra.sdk.model.common;

public interface DataRefreshCallback
{
	void onDataRefresh();
}
