/*
 * Validates the rename dialog's text after trimming it. An empty name shows a toast and returns
 * false, which leaves the dialog open. An unchanged name returns true with no network call. A new
 * name is written into the scene before SceneRenameThread starts, and that thread undoes it on
 * failure.
 */
package com.brametra.mobile.ui.newscene;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ui.InputValidator;

/**
 * 修改场景名称回调
 */
class SceneNameInputCallback implements InputValidator {
    final SceneMenuCallback menuCallback;

    SceneNameInputCallback(SceneMenuCallback scenemenucallback) {
        this.menuCallback = scenemenucallback;
    }

	@Override
	public boolean validate(String text) {
		boolean bRet = false;
		// Because of trimming, "  Home " is compared and saved as "Home".
		String newName = text.trim();
		if (TextUtils.isEmpty(newName)) {
			Toast.makeText(menuCallback.activity, "场景名不能为空", Toast.LENGTH_SHORT).show();
		}else if(newName.equals(menuCallback.activity.scene.scene_name)){
			bRet=true;
		}else{
			//修改场景名称
			menuCallback.activity.scene.scene_name = newName;
			//联网修改场景
			new SceneRenameThread(this).start();
			bRet = true;
		}
		
		return bRet;
	}
}
