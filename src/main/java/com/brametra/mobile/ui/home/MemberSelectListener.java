/*
 * Callback that receives the FamilyMemberInfo picked in MemberSelectPopup.
 */
package com.brametra.mobile.ui.home;

import com.brametra.sdk.model.user.FamilyMemberInfo;

public interface MemberSelectListener
{
	public void onMemberSelected(FamilyMemberInfo selected);
}
