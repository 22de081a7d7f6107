/*
 * Checked exception whose message carries the caller's description of the bad reply.
 */
package com.xiami.core.exceptions;

/**
 * The service answered, but not with a usable reply (for example a non-200 status).
 */
public class ResponseErrorException extends Exception {
    public ResponseErrorException(String message) {
        super(message);
    }
}
