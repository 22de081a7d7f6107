/*
 * Callback told whether a list currently has no items.
 */
package com.brametra.mobile.ui.security;

/**
 * 监听器。针对空和非空发出不同反应
 */
public interface EmptyStateListener{
	 abstract public void onEmptyChanged(boolean isViewEmpty);
}
