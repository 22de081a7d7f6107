/*
 * Single no-argument callback that a caller invokes to report that an action happened.
 */
package com.brametra.mobile.ui;

/**
 * 动作回调
 *
 */
public interface ActionCallback {
	public void onAction();
}
