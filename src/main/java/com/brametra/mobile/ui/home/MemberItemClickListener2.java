/*
 * Item click listener for the member list. It fetches the member at the tapped position from the
 * activity's adapter and opens that user's page by user ID. When the adapter returns null for that
 * position, a toast is shown instead.
 */
package com.brametra.mobile.ui.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.brametra.sdk.model.user.FamilyMemberInfo;

class MemberItemClickListener2 implements AdapterView.OnItemClickListener {

	final HomeManageActivity activity;

	MemberItemClickListener2(HomeManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast assumes the adapter holds FamilyMemberInfo items.
		FamilyMemberInfo member = (FamilyMemberInfo) activity.memberAdapter
				.getItem(position);
		if (member == null) {
			Toast.makeText(activity.hostActivity, "该成员信息为空！", Toast.LENGTH_SHORT)
					.show();
		} else {
			activity.openUserMain(member.user_id);
		}
	}

}
