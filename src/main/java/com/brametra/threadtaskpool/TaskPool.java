/*
 * Public entry point to TaskEngine that adds nothing but the Context constructor.
 */
package com.brametra.threadtaskpool;

import android.content.Context;

/**
 * The dependency task pool the app builds its loading graphs with (see TaskEngine).
 */
public class TaskPool extends TaskEngine {

	public TaskPool(Context context) {
		super(context);
	}
}
