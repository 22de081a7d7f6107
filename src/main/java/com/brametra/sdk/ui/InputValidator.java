/*
 * Decides whether the entered text is accepted; returning true lets OkClickListener dismiss the
 * dialog.
 */
package com.brametra.sdk.ui;

public interface InputValidator {

    boolean validate(String text);
}
