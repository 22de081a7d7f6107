/*
 * Calls cancelHubOfflineDeferring on the current MainActivity instance; when no instance exists,
 * it does nothing.
 */
package com.brametra.mobile.device;

import com.brametra.mobile.ui.newmain.MainActivity;

final class MainActivityRefresher implements Runnable
{

    @Override
    public void run()
    {
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null)
        {
            mainActivity.cancelHubOfflineDeferring();
        }
    }

}
