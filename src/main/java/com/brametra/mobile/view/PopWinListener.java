/*
 * Popup callbacks; BoxControlHandler invokes onCancel after each message it handles.
 */
package com.brametra.mobile.view;

public interface PopWinListener {
	public void onOk();
	public void onCancel();
}
