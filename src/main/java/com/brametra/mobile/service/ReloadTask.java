/*
 * Reloads the cache held by UltraDevLastInfoDao and always returns RET_SUCCESS, since loadCache
 * gives no result to check.
 */
package com.brametra.mobile.service;

import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import com.brametra.mobile.device.UltraDevLastInfoDao;

class ReloadTask implements TaskAction {

    final ConnectionTask service;

    ReloadTask(ConnectionTask service) {
        this.service = service;
    }

    @Override
    public ResultType perform() {
        UltraDevLastInfoDao.loadCache();
        return ResultType.RET_SUCCESS;
    }

}
