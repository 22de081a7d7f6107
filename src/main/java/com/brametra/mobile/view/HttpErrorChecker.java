/*
 * Task step for the music popup: it queries the device's status through CommonMusicBiz and returns
 * RET_FAILED on an HTTP connection error, otherwise RET_SUCCESS.
 */
package com.brametra.mobile.view;

import com.brametra.mobile.music2.CommonMusicBiz;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

class HttpErrorChecker implements TaskAction
{
	final MusicControlPopWin detailPage;

	HttpErrorChecker(MusicControlPopWin detailPage)
	{
		this.detailPage = detailPage;
	}

	@Override
	public ResultType perform()
	{
		return CommonMusicBiz.queryStatus(detailPage.device).isHttpConnErr() ? ResultType.RET_FAILED
				: ResultType.RET_SUCCESS;
	}
}
