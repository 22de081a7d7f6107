/*
 * Declares start, finish and error callbacks; onError carries an integer code and a message.
 */
package com.brametra.sdk.callback;

public interface ResultListener {

    void onStart();

    void onError(int code,String msg);

    void onFinish();
}
