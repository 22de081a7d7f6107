/*
 * Asks the update server whether a newer app version exists and drives the update prompt.
 * checkVersion() returns only after the POST completes, giving a BizRet with code 0 and an
 * UpdateInfo on success. The caller then passes that UpdateInfo to handleVersionResult(). That
 * method stores the update kind in the static updateFlag before any dialog is built, and the
 * dialog's button listeners read the flag when pressed. The flag is shared by every dialog. A type
 * of 2 marks a check the user asked for.
 */
package com.brametra.mobile.ui.newmain.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppPreferences;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.model.UpdateInfo;
import com.brametra.mobile.service.UpdateService;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class UpdateChecker{

    /**
     * 0 means no update, 1 a required update and 2 an optional one, copied from upd_flag; any
     * other upd_flag leaves the previous value in place.
     */
    static int updateFlag;

    /**
     * Identity values go in the URL query and app details go in the JSON body. The returned code
     * is the HTTP code when the transport fails, 153 for an empty body, the server's ret when it
     * is nonzero, 652 for unparsable JSON, and otherwise 0.
     */
    public static BizRet checkVersion(){
        AppRuntime appRuntime = AppRuntime.getInstance();
        BizRet ret = new BizRet();
        UserInfo userInfo = UserSession.getUserInfo();
        String url = AppEnv.CHECK_VERSION_URL_NEW + "?eventID=chk.upgrade";
        url += "&MOBILE=" + userInfo.mobile;
        url += "&HOME_ID=" + userInfo.home_id;
        url += "&APP_ID=" + AppEnv.m_app_id;
        String sid = UserSession.getSessionId();
        url += "&SID=" + sid;
        url += "&CID=" + AppEnv.m_channel_id;

        JSONObject requestCont = new JSONObject();
        // A JSONException here is only logged, and the request still goes out with whichever
        // fields were already added.
        try{
            requestCont.put( "mobile", userInfo.mobile );
            requestCont.put( "app_id", AppEnv.m_app_id );
            requestCont.put( "app_ver", appRuntime.getAppVersionInfo().get(
                    "versionName" ) );
            requestCont.put( "os_type", "A" );
        }
        catch (JSONException e1){
            e1.printStackTrace();
            AppLogger.errorException( "VersionUtils", e1 );
        }

        HttpRet httpRet = HttpUtils.postJson( url, requestCont );
        // the session id is masked so that it does not end up in the log
        AppLogger.debug( "VersionUtils",
                "checkVersion() 请求版本信息URL=" + url.replace( "&SID=" + sid, "&SID=***" ) + ", 参数="
                        + requestCont.toString() );
        if( ! httpRet.is_ok()){
            AppLogger.error( "VersionUtils",
                    "checkVersion() 查询版本更新结果ret="
                            + httpRet.m_http_code );
            ret.m_biz_code = httpRet.m_http_code;
            return ret;
        }

        String respone = httpRet.m_http_content;
        if( TextUtils.isEmpty( respone )){
            AppLogger.error( "VersionUtils", "checkVersion() 查询版本更新结果为空。" );
            ret.m_biz_code = 153;
            return ret;
        }

        AppLogger.debug( "VersionUtils", "checkVersion() 版本更新请求返回的结果="
                + respone );
        try{
            JSONObject jobject = new JSONObject( respone );
            // getInt throws when ret is missing or not a number, which ends in the 652 branch
            // below.
            int retCode = jobject.getInt( "ret" );
            if( retCode != 0){
                AppLogger.error( "VersionUtils",
                        "checkVersion() 查询版本更新结果ret=" + retCode );
                ret.m_biz_code = retCode;
                return ret;
            }
            UpdateInfo version = new UpdateInfo();
            // optString returns an empty string for absent keys, so every UpdateInfo field set
            // here is non-null.
            version.appVer = jobject.optString( "app_ver" );
            version.updFlag = jobject.optString( "upd_flag" );
            version.verDesc = jobject.optString( "ver_desc" );
            version.downUrl = jobject.optString( "down_url" );
            version.size = jobject.optString( "size" );
            version.digest = jobject.optString( "digest" );
            version.tipFlag = jobject.optString( "tip_flag" );
            version.releaseTime = jobject.optString( "release_time" );

            // size arrives in bytes and becomes megabytes rounded half-up to two places; for
            // example, 5767168 becomes 5.5.
            if( ! TextUtils.isEmpty( version.size )){
                double size = (double)( Integer.valueOf( version.size )
                        .intValue() ) / 1024 / 1024;
                version.size = String.valueOf( new BigDecimal( size ).setScale(
                        2, BigDecimal.ROUND_HALF_UP ).doubleValue());
            }

            ret.m_biz_code = retCode;
            ret.m_biz_object = version;
        }
        catch (JSONException e){
            e.printStackTrace();
            AppLogger.errorException( "VersionUtils", e );
            ret.m_biz_code = 652;
        }
        return ret;
    }

    /**
     * type 2 is a user-initiated check: only that type gets the already-up-to-date toast, and only
     * that type bypasses the skipped-version rule.
     */
    public static void handleVersionResult( Context context, UpdateInfo result,
                                            int type ){
        AppLogger.debug( "VersionUtils", "checkVersion() 查询版本返回结果" );
        // upd_flag 0 ends here; 1 and 2 set updateFlag, and any other value still reaches the
        // prompt decision with updateFlag unchanged.
        if( "0".equals( result.updFlag )){
            AppLogger.debug( "VersionUtils", "versionUpdate() upd_flag="
                    + result.updFlag + ", 不需更新" );
            updateFlag = 0;
            if( type == 2 ){
                Toast.makeText( context, "已经是最新版本", Toast.LENGTH_SHORT ).show();
            }
        }
        else{
            if( "1".equals( result.updFlag )){
                updateFlag = 1;
                AppLogger.debug( "VersionUtils", "versionUpdate() upd_flag="
                        + result.updFlag + ", 必须更新" );
            }
            else if( "2".equals( result.updFlag )){
                updateFlag = 2;
                AppLogger.debug( "VersionUtils", "versionUpdate() upd_flag="
                        + result.updFlag + ", 可选更新" );
            }
            // 检查版本返回，弹出版本更新提示框
            boolean shouldUpdate = shouldShowUpdate( result, type );
            if( shouldUpdate ){
                getVersionName( context );
                String updateMsg = "最新版本:" + result.appVer + "\n\n" + "更新内容:"
                        + "\n" + result.verDesc + "\n\n" + "更新包大小: "
                        + result.size + "M" + "\n" + "发布日期: "
                        + result.releaseTime;
                showUpdateDialog( context, updateMsg, result.downUrl,
                        result.downUrl, result.appVer );
            }
        }
    }

    /**
     * Both the negative button's label and what its listener does depend on updateFlag: a required
     * update labels it as exiting the app, an optional one as cancelling the upgrade. Because the
     * dialog cannot be cancelled, the user must press one of the two buttons.
     */
    private static void showUpdateDialog( final Context context,
                                          String updateMessage, String url,
                                          String url2,
                                          final String new_ver ){
        AppLogger.error( "VersionUtils", "alertDialog() 7. 弹出版本升级对话框" );
        String updButtonTxt = "取消升级";
        if( updateFlag == 1 ){
            updButtonTxt = "退出应用";
        }
        else if( updateFlag == 2 ){
            updButtonTxt = "取消升级";
        }
        String title = "新版本更新提醒";
        if( AppEnv.app_env.equals( "test" )){
            title = "新版本更新提醒(" + AppEnv.app_env_name + ")";
        }
        StyledDialogBuilder builder = new StyledDialogBuilder( context );
        builder.setTitle( title )
               .setMessage( updateMessage )
               .setCancelable( false )
               .setNegativeButton( updButtonTxt,
                       new UpdateConfirmClickListener( context, new_ver ))
               .setPositiveButton( "立即下载",
                       new UpdateDownloadClickListener( url, context, url2 ))
               .build()
               .show();
    }

    /**
     * 检测升级服务是否运行
     */
    public static boolean isUpdateServiceRunning( Context context ){
        // Lets the download button avoid starting UpdateService while a download is already
        // running.
        AppRuntime appRuntime = AppRuntime.getInstance();
        return appRuntime.isServiceRunning( UpdateService.class );
    }

    /**
     * Prompt rule: tip_flag 0 always suppresses the prompt. Otherwise a type 2 check always
     * prompts, and an automatic check prompts unless appVer equals the version the user chose to
     * skip earlier. Example: a skipped version 3.1 with server 3.1 gives false on an automatic
     * check and true on type 2.
     */
    private static boolean shouldShowUpdate( UpdateInfo result, int type ){
        boolean ret = false;
        // Written by UpdateConfirmClickListener when the user declines an optional update.
        String cancelVer = AppPreferences.getVersionName();
        boolean isCancelVer = false;
        if( ! TextUtils.isEmpty( cancelVer ) && cancelVer.equals( result.appVer )){
            // 该版本已被取消过更新提示
            isCancelVer = true;
        }
        boolean isUserClick = false;
        if( type == 2 ){
            // 点击检查新版本
            isUserClick = true;
        }
        // When checkVersion filled the UpdateInfo, tipFlag is at worst empty, so this equals call
        // never runs on null.
        if( result.tipFlag.equals( "0" )){
            AppLogger.debug( "VersionUtils",
                    "isShowUpdateView() 为不提示版本，tip_flag=" + result.tipFlag );
        }
        else{
            if( isUserClick ){
                AppLogger.debug( "VersionUtils",
                        "isShowUpdateView() 用户单击检查版本type=" + type );
                // 当用户点击检测新版本时，应该直接提示版本更新框
                ret = true;
            }
            else{
                // 非用户点击时，需要判断是否为取消过的版本
                AppLogger.debug( "VersionUtils",
                        "isShowUpdateView() 是否是取消升级版本isCancelVer="
                                + isCancelVer );
                if( ! isCancelVer ){ // 如果当前版本不是设置了取消的版本
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Returns the installed package's versionName, or null when the package lookup throws.
     */
    public static String getVersionName( Context context ){
        String version = null;
        try{
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0 );
            version = info.versionName;
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 显示强制更新退出提示
     */
    static void showExitDialog( Context context ){
        View adLayout = View.inflate( context, R.layout.update_apk_layout,
                null );
        adLayout.findViewById( R.id.btn_exit )
                .setOnClickListener( new ExitClickListener( context ));
        StyledDialog dialog = new StyledDialogBuilder( context ).setContentView(
                adLayout )
                                                                .setCancelable(
                                                                        false )
                                                                .build();
        dialog.show();
    }
}
