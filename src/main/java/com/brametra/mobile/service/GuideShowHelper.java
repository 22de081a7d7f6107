/*
 * Decides whether to show the guide pages by comparing the app version with the version last saved
 * through saveGuideVersion in AppPreferences.
 */
package com.brametra.mobile.service;

import com.brametra.mobile.AppPreferences;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 是否显示引导页帮助类
 */
public class GuideShowHelper {

    public static void saveGuideVersion(String version){
        AppPreferences.setRecordVersion(version);
    }
    /**
     * The checks run in order. No saved version means first install, so the guide always shows. A
     * saved version equal to the current one never shows it. Otherwise the guide shows only when
     * iosConfigFlag is "1". Example: saved "2.0", current "2.1", flag "0" returns false.
     */
    public static boolean isShowGuide(String version,String iosConfigFlag){
        String recordVersion = AppPreferences.getRecordVersion();
        if (recordVersion == null || recordVersion.equals("")){
            AppLogger.debug("GuideShowHandler","isShowGuide() ---> 记录版本为空，默认为第一次安装，显示isShow="+true);
            return true;
        }
        if (recordVersion.equals(version)){
            AppLogger.debug("GuideShowHandler","isShowGuide() ---> 记录的版本等于当前版本，认为已经显示过引导页，不显示isShow="+false);
            return false;
        }
        if ("1".equals(iosConfigFlag)){
            AppLogger.debug("GuideShowHandler","isShowGuide() ---> 记录的版本不等于当前版本，配置中配置当前版本要显示引导页，显示isShow="+true);
            return true;
        }

        AppLogger.info("GuideShowHandler","isShowGuide() ---> 是否要显示引导页isShow="+false);
        return false;
    }
}
