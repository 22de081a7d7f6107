/*
 * Checked, so every caller of a throwing method must handle it; its message is always the same.
 */
package com.xiami.core.exceptions;

/**
 * The saved login can no longer be refreshed; the user has to sign in again.
 */
public class AuthExpiredException extends Exception {
    public AuthExpiredException() {
        super("auth expired");
    }
}
