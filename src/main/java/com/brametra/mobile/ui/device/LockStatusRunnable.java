/*
 * Shows one countdown tick of the door lock. Two marker values switch between the open and closed
 * state and icon. Any other value is shown as whole seconds left.
 */
package com.brametra.mobile.ui.device;

import com.cy_life.mobile.R;
import com.brametra.sdk.util.ImageLoader;

class LockStatusRunnable implements Runnable
{
	
	final long               tick;
	
	final LockStatusCallback callback;
	
	LockStatusRunnable(LockStatusCallback c, long t)
	{
		callback = c;
		tick = t;
	}

	@Override public void run()
	{
		// -1001 and -1002 are compared before the seconds branch, so they are never shown as a
		// time.
		if (tick == -1001L)
		{
			// lock is open
			callback.activity.b.switch_status = 1;
			ImageLoader.setImageResource(callback.icon, R.drawable.icon_dev_door_lock_open);
		}
		else if (tick == -1002L)
		{
			// lock is closed again
			callback.activity.b.switch_status = 0;
			// The seconds text is cleared when the lock closes.
			callback.text.setText("");
			ImageLoader.setImageResource(callback.icon, R.drawable.icon_dev_door_lock_close);
		}
		else
		{
			// remaining seconds, at most 5
			int millisToShow = Math.min(5, (int) (tick / 1000L) + 1);
			// For tick 3400, 3400/1000 is 3, plus 1 gives "4s". For 5000, 6 is capped to "5s". For
			// 0 it shows "1s".
			callback.text.setText(millisToShow + "s");
		}
	}
}
