/*
 * Reports whether the content can still scroll up and whether it can still scroll down.
 */
package com.brametra.sdk.ui;

public interface ScrollEdgeChecker {

    boolean canScrollUp();

    boolean canScrollDown();
}
