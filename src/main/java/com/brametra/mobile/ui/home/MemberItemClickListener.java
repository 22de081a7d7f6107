/*
 * Handles a tap on the member list. It looks up the tapped FamilyMemberInfo through the owning
 * popup's adapter, and for a non-null entry reports it through handleSelectedResult and then
 * dismisses the popup.
 */
package com.brametra.mobile.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.brametra.sdk.model.user.FamilyMemberInfo;

class MemberItemClickListener implements AdapterView.OnItemClickListener
{
	final MemberSelectPopup owner;
	
	MemberItemClickListener(MemberSelectPopup owner){
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		FamilyMemberInfo info = owner.adapter.getMember(position);
		if (info != null)
		{
			owner.handleSelectedResult(info);
			owner.dismiss();
		}
	}
}
