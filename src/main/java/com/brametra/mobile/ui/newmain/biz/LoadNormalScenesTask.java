/*
 * Runs SceneBiz.fetchScenes as a pool task and reports failure only on a connection error, so any
 * other failed result still counts as success.
 */
package com.brametra.mobile.ui.newmain.biz;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

final class LoadNormalScenesTask implements TaskAction {

    @Override
    public ResultType perform() {

        BizRet ret = SceneBiz.fetchScenes();
        if (ret.isHttpConnErr())
            return ResultType.RET_FAILED;

        return ResultType.RET_SUCCESS;
    }
}
