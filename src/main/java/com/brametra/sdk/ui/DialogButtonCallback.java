/*
 * Button action callback that receives the StyledDialog wrapper rather than the platform Dialog.
 */
package com.brametra.sdk.ui;

public interface DialogButtonCallback {

    void onClick(StyledDialog dialog);
}
