/*
 * Single-method callback that passes a new int index to its implementer.
 */
package com.brametra.sdk.ui;

public interface IndexCallback {
    void onIndexChanged(int index);
}
