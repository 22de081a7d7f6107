/*
 * Declares one callback, onDone, taking no arguments and returning nothing.
 */
package com.brametra.sdk.callback;

public interface Callback {

    void onDone();
}
