/*
 * TimerTask used by AppRuntime.showKeyboardDelayed; it runs on the Timer's thread and toggles the
 * soft keyboard.
 */
package com.brametra.mobile;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ToggleInputTask extends TimerTask{
	final Context context;
	ToggleInputTask(Context ctx){
		context = ctx;
	}
	
	@Override
	public void run() {
		InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);        
		// Toggles rather than shows, so a keyboard that is already open closes.
		inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
