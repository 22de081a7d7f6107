/*
 * Chain step that asks ConnectionTask to refresh family members for the mobile. It returns
 * RET_SUCCESS once refreshFamilyMembers returns, so its result never fails the chain.
 */
package com.brametra.mobile.service;

import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

class ServiceCallTask implements TaskAction {
	final ConnectionTask service;
	final String mobile;
	ServiceCallTask(ConnectionTask service, String mobile) {
		this.service = service;
		this.mobile = mobile;
	}
	@Override
	public ResultType perform() {
		service.refreshFamilyMembers(mobile);
		return ResultType.RET_SUCCESS;
	}
}
