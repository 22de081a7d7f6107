/*
 * Keeps the cached system data version record in step with the server. getLocalVersion and
 * saveLocalVersion read and write it through CacheDao, and querySystemDataVer fetches the server
 * record. isTvBrandUpdate and isAcBrandUpdate compare a server record with a local one to decide
 * whether the TV or AC brand version is behind. updateLocalTvBrandVer and updateLocalAcBrandVer
 * then write one new version into the local record, stamp its update time and store it with the
 * tag "tv" or "ac". The class holds no state of its own.
 */
package com.brametra.mobile.sdk.biz;

import com.brametra.app.cache.CacheDao;
import com.brametra.mobile.sdk.model.SystemDataVerInfo;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.user.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;
import org.ixvarex.timeutil.DateUtils;

public class SystemDataVerBiz  {
	public static SystemDataVerInfo getLocalVersion() {
		return CacheDao.getSystemDataVer();
    }

    /**
     * The version query carries no HOME_ID. The result code is the HTTP code when the request
     * fails, 651 for an empty body, -1 if the body is not JSON with an int "ret", and otherwise
     * the server's ret. m_biz_object is null unless fromJson succeeds.
     */
    public static BizRet querySystemDataVer(UserInfo userInfo) {
        BizRet bizRet = new BizRet();      
        SystemDataVerInfo systemDataVerInfo = null;

        String path = AppEnv.SYNC_VER_URL + "?eventID=qry.global_ver";
        path += "&MOBILE=" + userInfo.mobile;
        path += "&APP_ID=" + userInfo.app_id;
        path += "&SID=" + userInfo.session_id;
        path += "&CID=" + userInfo.channel_id;
        final HttpRet httpRet = HttpUtils.get(path);
        // The session id is masked in the logged URL; the request itself has already been sent by
        // this point.
        AppLogger.debug("SystemDataVerBiz", "querySystemDataVer() 查询系统数据版本url=" + path.replace("&SID=" + userInfo.session_id, "&SID=***"));
        if (!httpRet.is_ok()) {
            AppLogger.error("SystemDataVerBiz", "querySystemDataVer() 查询系统数据版本信息异常ret=" + httpRet.m_http_code);
            bizRet.m_biz_code = httpRet.m_http_code;
            return bizRet;
        }

        String result = httpRet.m_http_content;
        if (result == null || result.equals("")) {
            AppLogger.error("SystemDataVerBiz", "querySystemDataVer() " + "查询系统数据版本信息返回内容为空！");
            bizRet.m_biz_code = 651;
            return bizRet;
        }

        JSONObject json;
        int biz_ret = -1;
        try {
            json = new JSONObject(result);
            AppLogger.debug("SystemDataVerBiz", "querySystemDataVer() " + "查询系统数据版本信息内容=" + result);
            // ret is read before fromJson runs. A reply with a valid ret but content that makes
            // fromJson throw JSONException therefore returns the server's code with a null object.
            biz_ret = json.getInt("ret");
            systemDataVerInfo = SystemDataVerInfo.fromJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
            AppLogger.errorException("SystemDataVerBiz", e);
        }
        bizRet.m_biz_code = biz_ret;
        bizRet.m_biz_object = systemDataVerInfo;
        return bizRet;
    }

    /**
     * Nothing is stored when the record is null or the new version is 0; 0 is also the value
     * isTvBrandUpdate treats as having no local version. Otherwise the passed object itself is
     * changed, so the caller's reference also shows the new version and time, and it is handed to
     * CacheDao with the tag "tv".
     */
    public static void updateLocalTvBrandVer(SystemDataVerInfo systemDataVerInfo, int newTvBrandVer) {
        if (systemDataVerInfo == null || newTvBrandVer == 0) {
            AppLogger.error("SystemDataVerBiz", "updateLocalTvBrandVer() 输入的新的电视品牌数据版本=" + newTvBrandVer);
            return;
        }
        //更新本地电视品牌版本
        systemDataVerInfo.setTvBrandVer(newTvBrandVer);
        //更新本地版本号更新时间
        systemDataVerInfo.setUpdateTime(DateUtils.formatCurrent(1));
        CacheDao.updateSystemDataVer(systemDataVerInfo, "tv");
    }

    public static void saveLocalVersion(SystemDataVerInfo systemDataVerInfo,String session_id) {
    	CacheDao.addSystemDataVer(systemDataVerInfo,session_id);
	}

    /**
     * Missing data on either side means an update is needed: a null or zero local version, or a
     * null server record, returns true. Otherwise the result is true only when the local version
     * is below the server one. For example, local 5 and server 7 give true, while 7 and 7, or 8
     * and 7, give false.
     */
    public static boolean isTvBrandUpdate(SystemDataVerInfo systemDataVerInfoServer,SystemDataVerInfo systemDataVerInfoLocal) {
        boolean ret = true;
        //检查本地系统数据版本信息，为空时需要更新
        if (systemDataVerInfoLocal == null || systemDataVerInfoLocal.getTvBrandVer() == 0) {
            AppLogger.error("SystemDataVerBiz", "isTvBrandUpdate() 本地电视品牌版本信息为空！");
        } else {
            //比较本地与云端版本
            if (systemDataVerInfoServer == null) {
                AppLogger.error("SystemDataVerBiz", "isTvBrandUpdate() 云端电视品牌版本信息为空！");
            } else {
                ret = systemDataVerInfoLocal.getTvBrandVer() >= systemDataVerInfoServer.getTvBrandVer() ? false : true;
                AppLogger.debug("SystemDataVerBiz", "isTvBrandUpdate() 比较本地电视品牌版本[" + systemDataVerInfoLocal.getTvBrandVer() + "]和云端版本[" + systemDataVerInfoServer.getTvBrandVer() + "]，是否需要更新=" + ret);
            }
        }

        return ret;
    }
	
	/**
	 * Follows updateLocalTvBrandVer but sets the cond brand version and stores the record with the
	 * tag "ac".
	 */
	public static void updateLocalAcBrandVer(SystemDataVerInfo systemDataVerInfo, int newAcBrandVer) {
		if (systemDataVerInfo == null || newAcBrandVer == 0) {
			AppLogger.error("SystemDataVerBiz", "updateLocalTvBrandVer() 输入的新的空调品牌数据版本=" + newAcBrandVer);
			return;
		}
		// 更新本地空调品牌版本
		systemDataVerInfo.setCondBrandVer(newAcBrandVer);
		// 更新本地版本号更新时间
		systemDataVerInfo.setUpdateTime(DateUtils.formatCurrent(1));
		CacheDao.updateSystemDataVer(systemDataVerInfo, "ac");
	}
    
    /**
     * Same decision as isTvBrandUpdate applied to getCondBrandVer: true unless the local value is
     * non-zero and not below the server value.
     */
    public static boolean isAcBrandUpdate(SystemDataVerInfo systemDataVerInfoServer, SystemDataVerInfo systemDataVerInfoLocal) {
		boolean ret = true;
		// 检查本地系统数据版本信息，为空时需要更新
		if (systemDataVerInfoLocal == null || systemDataVerInfoLocal.getCondBrandVer() == 0) {
			AppLogger.error("SystemDataVerBiz", "isAcBrandUpdate() 本地空调品牌版本信息为空！");
		} else {
			// 比较本地与云端版本
			if (systemDataVerInfoServer == null) {
				AppLogger.error("SystemDataVerBiz", "isAcBrandUpdate() 云端空调品牌版本信息为空！");
			} else {
				ret = systemDataVerInfoLocal.getCondBrandVer() >= systemDataVerInfoServer.getCondBrandVer() ? false
						: true;
				AppLogger.debug("SystemDataVerBiz",
						"isAcBrandUpdate() 比较本地空调品牌版本[" + systemDataVerInfoLocal.getCondBrandVer() + "]和云端版本["
								+ systemDataVerInfoServer.getCondBrandVer() + "]，是否需要更新=" + ret);
			}
		}

		return ret;
	}
}
