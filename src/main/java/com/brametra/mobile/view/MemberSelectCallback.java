/*
 * Receives the member picked in MemberPickerDialog and writes it into the popup's slot A or B,
 * updating the matching name label. These fields are what returnData later binds.
 */
package com.brametra.mobile.view;

import com.brametra.mobile.util.ValueCallback;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import org.ixvarex.env.app.log.AppLogger;

class MemberSelectCallback implements ValueCallback<FamilyMemberInfo> {
	final BloodPressureMonitorPopWin owner;
	
	/**
	 * 点击按钮的类标，即：A还是B
	 */
	final int memberType;
	
	MemberSelectCallback(BloodPressureMonitorPopWin owner, int memberType){
		super();
		this.owner = owner;
		this.memberType = memberType;
	}

	@Override
	public void onChanged(int count, FamilyMemberInfo member) {
		if(member ==null ){
			AppLogger.error("BloodPressureMonitorPopWin", "onSelected() 修改健康档案数据，选择的家庭成员为空");	
		} else{ 
			AppLogger.debug("BloodPressureMonitorPopWin", "onSelected() 用户选择的成员为" + member.sign_name + "，user_id为" + member.user_id);
			// Values other than 1 and 3 are dropped silently, leaving both slots unchanged.
			if(memberType==1){ //A
				owner.userA = member;
				owner.textUserA.setText(owner.userA.sign_name);
			} else if(memberType==3){
				owner.userB = member;
				owner.textUserB.setText(owner.userB.sign_name);
			}

		}
	}

}
