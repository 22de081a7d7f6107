/*
 * Callback pair that hears once when a load starts and again with its BizRet result when it
 * finishes.
 */
package com.brametra.sdk.model.common;

public abstract interface DataLoadCallback
{
	void onDataLoadStart();

	void onDataLoadFinished(BizRet bizRet);
}
