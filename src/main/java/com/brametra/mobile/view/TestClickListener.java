/*
 * Sends a test command for the model currently shown in the dialog, tagged with the test type
 * given at construction. With no file list, or a null entry, it shows a toast and stops. For
 * device type 6 it verifies by file name. For type 2 it sets the current brand on the file info
 * and sends the info. Other types do nothing. The dialog's queryHandler is passed along to receive
 * the outcome.
 */
package com.brametra.mobile.view;

import android.view.View;

import com.brametra.mobile.device.BrandInfoBiz;
import com.brametra.mobile.model.BrandFileInfo;
import com.brametra.mobile.util.ToastUtil;

class TestClickListener implements View.OnClickListener {

	final BrandModelDialog dialog;

	private String testType;

	public TestClickListener(BrandModelDialog dialog, String flag) {
		this.dialog = dialog;
		testType = flag;
	}

	@Override
	public void onClick(View view) {
		if (dialog.brandFileInfos == null || dialog.brandFileInfos.isEmpty()) {
			ToastUtil.show("当前品牌没有测试列表");
			return;
		}

		BrandFileInfo info = dialog.brandFileInfos.get(dialog.currentModelIndex);
		if (info == null) {
			ToastUtil.show("要测试的空调指令文件为空");
			return;
		}

		if (dialog.deviceSelection.deviceType == 6) {
			BrandInfoBiz.verifyIrCmdAsync(dialog.queryHandler, dialog.initialTab,
					dialog.initialModel, info.getFileName(), testType);
		} else if (dialog.deviceSelection.deviceType == 2) {
			info.setBrand(dialog.currentBrand);
			BrandInfoBiz.sendIrFileCommand(dialog.queryHandler, dialog.initialTab,
					dialog.initialModel, info, testType);
		}

	}
}
