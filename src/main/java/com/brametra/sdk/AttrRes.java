/*
 * Declares a public final class with no fields or methods of its own.
 */
package com.brametra.sdk;

public final class AttrRes {
}
