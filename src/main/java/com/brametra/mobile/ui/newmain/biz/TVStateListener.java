/*
 * Receives TV state changes, offline and logout notices, and added sources.
 */
package com.brametra.mobile.ui.newmain.biz;

public interface TVStateListener {

	void onStateChange(String command);

	void onOffline();

	void addSource(BizResult ret);

	void onLogout();
}
