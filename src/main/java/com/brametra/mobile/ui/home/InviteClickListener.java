/*
 * Callback that receives the mobile number of the contact whose invite was tapped.
 */
package com.brametra.mobile.ui.home;

public interface InviteClickListener {
	void onInvite(String mobile);
}
