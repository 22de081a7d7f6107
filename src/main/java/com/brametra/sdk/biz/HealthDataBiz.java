/*
 * Wraps the health service calls for family health records, weight, blood pressure and ear
 * temperature readings, and returns each outcome as a BizRet. Each public method builds a
 * query-string URL from session fields of a UserInfo plus per-call ids, sends one request, and
 * maps the outcome to m_biz_code, with parsed lists in m_biz_object on success. The query methods
 * check HTTP status, then the body, then the JSON "ret" field, in that order. The confirm methods
 * hand the URL, and for weight and blood pressure a JSON body, to CommonBiz.getRetCode. The delete
 * methods read "ret" themselves. All methods are static and share no state, so calls need no
 * particular order.
 */
package com.brametra.sdk.biz;

import android.text.TextUtils;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.user.BpDataInfo;
import com.brametra.sdk.model.user.EarTempDataInfo;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.model.user.WeightDataInfo;
import com.brametra.sdk.util.StringUtil;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康数据（档案、体重、血压、耳温）查询、确认与删除接口业务处理类
 */
public class HealthDataBiz {

	/**
	 * 查询家庭成员健康档案信息
	 * @param siUserInfo
	 * @return
	 */
	public static BizRet getHealthRecordInfo(final UserInfo siUserInfo){
		// m_biz_code ends as one of four kinds of value: the HTTP code when the request is not ok,
		// 651 for an empty body, the service's ret when the JSON parses, or 652 when any exception
		// is caught. getWeightData, getBpData and getEarTempData follow the same scheme.
		BizRet siBizRet = new BizRet();

		// eventID selects the service operation. The remaining parameters identify the home,
		// account, app, session and channel and are concatenated exactly as stored in siUserInfo.
		String url = AppEnv.HEALTH_QUERY_URL+"?eventID=qry.profile";
		url = url + "&HOME_ID=" + siUserInfo.home_id;
		url = url + "&MOBILE=" + siUserInfo.mobile;
		url = url + "&APP_ID=" + siUserInfo.app_id;
		url = url + "&SID=" + siUserInfo.session_id;
		url = url + "&CID=" + siUserInfo.channel_id;
		// The replace masks only the exact substring "&SID=" followed by the session id, so a
		// logged URL shows, for example, "&SID=***" instead of "&SID=abc123".
		AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "getHealthRecordInfo() 查询健康档案URL="+url.replace("&SID=" + siUserInfo.session_id, "&SID=***"));
		try {
			HttpRet hr = HttpUtils.get(url);
			// On an HTTP-level failure the status code itself becomes the biz code, and the body
			// is not parsed.
			if (!hr.is_ok()){
				AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "getHealthRecordInfo() 查询健康档案信息ret="+hr.m_http_code);
				siBizRet.m_biz_code = hr.m_http_code;
			}else{
				String strResult = hr.m_http_content;
				AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "getHealthRecordInfo() 健康 请求成功，content="+hr.m_http_content);
				// An empty body gets 651, which keeps it apart from 652, the code this method uses
				// for exceptions.
				if(strResult==null||strResult.equals("")){
					siBizRet.m_biz_code = 651;
				}else{
					JSONObject json = new JSONObject(strResult);
					// getInt throws JSONException if "ret" is missing or not numeric, and the
					// catch below turns that into 652.
					int ret = json.getInt("ret");

					// The service ret and the message are recorded here, and m_biz_object stays
					// unset.
					if(ret!=0){
						AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "getHealthRecordInfo() 健康 请求失败ret="+ret);
						siBizRet.m_biz_code = ret;
						siBizRet.m_biz_msg = json.optString("msg");
					}else{
						AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "getHealthRecordInfo() json="+json.toString());
						// Any exception inside parseHealthRecordInfo reaches the catch below. This
						// includes a missing required key and a number that fails to parse. One
						// bad member entry therefore yields 652 and no list at all.
						List<FamilyMemberInfo> member_list = parseHealthRecordInfo(json);
						AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "getHealthRecordInfo() member_list.size()="+member_list.size());
						siBizRet.m_biz_object = member_list;
						siBizRet.m_biz_code = ret;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.HealthBiz", e);
			siBizRet.m_biz_code = 652;
		}
		return siBizRet;
	}
	
	/**
	 * 获取体重历史数据列表
	 * @param siUserInfo
	 * @param user_id
	 * @return
	 */
	public static BizRet getWeightData(final UserInfo siUserInfo, String user_id){
		// Returns the weight history of the member given by user_id, reading the "weight_list"
		// array. The status codes follow the same scheme as getHealthRecordInfo.
		BizRet siBizRet = new BizRet();
		String url = AppEnv.HEALTH_QUERY_URL + "?eventID=qry.weight";
		url += "&HOME_ID=" + siUserInfo.home_id;
		url += "&MOBILE=" + siUserInfo.mobile;
		url += "&USER_ID=" + user_id;
		url += "&APP_ID=" + siUserInfo.app_id;
		url += "&SID=" + siUserInfo.session_id;
		url += "&CID=" + siUserInfo.channel_id;
		AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "getWeightData() 查询健康档案-体重数据URL="+url.replace("&SID=" + siUserInfo.session_id, "&SID=***"));
		try {
			HttpRet hr = HttpUtils.get(url);
			if (!hr.is_ok()){
				AppLogger.error("com.brametra.mobile.sdk.biz.HealthBiz", "getWeightData() 查询体重数据ret="+hr.m_http_code);
				siBizRet.m_biz_code = hr.m_http_code;
			}else{
				String strResult = hr.m_http_content;
				AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "getWeightData() 查询健康档案-体重数据返回内容="+strResult);
                if (strResult == null || strResult.equals("")) {
                    siBizRet.m_biz_code = 651;
                } else {
                    JSONObject json = new JSONObject(hr.m_http_content);
                    int ret = json.getInt("ret");
                    if (ret != 0) {
                        AppLogger.error("com.brametra.mobile.sdk.biz.HealthBiz", "getWeightData() 请求体重数据ret=" + ret);
                        siBizRet.m_biz_code = ret;
                        siBizRet.m_biz_msg = json.optString("msg");
                    } else {
                        List<WeightDataInfo> weightDataList = new ArrayList<WeightDataInfo>();
                        // count is required, because getInt throws when it is absent. It only
                        // decides whether weight_list is read at all. The loop runs over the
                        // array's real length, so with count 0 the array may be absent and an
                        // empty list comes back with code 0.
                        int count = json.getInt("count");
                        if (count > 0) {
                            JSONArray array = json.getJSONArray("weight_list");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject temp = array.getJSONObject(i);
                                WeightDataInfo weightData = new WeightDataInfo();
                                weightData.rec_id = temp.optString("rec_id");
                                // optDouble with a 0.00 default turns a missing or non-numeric
                                // field into 0. The float cast narrows precision, so 65.3 becomes
                                // 65.3f.
                                weightData.weight = (float) temp.optDouble("weight", 0.00);
                                weightData.water = (float) temp.optDouble("water", 0.00);
                                weightData.musule = (float) temp.optDouble("musule", 0.00);
                                weightData.bone = (float) temp.optDouble("bone", 0.00);
                                weightData.fat = (float) temp.optDouble("fat", 0.00);
                                weightData.amr = (float) temp.optDouble("amr", 0.00);
                                weightData.bmr = (float) temp.optDouble("bmr", 0.00);
                                weightData.obesity = (float) temp.optDouble("obesity", 0.00);
                                // measure_time is copied as text. optString without a default
                                // gives "" when the key is missing.
                                weightData.time = temp.optString("measure_time");
                                weightDataList.add(weightData);
                            }
                        }
                        // The list is stored even when empty, so a success code always comes with
                        // a non-null list.
                        siBizRet.m_biz_object = weightDataList;
                        siBizRet.m_biz_code = ret;
                    }
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.HealthBiz", e);
			siBizRet.m_biz_code = 652;
		}
		return siBizRet;
	}
	
	/**
	 * 确认获取耳温监看数据
	 * @param siUserInfo
	 * @param user_id
	 * @param msg_id
	 * @return
	 */
	public static BizRet confirmEarTempData(final UserInfo siUserInfo, String user_id, String msg_id){
		// Confirms an ear temperature message on the ear-temperature service, identified by msg_id
		// and user_id. Unlike the weight and blood pressure confirms, it sends no HOME_ID, CID or
		// JSON body.
		BizRet siBizRet = new BizRet();
		String url = AppEnv.SVC_EAR_TEMP_URL + "?eventID=temp.confirm";
		url += "&MOBILE=" + siUserInfo.mobile;
		url += "&APP_ID=" + siUserInfo.app_id;
		url += "&SID=" + siUserInfo.session_id;
		url += "&MSG_ID=" + msg_id;
		url += "&USER_ID=" + user_id;
		AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "confirmWeightData() 确认耳温监看数据发送Url："+url.replace("&SID=" + siUserInfo.session_id, "&SID=***"));
		// The code returned by CommonBiz.getRetCode goes into m_biz_code unchanged. This method
		// adds no status of its own.
		int ret_code = CommonBiz.getRetCode(url);
		AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "confirmWeightData() 确认耳温监看数据结果ret="+ret_code);
		siBizRet.m_biz_code = ret_code;
		return siBizRet;
	}
	
	/**
	 *  确认获取血压监看数据
	 * @param ui
	 * @param user_id
	 * @param mobile
	 * @param trans_id
	 * @param dev_addr
	 * @param bpm
	 * @param sbp
	 * @param dbp
	 * @param measure_time
	 * @return
	 */
    public static BizRet confirmBpData(UserInfo ui, String user_id, String mobile, String trans_id,
                                       String dev_addr, String bpm, String sbp, String dbp, String measure_time) {
        // Splits the data in two. Session and transaction identity go in the query string, and the
        // measurement goes into a JSON object handed to CommonBiz.getRetCode. Every measurement
        // value is stored as the string the caller passed.
        BizRet ret = new BizRet();
        String url = AppEnv.HEALTH_INFO_URL + "?eventID=bp.confirm";
        url += "&MOBILE=" + ui.mobile;
        url += "&HOME_ID=" + ui.home_id;
        url += "&TRANS_ID=" + trans_id;
        url += "&APP_ID=" + ui.app_id;
        url += "&SID=" + ui.session_id;
        url += "&CID=" + ui.channel_id;
        // The body's mobile comes from the parameter, while the query string's MOBILE comes from
        // ui.mobile, so the two may differ.
        JSONObject json = new JSONObject();
        // With Android's org.json, put with a null value removes the key instead of storing null,
        // so a null argument leaves that field out of the body.
        try {
            json.put("user_id", user_id);
            json.put("mobile", mobile);
            json.put("dev_addr", dev_addr);
            json.put("bpm", bpm);
            json.put("sbp", sbp);
            json.put("dbp", dbp);
            json.put("measure_time", measure_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "confirmBpData() 确认血压健康数据url=" + url.replace("&SID=" + ui.session_id, "&SID=***") + ", 参数=" + json.toString());
        // The code returned for this URL and body is stored unchanged as the result.
        int ret_code = CommonBiz.getRetCode(url, json);
        AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "confirmBpData() 确认血压健康数据结果ret=" + ret_code);
        ret.m_biz_code = ret_code;
        return ret;
    }
	
	/**
	 * 确认体重监看数据
	 * @param ui
	 * @param user_id
	 * @param mobile
	 * @param trans_id
	 * @param dev_addr
	 * @param weight
	 * @param measure_time
	 * @param water
	 * @param fat
	 * @param bone
	 * @param musule
	 * @param obesity
	 * @param bmr
	 * @param amr
	 * @return
	 */
    public static BizRet confirmWeightData(UserInfo ui, String user_id, String mobile, String trans_id, String dev_addr,
                                           String weight, String measure_time, String water, String fat, String bone, String musule,
                                           String obesity, String bmr, String amr) {
        // Follows the same pattern as confirmBpData, with twelve body fields covering the weight
        // reading and body composition values, all passed through as strings.
        BizRet ret = new BizRet();
        String url = AppEnv.HEALTH_INFO_URL + "?eventID=weight.confirm";
        url += "&MOBILE=" + ui.mobile;
        url += "&HOME_ID=" + ui.home_id;
        url += "&APP_ID=" + ui.app_id;
        url += "&SID=" + ui.session_id;
        url += "&CID=" + ui.channel_id;
        url += "&TRANS_ID=" + trans_id;
        // Keys such as "musule" are written exactly as spelled here, matching the keys
        // getWeightData reads back.
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", user_id);
            json.put("mobile", mobile);
            json.put("dev_addr", dev_addr);
            json.put("weight", weight);
            json.put("measure_time", measure_time);
            json.put("water", water);
            json.put("fat", fat);
            json.put("bone", bone);
            json.put("musule", musule);
            json.put("obesity", obesity);
            json.put("bmr", bmr);
            json.put("amr", amr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "confirmWeightData() 确认体重监看数据url=" + url.replace("&SID=" + ui.session_id, "&SID=***") + ", 参数=" + json.toString());
        // The result code from CommonBiz.getRetCode is the method's only output, and m_biz_object
        // is left unset.
        int ret_code = CommonBiz.getRetCode(url, json);
        AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "confirmWeightData() 确认体重监看数据结果ret=" + ret_code);
        ret.m_biz_code = ret_code;
        return ret;
    }

	/**
	 *  解析健康档案信息列表
	 * @param json_obj
	 * @return
	 * @throws JSONException
	 */
	private static List<FamilyMemberInfo> parseHealthRecordInfo(JSONObject json_obj) throws JSONException {
		// Builds FamilyMemberInfo objects from the "hp_list" array. A count of 0 returns an empty
		// list without touching hp_list, so the array may be absent in that case.
		List<FamilyMemberInfo> member_list = new ArrayList<FamilyMemberInfo>();
		int count = json_obj.getInt("count");
		if (count == 0) {
			return member_list;
		}
		JSONArray array = json_obj.getJSONArray("hp_list");
        AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "parseHealthRecordInfo -- 健康档案信息："+array);
        for (int i = 0; i < array.length(); i++) {
			JSONObject temp = array.getJSONObject(i);
			FamilyMemberInfo member = new FamilyMemberInfo();
			// getString makes user_id, mobile and user_name required, and a missing one throws
			// JSONException out of the parse.
			member.user_id = temp.getString("user_id");
			member.mobile = temp.getString("mobile");
			// The service's user_name field is stored in sign_name.
			member.sign_name = temp.getString("user_name");
			// optString gives "" for a missing key, and that value is passed to
			// StringUtil.parseIntOrZero as is.
			member.gender = StringUtil.parseIntOrZero(temp.optString("gender"));
			member.age = StringUtil.parseIntOrZero(temp.optString("age"));
			member.height = StringUtil.parseIntOrZero(temp.optString("height"));
			// The "0" default covers a missing key. A JSON null reads back as the text "null", and
			// an empty string is also possible, so both are mapped to "0". For example, "weight":
			// null becomes 0.0f and "62.5" becomes 62.5f. Other non-numeric text throws
			// NumberFormatException.
			String weightStr = temp.optString("weight","0");
			if (TextUtils.isEmpty(weightStr) || "null".equals(weightStr)) {
				weightStr = "0";
			}
			member.weight = Float.parseFloat(weightStr);
			// optInt returns 0 for a missing field and converts numeric strings, so "72" becomes
			// 72.
			member.bpm = temp.optInt("bpm",0);
			member.sbp = temp.optInt("sbp",0);
			member.dbp = temp.optInt("dbp",0);
			member.step = temp.optInt("step",0);
			// Like weight, an empty or "null" health_index is mapped to "0" before parsing.
			String healthIndexStr = temp.optString("health_index", "0");
			if (TextUtils.isEmpty(healthIndexStr) || "null".equals(healthIndexStr)) {
				healthIndexStr = "0";
			}
			// As with weight, text that is neither empty, "null" nor a number throws
			// NumberFormatException here.
			member.health_index = Float.valueOf(healthIndexStr);
			member_list.add(member);
		}
		return member_list;
	}
	
	/**
	 * 获取血压历史数据列表
	 * @param siUserInfo
	 * @param user_id
	 * @return
	 */
	public static BizRet getBpData(final UserInfo siUserInfo, String user_id){
		// Returns the blood pressure history of one member from "bp_list", using the same request
		// and status scheme as getWeightData.
		BizRet siBizRet = new BizRet();
		String url = AppEnv.HEALTH_QUERY_URL + "?eventID=qry.bp";
		url += "&HOME_ID=" + siUserInfo.home_id;
		url += "&MOBILE=" + siUserInfo.mobile;
		url += "&USER_ID=" + user_id;
		url += "&APP_ID=" + siUserInfo.app_id;
		url += "&SID=" + siUserInfo.session_id;
		url += "&CID=" + siUserInfo.channel_id;
		AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "getBpData() 查询健康档案血压数据url="+url.replace("&SID=" + siUserInfo.session_id, "&SID=***"));
		try {
			HttpRet hr = HttpUtils.get(url);
			if (!hr.is_ok()){
				AppLogger.error("com.brametra.mobile.sdk.biz.HealthBiz", "getBpData() 查询健康档案成员血压数据ret="+hr.m_http_code);
				siBizRet.m_biz_code = hr.m_http_code;
			}else{
				String strResult = hr.m_http_content;
				AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "getBpData() 查询健康档案成员血压数据返回内容="+strResult);
				if(strResult==null||strResult.equals("")){
					siBizRet.m_biz_code = 651;
				}else{
					JSONObject json = new JSONObject(hr.m_http_content);
					int ret = json.getInt("ret");
					if(ret!=0){
						siBizRet.m_biz_code = ret;
						siBizRet.m_biz_msg = json.optString("msg");
					}else{
						// As in getWeightData, count only gates reading bp_list, and the loop
						// follows the array's length.
						int count = json.getInt("count");
						List<BpDataInfo> bpDataList = new ArrayList<BpDataInfo>();
						if (count > 0) {
							JSONArray array = json.getJSONArray("bp_list");
							for (int i = 0; i < array.length(); i++) {
								JSONObject temp = array.getJSONObject(i);
								BpDataInfo bpData = new BpDataInfo();
								bpData.rec_id = temp.optString("rec_id");
								bpData.diastolic_pressure = temp.optInt("dbp",0);	//舒张压
								bpData.systolic_pressure = temp.optInt("sbp",0);	//收缩压
								bpData.heart_rate = temp.optInt("bpm",0);	//心率
								// A missing measure_time becomes "0" here, whereas getWeightData
								// yields "" for the same case.
								bpData.time = temp.optString("measure_time","0");
								bpDataList.add(bpData);
							}
						}
						// The list is set even when empty, so success always carries a list.
						siBizRet.m_biz_code = ret;
						siBizRet.m_biz_object = bpDataList;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.HealthBiz", e);
			siBizRet.m_biz_code = 652;
		}
		return siBizRet;
	}
	
	/**
	 * 获取体温历史数据列表
	 * @param siUserInfo
	 * @param user_id
	 * @return
	 */
	public static BizRet getEarTempData(final UserInfo siUserInfo, String user_id){
		// Queries the ear-temperature service instead of the health query URL. It sends no HOME_ID
		// or CID, and the list is read from "temp_list".
		BizRet siBizRet = new BizRet();
		String url = AppEnv.SVC_EAR_TEMP_URL + "?eventID=qry.temp";
		url += "&MOBILE=" + siUserInfo.mobile;
		url += "&SID=" + siUserInfo.session_id;
		url += "&APP_ID=" + siUserInfo.app_id;
		url += "&USER_ID="+user_id;
		AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "getEarTempData() 查询健康档案体（耳）温数据url="+url.replace("&SID=" + siUserInfo.session_id, "&SID=***"));
		try {
			HttpRet hr = HttpUtils.get(url);
			if (!hr.is_ok()){
				AppLogger.error("com.brametra.mobile.sdk.biz.HealthBiz", "getEarTempData() 查询健康档案成员体（耳）温数据ret="+hr.m_http_code);
				siBizRet.m_biz_code = hr.m_http_code;
			}else{
				String strResult = hr.m_http_content;
				AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "getEarTempData() 查询健康档案成员体（耳）温数据返回内容="+strResult);
				if(strResult==null||strResult.equals("")){
					siBizRet.m_biz_code = 651;
				}else{
					JSONObject json = new JSONObject(hr.m_http_content);
					int ret = json.getInt("ret");
					if(ret!=0){
						siBizRet.m_biz_code = ret;
						siBizRet.m_biz_msg = json.optString("msg");
					}else{
						int count = json.getInt("count");
						List<EarTempDataInfo> tempDataList = new ArrayList<EarTempDataInfo>();
						if (count > 0) {
							JSONArray array = json.getJSONArray("temp_list");
							for (int i = 0; i < array.length(); i++) {
								JSONObject temp = array.getJSONObject(i);
								EarTempDataInfo tempData = new EarTempDataInfo();
								// The record id is read from the key "id", not "rec_id" as in the
								// weight and blood pressure lists.
								tempData.rec_id = temp.optString("id");
								// optDouble without a default returns NaN for a missing or
								// non-numeric temp, and the float cast keeps NaN.
								tempData.temp = (float) temp.optDouble("temp");
								tempData.result = temp.optString("result");
								tempData.time = temp.optString("measure_time","0");
								tempDataList.add(tempData);
							}
						}
						siBizRet.m_biz_code = ret;
						siBizRet.m_biz_object = tempDataList;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.HealthBiz", e);
			siBizRet.m_biz_code = 652;
		}
		return siBizRet;
	}
	
	/**
	 *  删除体重数据。 
	 * @param ui
	 * @param rec_id
	 * @return
	 */
    public static BizRet delWeightData(UserInfo ui, String rec_id) {
        // Deletes one weight record by posting mobile and rec_id as JSON. It reads "ret" itself
        // instead of going through CommonBiz.
        BizRet ret = new BizRet();
        String url = AppEnv.HEALTH_INFO_URL + "?eventID=del.weight";
        url += "&HOME_ID=" + ui.home_id;
        url += "&MOBILE=" + ui.mobile;
        url += "&APP_ID=" + ui.app_id;
        url += "&SID=" + ui.session_id;
        url += "&CID=" + ui.channel_id;
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", ui.mobile);
            json.put("rec_id", rec_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request is sent before the log line below, so the URL is logged only after the call
        // returns.
        HttpRet hr = HttpUtils.postJson(url, json);
        AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "delWeightData() 删除体重健康数据url=" + url.replace("&SID=" + ui.session_id, "&SID=***") + ", 参数=" + json.toString());
        if (!hr.is_ok()) {
            AppLogger.error("com.brametra.mobile.sdk.biz.HealthBiz", "delWeightData() 删除体重健康数据异常=" + hr.m_http_code);
            ret.m_biz_code = hr.m_http_code;
        } else {
            // -1 remains the result when the body is not valid JSON or lacks an integer "ret". For
            // example, a body of "OK" returns -1.
            int resultCode = -1;
            String content = hr.m_http_content;
            AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "delWeightData() 删除体重健康数据返回结果=" + content);
            // TextUtils.isEmpty treats both null and "" as empty, and either one gets 651.
            if (TextUtils.isEmpty(content)) {
                AppLogger.error("com.brametra.mobile.sdk.biz.HealthBiz", "delWeightData() 删除体重健康数据返回结果为空");
                ret.m_biz_code = 651;
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(hr.m_http_content);
                    resultCode = jsonObject.getInt("ret");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ret.m_biz_code = resultCode;
            }
        }
        return ret;
    }
	
	/**
	 *  删除血压数据。 
	 * @param ui
	 * @param rec_id
	 * @return
	 */
    public static BizRet delBpData(UserInfo ui, String rec_id) {
        // Deletes one blood pressure record with the same query parameters and JSON body shape as
        // delWeightData, using eventID del.bp.
        BizRet ret = new BizRet();
        String url = AppEnv.HEALTH_INFO_URL + "?eventID=del.bp";
        url += "&HOME_ID=" + ui.home_id;
        url += "&MOBILE=" + ui.mobile;
        url += "&APP_ID=" + ui.app_id;
        url += "&SID=" + ui.session_id;
        url += "&CID=" + ui.channel_id;
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", ui.mobile);
            json.put("rec_id", rec_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRet hr = HttpUtils.postJson(url, json);
        AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "delBpData() 删除血压健康数据url=" + url.replace("&SID=" + ui.session_id, "&SID=***") + ", 参数=" + json.toString());

        if (!hr.is_ok()) {
            AppLogger.error("com.brametra.mobile.sdk.biz.HealthBiz", "delBpData() 删除血压健康数据异常=" + hr.m_http_code);
            ret.m_biz_code = hr.m_http_code;
        } else {
            int resultCode = -1;
            String content = hr.m_http_content;
            AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "delBpData() 删除血压健康数据返回结果=" + content);
            // A null or empty body gets 651, and an HTTP failure above returns its status code.
            if (TextUtils.isEmpty(content)) {
                AppLogger.error("com.brametra.mobile.sdk.biz.HealthBiz", "delBpData() 删除血压健康数据返回结果为空");
                ret.m_biz_code = 651;
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(hr.m_http_content);
                    resultCode = jsonObject.getInt("ret");
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppLogger.errorException("com.brametra.mobile.sdk.biz.HealthBiz", e);
                    ret.m_biz_code = 652;
                }
                ret.m_biz_code = resultCode;
            }
        }
        return ret;
    }

	/**
	 * 删除体温数据。
	 * @param ui
	 * @param rec_id
	 * @return
	 */
    public static BizRet delEarTempData(UserInfo ui, String rec_id) {
        // Deletes one temperature record with a plain GET that passes the record id as TEMP_ID.
        // The user comes from ui.user_id instead of a parameter, and no URL is logged.
        BizRet ret = new BizRet();
        String url = AppEnv.SVC_EAR_TEMP_URL + "?eventID=del.temp";
        url += "&MOBILE=" + ui.mobile;
        url += "&SID=" + ui.session_id;
        url += "&APP_ID=" + ui.app_id;
        url += "&USER_ID=" + ui.user_id;
        url += "&TEMP_ID=" + rec_id;
        HttpRet hr = HttpUtils.get(url);
        if (!hr.is_ok()) {
            AppLogger.error("com.brametra.mobile.sdk.biz.HealthBiz", "delBpData() 删除体温健康数据异常=" + hr.m_http_code);
            ret.m_biz_code = hr.m_http_code;
        } else {
            int resultCode = -1;
            String content = hr.m_http_content;
            AppLogger.debug("com.brametra.mobile.sdk.biz.HealthBiz", "delBpData() 删除体温健康数据返回结果=" + content);
            // An empty or null body gets 651. Otherwise the code is read from "ret" the same way
            // as in the other delete methods.
            if (TextUtils.isEmpty(content)) {
                AppLogger.error("com.brametra.mobile.sdk.biz.HealthBiz", "delBpData() 删除体温健康数据返回结果为空");
                ret.m_biz_code = 651;
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(hr.m_http_content);
                    resultCode = jsonObject.getInt("ret");
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppLogger.errorException("com.brametra.mobile.sdk.biz.HealthBiz", e);
                    ret.m_biz_code = 652;
                }
                ret.m_biz_code = resultCode;
            }
        }
        return ret;
    }
}
