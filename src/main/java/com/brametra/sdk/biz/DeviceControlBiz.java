/*
 * Sends a control command for a device. Each overload builds a ctl.cmd URL from the user's session
 * fields and the device MAC, packs the command fields into JSON, Base64-encodes that JSON as
 * json_data and posts it. A successful reply is expected to wrap its own result the same way, so
 * its json_data is decoded back into a JSONObject that replaces m_biz_object. Any exception along
 * the way turns the result into code 130. Every non-ok code then gets its message from AppErr.
 */
package com.brametra.sdk.biz;

import android.text.TextUtils;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.UserInfo;

import org.json.JSONObject;

import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class DeviceControlBiz {

    /**
     * Variant that also sends ckey. content is replaced by "" only when null, so an empty string
     * passes through unchanged.
     */
    public static BizRet commitBase64Cmd(UserInfo user_info, String mac, String cmd_type, String cmd, String content, int ckey, String addr, String dev_id, int product_code){

        String complete_url = AppEnv.MOBILE_CMD_URL;
        complete_url = complete_url + "?eventID=" + "ctl.cmd";
        complete_url = complete_url + "&MOBILE=" + user_info.mobile;
        complete_url = complete_url + "&DEVICE_ID=" + mac;
        complete_url = complete_url + "&HOME_ID=" + user_info.home_id;
        complete_url = complete_url + "&APP_ID=" + user_info.app_id;
        complete_url = complete_url + "&SID=" + user_info.session_id;
        complete_url = complete_url + "&CID=" + user_info.channel_id;
        // Only the SID value is masked in the logged URL; the other session fields are logged as
        // they are.
        AppLogger.debug("com.brametra.sdk.biz.DeviceControlBiz", "commit_base64() complete_url："+complete_url.replaceAll("&SID=[^&]*", "&SID=***"));

        // 命令经 Base64 编码后放在 json_data 中提交
        BizRet ret = new BizRet();
        // The mobile and channel id travel both in the URL and inside the encoded body.
        JSONObject post_json = new JSONObject();
        try{
            post_json.put("cmd_type",cmd_type);
            post_json.put("cmd",cmd);
            if(content==null)
                content = "";
            post_json.put("cmd_content",content);
            post_json.put("ckey",ckey);
            post_json.put("addr",addr);
            post_json.put("dev_id", dev_id);
            post_json.put("product_code", product_code);
            post_json.put("mobile",user_info.mobile);
            post_json.put("cid",user_info.channel_id);
            AppLogger.debug("com.brametra.sdk.biz.DeviceControlBiz", "commit_base64() post_json："+post_json);
            String base64_enc_str = Base64Codec.encode(post_json.toString());

            JSONObject json_download_param = new JSONObject();
            json_download_param.put("json_data", base64_enc_str);
            // The timeout passed is 30*60*1000 = 1,800,000, the same value the other overload
            // uses.
            ret = HttpUtils.postBizRet(complete_url, json_download_param, 30*60*1000);
            AppLogger.debug("com.brametra.sdk.biz.DeviceControlBiz", "ret code=" + ret.m_biz_code + ", msg=" + ret.m_biz_msg + ", content=" + ret.m_biz_object);

            if(ret.is_ok()){
                // A reply object that is not a JSONObject or lacks json_data throws here and ends
                // as code 130, even though the HTTP call itself succeeded.
                JSONObject json_ret = (JSONObject)ret.m_biz_object;
                String temp = json_ret.getString("json_data");
                String result = Base64Codec.decode(temp);
                ret.m_biz_object = new JSONObject(result);
            }


        }catch(Exception e){
            e.printStackTrace();
            AppLogger.errorException("com.brametra.sdk.biz.DeviceControlBiz", e);

            // This overwrites whatever code postBizRet had set, so a decode failure after a
            // successful post is still reported as 130.
            ret.m_biz_code = 130;
        }

        // The message is looked up from the code for every failure, replacing any message the
        // server or HttpUtils supplied.
        if (! ret.is_ok()){
            ret.m_biz_msg = AppErr.getErrStr(ret.m_biz_code);
        }

        return ret;
    }

    /**
     * Variant without ckey. TextUtils.isEmpty turns both null and "" into "", and the decoded
     * reply object is logged after any error message is set.
     */
    public static BizRet commitBase64Cmd(UserInfo user_info, String mac, String cmd_type, String cmd, String cmd_content, String addr, String dev_id, int product_code){

        String complete_url = AppEnv.MOBILE_CMD_URL;
        complete_url = complete_url + "?eventID=" + "ctl.cmd";
        complete_url = complete_url + "&MOBILE=" + user_info.mobile;
        complete_url = complete_url + "&DEVICE_ID=" + mac;
        complete_url = complete_url + "&HOME_ID=" + user_info.home_id;
        complete_url = complete_url + "&APP_ID=" + user_info.app_id;
        complete_url = complete_url + "&SID=" + user_info.session_id;
        complete_url = complete_url + "&CID=" + user_info.channel_id;
        AppLogger.debug("com.brametra.sdk.biz.DeviceControlBiz", "commit_base64() complete_url："+complete_url.replaceAll("&SID=[^&]*", "&SID=***"));

        // 命令经 Base64 编码后放在 json_data 中提交
        BizRet ret = new BizRet();
        JSONObject post_json = new JSONObject();
        try{
            post_json.put("cmd_type",cmd_type);
            post_json.put("cmd",cmd);
            if(TextUtils.isEmpty(cmd_content)){
                cmd_content = "";
            }
            post_json.put("cmd_content",cmd_content);
            post_json.put("addr",addr);
            post_json.put("dev_id", dev_id);
            post_json.put("product_code", product_code);
            post_json.put("mobile",user_info.mobile);
            post_json.put("cid",user_info.channel_id);
            AppLogger.debug("com.brametra.sdk.biz.DeviceControlBiz", "commit_base64() post_json："+post_json);
            String base64_enc_str = Base64Codec.encode(post_json.toString());

            JSONObject json_download_param = new JSONObject();
            json_download_param.put("json_data", base64_enc_str);
            ret = HttpUtils.postBizRet(complete_url, json_download_param, 30*60*1000);

            if(ret.is_ok()){
                JSONObject json_ret = (JSONObject)ret.m_biz_object;
                String temp = json_ret.getString("json_data");
                String result = Base64Codec.decode(temp);
                ret.m_biz_object = new JSONObject(result);
            }


        }catch(Exception e){
            e.printStackTrace();
            AppLogger.errorException("com.brametra.sdk.biz.DeviceControlBiz", e);

            // Same rule as the ckey variant: any exception, in building, posting or decoding, ends
            // as 130.
            ret.m_biz_code = 130;
        }

        if (! ret.is_ok()){
            ret.m_biz_msg = AppErr.getErrStr(ret.m_biz_code);
        }
        AppLogger.debug("com.brametra.sdk.biz.DeviceControlBiz", "commit_base64() 返回结果："+ret.m_biz_object);
        return ret;
    }


}
