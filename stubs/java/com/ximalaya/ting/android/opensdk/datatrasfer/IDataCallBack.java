package com.ximalaya.ting.android.opensdk.datatrasfer;

/**
 * Stand-in for the Ximalaya open SDK (an outside SDK no registry serves): the answer to one
 * CommonRequest, delivered on the main thread.
 */
public interface IDataCallBack<T> {

	void onSuccess(T result);

	void onError(int code, String message);
}
