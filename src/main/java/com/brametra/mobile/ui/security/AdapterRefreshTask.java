/*
 * A pool task with no work of its own: it posts AdapterRefreshRunnable to the activity's handler
 * so that the adapter update runs there.
 */
package com.brametra.mobile.ui.security;

import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

class AdapterRefreshTask implements TaskAction {

    final SecurityListActivity activity;
    AdapterRefreshTask(SecurityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResultType perform(){
        activity.handler.post(new AdapterRefreshRunnable(this));
        // Success is returned as soon as the post is made, not once the adapter has been updated.
        return ResultType.RET_SUCCESS;
    }

}
