/*
 * Loads, caches and looks up TV and air-conditioner brand/model data, and wraps infrared
 * command-file queries and test commands sent to the IR server. The login-time loaders use version
 * info and the local row count to choose a path. One path fetches the model list over HTTP,
 * rewrites the local cache through CacheDao and records the new version; the other reads the cache
 * instead. Either way the resulting map is stored in BrandInfoManager, whose TV map and "other"
 * (AC) map are what the name and model lookups here read. The listener-based loaders check memory
 * first, then the local cache, and only then start a background update thread.
 */
package com.brametra.mobile.device;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brametra.app.cache.CacheDao;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.model.BrandFileInfo;
import com.brametra.mobile.model.BrandInfo;
import com.brametra.mobile.model.BrandModel;
import com.brametra.mobile.sdk.biz.SystemDataVerBiz;
import com.brametra.mobile.sdk.model.SystemDataVerInfo;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class BrandInfoBiz
{
	/**
	 * Each call creates and starts its own TvBrandUpdateThread and hands it the given handler.
	 */
	public static void loadTvBrandInfoThread(Handler handler)
	{
		TvBrandUpdateThread thread = new TvBrandUpdateThread(handler); // 初始化线程
		thread.start();
	}

	/**
	 * 从内存中的电视品牌列表中取相应品牌下的型号对象，未找到时返回null
	 */
	public static BrandModel getTvModelInfo(String brand, String model_name)
	{
		BrandModel model = null;
		// An empty TV map is logged and falls through to return null, the same result as an
		// unknown brand or model.
		if (BrandInfoManager.getInstance().isBrandMapEmpty())
		{
			AppLogger.error("BrandInfoBiz", "getTvModelInfo() 内存中的电视品牌型号数据列表TvMap为空");
		}
		else
		{
			BrandInfo info = BrandInfoManager.getInstance().getBrandMap().get(brand);
			AppLogger.debug("BrandInfoBiz", "getTvModelInfo() 从品牌列表中获取型号对象---> brand=" + brand + ", model_name=" + model_name
					+ ", 获取品牌对象是否为空=" + (info == null ? "null" : "not null"));
			if (info != null)
			{
				// Linear scan of the brand's models. Main and subsidiary models share one list, so
				// a name can match either kind, and the first match in list order wins.
				for (int i = 0; i < info.modelList.size(); ++i)
				{
					model = info.modelList.get(i);
					if (model.model.equals(model_name))
						return model;
				}
			}
		}
		return null;
	}

	/**
	 * 返回型号类型：1 主型号，2 附属型号；未找到时返回1
	 */
	public static int getModelType(BrandInfo brandInfo, String model)
	{
		// A null brand or empty model name skips the scan. Example: for a list [X rank 1, Y rank
		// 2], "Y" gives 2 and "Z" gives 1, so an unknown model is reported as a main model.
		if (brandInfo != null && !TextUtils.isEmpty(model))
		{
			List<BrandModel> modelList = brandInfo.modelList;
			for (int i = 0; i < modelList.size(); ++i)
			{
				BrandModel mod = modelList.get(i);
				if (model.equals(mod.model))
				{
					return mod.modelRank;
				}
			}
		}
		return 1;
	}

	/**
	 * 按中文名在内存中的电视品牌列表里查找品牌
	 */
	public static BrandInfo getTvBrandByCnName(String cnName)
	{
		if (BrandInfoManager.getInstance().isBrandMapEmpty())
		{
			AppLogger.error("BrandInfoBiz", "getTvBrandByCnName() 内存中的电视品牌型号数据列表TvMap为空");
		}
		else
		{
			Map<String, BrandInfo> map = BrandInfoManager.getInstance().getBrandMap();
			// The map is keyed by brand code, not Chinese name, so every brand is walked; the
			// first with an equal brand_cn_name in the map's iteration order is returned.
			for (BrandInfo info : map.values())
			{
				if (info.brand_cn_name.equals(cnName))
					return info;
			}
		}
		return null;
	}

	/**
	 * 从服务器获取电视等品牌信息， 须放到子线程中执行
	 */
	public static BizRet queryTvBrandInfo()
	{
		// Blocking HTTP GET. UserSession.getUserInfo() must be non-null here, since its fields are
		// read directly.
		BizRet rc = new BizRet();
		String url = AppEnv.TV_IRC_URL;
		url += "?eventID=qry.model";
		url += "&HOME_ID=" + UserSession.getUserInfo().home_id;
		url += "&MOBILE=" + UserSession.getUserInfo().mobile;
		// TYPE=1 selects the TV model list; queryAcBrandInfo sends the same event with TYPE=2.
		url += "&TYPE=1";
		url += "&APP_ID=" + AppEnv.m_app_id;
		url += "&SID=" + UserSession.getSessionId();
		url += "&CID=" + AppEnv.m_channel_id;
		// The session id is replaced by *** only in the logged URL; the request itself carries the
		// real value.
		AppLogger.debug("BrandInfoBiz", "getTvBrandInfo()() 查询电视厂商等信息url=" + url.replaceAll("&SID=[^&]*", "&SID=***"));
		HttpRet hr = HttpUtils.get(url);

		if (!hr.is_ok())
		{
			rc.m_biz_code = hr.m_http_code;
		}
		else
		{
			String content = hr.m_http_content;

			AppLogger.debug("BrandInfoBiz", "getTvBrandInfo()() 查询电视品牌型号信息返回结果content=" + content);
			if (TextUtils.isEmpty(content))
			{
				AppLogger.error("BrandInfoBiz", "getTvBrandInfo()() 查询电视厂商品牌等信息CONTENT为空！");
				// 651 marks an empty reply body, 652 a JSON parse error, and 653 invalid input in
				// qryIrFileList.
				rc.m_biz_code = 651;
			}
			else
			{
				try
				{
					JSONObject json = new JSONObject(content);
					// ret and count are required, and a missing one throws into the 652 branch;
					// rc_count is optional and reads as 0 when absent.
					int ret = json.getInt("ret");
					int model_number = json.getInt("count");
					int rc_model_number = json.optInt("rc_count");
					// A nonzero ret, or zero entries in both lists, means no data: the code is ret
					// (so 0 when only the counts are zero) and no map is attached. Example: ret=0,
					// count=0, rc_count=5 still parses, using only rc_model_list.
					if (ret != 0 || (model_number == 0 && rc_model_number == 0))
					{
						AppLogger.error("BrandInfoBiz", "getTvBrandInfo()() 查询电视厂商品牌等信息ret=" + ret + ", count="
								+ model_number);
						rc.m_biz_code = ret;
					}
					else
					{
						Map<String, BrandInfo> tvMap = parseTvBrandMapWithCounts(json, model_number, rc_model_number);
						rc.m_biz_code = ret;
						rc.m_biz_object = tvMap;
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					AppLogger.errorException("BrandInfoBiz", e);
					rc.m_biz_code = 652;
				}
			}
		}
		return rc;
	}

	/**
	 * 加载电视品牌型号信息，需要更新或本地无记录时从服务器下载
	 */
	public static BizRet loadTvBrandInfo4Login(SystemDataVerInfo loc_ver, SystemDataVerInfo net_ver, boolean isforceUpdate)
	{
		BizRet rc = new BizRet();
		// 数据库是否需要更新
		boolean isNeedUpdate = SystemDataVerBiz.isTvBrandUpdate(loc_ver, net_ver);
		// A server fetch happens when the versions call for an update, when the local cache holds
		// no TV rows, or when forced; otherwise the cached map is read.
		int localTvCount = getLocalBrandCount("tv");
		boolean hasRecord = localTvCount > 0;// 是否已有本地记录
		Map<String, BrandInfo> tvBrandMap;
		if (isNeedUpdate || !hasRecord || isforceUpdate)
		{
			// ver信息需要更新
			BizRet trc = queryTvBrandInfo();
			// On fetch failure this returns before anything is stored, so the map already in
			// BrandInfoManager is left as it was.
			if (!trc.is_ok())
			{
				rc.m_biz_code = trc.m_biz_code;
				return rc;
			}
			else
			{
				tvBrandMap = (Map<String, BrandInfo>) trc.m_biz_object;
			}

			// The local table is rewritten before any version is recorded, so a failed write
			// leaves the stored version untouched.
			boolean updateResult = saveTvBrandToLocal(tvBrandMap, "tv");

			AppLogger.debug("BrandInfoBiz", "loadTvBrandInfo4Login() 更新电视品牌型号表中数据updateResult=" + updateResult);
			if (updateResult)
			{
				// With no server version, the local version is saved as is. With both versions
				// present, the server version is written together with the old local TV brand
				// version. With no local version, nothing is recorded.
				if (net_ver == null && loc_ver != null)
				{
					SystemDataVerBiz.saveLocalVersion(loc_ver, "tv");
				}
				else if (loc_ver != null)
				{
					SystemDataVerBiz.updateLocalTvBrandVer(net_ver, loc_ver.getTvBrandVer());
				}
			}
		}
		else
		{
			tvBrandMap = getBrandMapFromLocal("tv");
		}
		// The map is installed in memory even if the cache write failed. The current TV device's
		// open-TV flag is then recomputed, because it depends on the model list just loaded.
		BrandInfoManager.getInstance().setBrandMap(tvBrandMap);
		setTvDevIsSupportOpenTVSvc(DeviceManager.currentTvDevice);
		return rc;
	}

	/**
	 * 查询品牌下的指令文件列表
	 * 
	 * @param type
	 *            2: 查询电视指令文件列表(irc_path)；6：查询红外控制器指令文件列表(file_name)
	 */
	public static BizRet qryIrFileList(UserInfo userInfo, String brand, int type)
	{
		List<BrandFileInfo> brandFileInfoList = new ArrayList<BrandFileInfo>();
		BizRet rc = new BizRet();
		if (userInfo == null || TextUtils.isEmpty(brand))
		{
			AppLogger.error("BrandInfoBiz", "qryIrFileList() 取空调品牌下的所有指令文件列表, 输入参数异常");
			rc.m_biz_code = 653;
		}
		else
		{
			String url = AppEnv.TV_IRC_URL;
			// type picks both the event here and, below, the JSON field read as the file name: 2
			// reads irc_path, 6 reads file_name.
			if (type == 2)
			{
				url += "?eventID=qry.tv_file_list";
			}
			else if (type == 6)
			{
				url += "?eventID=qry.ir_file_list";
			}
			url += "&MOBILE=" + userInfo.mobile;
			url += "&BRAND=" + brand;
			url += "&HOME_ID=" + userInfo.home_id;
			url += "&CID=" + userInfo.channel_id;
			url += "&SID=" + userInfo.session_id;
			url += "&APP_ID=" + AppEnv.m_app_id;
			HttpRet hr = HttpUtils.get(url);
			AppLogger.debug("BrandInfoBiz", "qryIrFileList() 取空调品牌下的所有指令文件列表URL=" + url.replaceAll("&SID=[^&]*", "&SID=***"));
			if (!hr.is_ok())
			{
				AppLogger.error("BrandInfoBiz", "qryIrFileList() 取空调品牌下的所有指令文件列表异常ret=" + hr.m_http_code);
				rc.m_biz_code = hr.m_http_code;
			}
			else
			{
				String content = hr.m_http_content;
				AppLogger.debug("BrandInfoBiz", "qryIrFileList() 取空调品牌下的所有指令文件列表返回结果=" + content);
				if (TextUtils.isEmpty(content))
				{
					AppLogger.error("BrandInfoBiz", "qryIrFileList() 取空调品牌下的所有指令文件列表，返回内容为空");
					rc.m_biz_code = 651;
				}
				else
				{
					int ret = -1;
					try
					{
						JSONObject json = new JSONObject(content);
						ret = json.getInt("ret");
						// A nonzero server ret returns at once with that code and no list.
						if (ret != 0)
						{
							rc.m_biz_code = ret;
							return rc;
						}
						JSONArray itemArray = json.optJSONArray("list");
						int filesNumer = 0;
						// A missing or empty list yields ret 0 with an empty list, not an error.
						if (itemArray != null && itemArray.length() > 0)
						{
							filesNumer = itemArray.length();
							for (int i = 0; i < filesNumer; ++i)
							{
								JSONObject item = itemArray.getJSONObject(i);
								String fileName = "";
								if (type == 2)
								{
									fileName = item.getString("irc_path");
								}
								else if (type == 6)
								{
									fileName = item.getString("file_name");
								}
								// Items whose file name is empty are skipped. The remaining fields
								// use optString, so they become empty strings when absent, while a
								// missing file-name field throws.
								if (!TextUtils.isEmpty(fileName))
								{
									BrandFileInfo bfi = new BrandFileInfo();
									bfi.setFileName(fileName);
									bfi.setModel(item.optString("model"));
									bfi.setRc_model(item.optString("rc_model"));
									bfi.setCn_brand(item.optString("cn_brand"));
									bfi.setBrand(item.optString("brand"));
									brandFileInfoList.add(bfi);
								}
							}
						}
					}
					catch (JSONException e)
					{
						// A JSON error is only logged. The code stays at the ret read so far (-1
						// if parsing failed before it), and the list keeps the items added before
						// the error.
						e.printStackTrace();
						AppLogger.errorException("BrandInfoBiz", e);
					}
					rc.m_biz_code = ret;
					rc.m_biz_object = brandFileInfoList;
				}
			}

		}
		return rc;

	}

	public static void sendIrFileCommand(Handler handler, int fileType, String fileName, BrandFileInfo fileInfo,
			String cmd)
	{
		// The task's constructor takes cmd before fileType and fileName last, an order that
		// differs from this method's parameters; the task is handed to ThreadUtil.runInThread.
		TvTestCommandTask task = new TvTestCommandTask(handler, cmd, fileType, fileInfo, fileName);
		ThreadUtil.runInThread(task);
	}

	public static void verifyIrCmdAsync(Handler handler, int fileType, String fileName, String brand, String cmd)
	{
		// Builds an AcTestCommandTask with the arguments in this method's order and hands it to
		// ThreadUtil.runInThread.
		AcTestCommandTask task = new AcTestCommandTask(handler, fileType, fileName, brand, cmd);
		ThreadUtil.runInThread(task);
	}

	public static void qryIrFileListAsync(Handler handler, String brand, int type)
	{
		// Builds an AcCommandListTask for the brand and type; type takes the values qryIrFileList
		// accepts, 2 or 6.
		AcCommandListTask task = new AcCommandListTask(handler, brand, type);
		ThreadUtil.runInThread(task);
	}

	/**
	 * 根据品牌型号设置电视设备是否支持开机服务
	 */
	public static void setTvDevIsSupportOpenTVSvc(DumbDev device)
	{
		if (device == null)
		{
			AppLogger.error("BrandInfoBiz", "setTvDevIsSupprotOpenTVSvc() 输入电视设备对象为空");
		}
		else
		{
			BrandModel model = null;
			// ctl_model is preferred; ctl_rc_model is tried only when ctl_model is empty. Both are
			// looked up under the brand in ctl_factory.
			if (!TextUtils.isEmpty(device.ctl_model))
			{
				model = BrandInfoBiz.getTvModelInfo(device.ctl_factory, device.ctl_model);
			}
			else if (!TextUtils.isEmpty(device.ctl_rc_model))
			{
				model = BrandInfoBiz.getTvModelInfo(device.ctl_factory, device.ctl_rc_model);
			}
			// When no model is found, the device keeps its previous can_support_open_tv_service
			// value instead of being reset to false.
			if (model != null)
			{
				device.can_support_open_tv_service = model.canSupportOpenTv;
			}

			AppLogger.debug("BrandInfoBiz", "setTvDevIsSupprotOpenTVSvc() 电视设备信息：tv_name=" + device.dev_name + ", dev_id="
					+ device.dev_id + ", brand=" + device.ctl_factory + ", model=" + device.ctl_model + ", support_open="
					+ (model == null ? "null" : String.valueOf(model.canSupportOpenTv)));
		}
	}

	/**
	 * 将外部的品牌型号列表更新到本地数据库中
	 */
	public static boolean saveTvBrandToLocal(Map<String, BrandInfo> bm, String type)
	{
		boolean flag = false;
		// Null or empty input returns false without touching the table, so existing rows survive
		// an empty download.
		if (bm == null || bm.size() == 0)
		{
			AppLogger.error("BrandInfoBiz", "saveBrandInfoToLocal() 更新本地库中品牌型号信息，输入品牌列表为空!");
		}
		else
		{
			// Rows of the given type are deleted before the new ones are added. If the delete
			// fails, nothing is added; if the add fails after the delete, false is returned.
			if (CacheDao.deleteBrandModels(type))
			{
				flag = saveAcBrandToLocal(bm, type);
			}
		}
		return flag;
	}

	/**
	 * 将品牌型号列表写入本地数据库中
	 */
	private static boolean saveAcBrandToLocal(Map<String, BrandInfo> acMap, String type)
	{
		boolean flag = false;
		List<BrandInfo> brandlist = new ArrayList<BrandInfo>();
		// Copies the map values into a list, since CacheDao.addBrandModels takes a list; the order
		// is the map's iteration order.
		Iterator<BrandInfo> it = acMap.values().iterator();
		while (it != null && it.hasNext())
		{
			brandlist.add(it.next());
		}
		if (brandlist.size() == 0)
		{
			flag = false;
		}
		else
		{
			flag = CacheDao.addBrandModels(brandlist, type);
		}
		return flag;
	}

	/**
	 * 按中文名在内存中的空调品牌列表里查找品牌
	 */
	public static BrandInfo getAcBrandByCnName(String cnName)
	{
		// Same scan as getTvBrandByCnName, but over the other-brand map that loadAcBrandInfo4Login
		// and loadAcBrandInfo fill.
		if (BrandInfoManager.getInstance().isOtherBrandMapEmpty())
		{
			AppLogger.error("BrandInfoBiz", "getAcBrandByCnName() 内存中空调品牌型号数据列表acMap为空");
		}
		else
		{
			Map<String, BrandInfo> map = BrandInfoManager.getInstance().getOtherBrandMap();
			for (BrandInfo info : map.values())
			{
				if (info.brand_cn_name.equals(cnName))
					return info;
			}
		}
		return null;
	}

	/**
	 * 向服务器查询空调厂商型号数据
	 */
	private static BizRet queryAcBrandInfo()
	{
		BizRet r = new BizRet();
		String url = AppEnv.TV_IRC_URL;
		url += "?eventID=qry.model";
		url += "&HOME_ID=" + UserSession.getUserInfo().home_id;
		url += "&MOBILE=" + UserSession.getUserInfo().mobile;
		// TYPE=2 is the only difference from the TV query URL.
		url += "&TYPE=2";
		url += "&APP_ID=" + AppEnv.m_app_id;
		url += "&SID=" + UserSession.getSessionId();
		url += "&CID=" + AppEnv.m_channel_id;
		AppLogger.debug("BrandInfoBiz", "getAcBrandInfo() 查询空调厂商等信息url=" + url.replaceAll("&SID=[^&]*", "&SID=***"));
		HttpRet hr = HttpUtils.get(url);
		Map<String, BrandInfo> acMap = null;
		if (!hr.is_ok())
		{
			AppLogger.error("BrandInfoBiz", "getAcBrandInfo() 查询空调厂商信息结果ret=" + hr.m_http_code);
			r.m_biz_code = hr.m_http_code;
		}
		else
		{
			int ret = -1;
			String content = hr.m_http_content;
			AppLogger.debug("BrandInfoBiz", "getAcBrandInfo() 查询空调厂商信息content=" + content);
			if (TextUtils.isEmpty(content))
			{
				r.m_biz_code = 651;
			}
			else
			{
				try
				{
					JSONObject json = new JSONObject(content);
					ret = json.getInt("ret");
					// Unlike the TV query, ret and the counts are not checked. The map is parsed
					// whenever the body is valid JSON, even with a nonzero ret, and both
					// model_list and rc_model_list must be present or the call ends with 652.
					acMap = parseTvBrandMap(json);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					AppLogger.errorException("BrandInfoBiz", e);
					ret = 652;
				}
				// The code is the server ret, or 652 after a parse error; the object is null after
				// a parse error.
				r.m_biz_code = ret;
				r.m_biz_object = acMap;
			}
		}
		return r;
	}

	/**
	 * 解析品牌型号列表，主、次型号用json字段区分开
	 */
	private static Map<String, BrandInfo> parseTvBrandMap(JSONObject json) throws JSONException
	{
		// Groups entries by brand code. The first entry for a brand creates its BrandInfo with id,
		// Chinese name and rank, and later entries for that brand only append models. Example:
		// (A,m1),(A,m2),(B,m3) give A→[m1,m2] and B→[m3].
		Map<String, BrandInfo> map = new HashMap<String, BrandInfo>();
		JSONArray itemArray = json.getJSONArray("model_list");
		for (int i = 0; itemArray != null && i < itemArray.length(); ++i)
		{
			JSONObject item = itemArray.getJSONObject(i);
			if (item != null)
			{
				String brand = item.getString("brand");
				BrandInfo brandInfo = map.get(brand);
				if (brandInfo == null)
				{
					brandInfo = new BrandInfo();
					brandInfo.id = item.getString("id");
					brandInfo.brand = brand;
					brandInfo.brand_cn_name = item.getString("brand_cn_name");
					brandInfo.brand_rank = item.getInt("brand_rank");
					map.put(brand, brandInfo);
				}

				BrandModel model = new BrandModel();
				model.model = item.getString("model");
				// Main models get modelRank 1 and keep the server's model_rank as sortRank.
				// Entries from rc_model_list below get rank 2 and are appended after any main
				// models of the same brand.
				model.modelRank = 1;
				model.sortRank = item.optInt("model_rank");
				brandInfo.modelList.add(model);
			}
		}

		// 解析附属机型号列表
		itemArray = json.getJSONArray("rc_model_list");
		for (int i = 0; itemArray != null && i < itemArray.length(); ++i)
		{
			JSONObject item = itemArray.getJSONObject(i);
			if (item != null)
			{
				String brand = item.getString("brand");
				BrandInfo brandInfo = map.get(brand); 
				// A brand found only in the subsidiary list is created here with the same fields
				// as above.
				if (brandInfo == null)
				{
					brandInfo = new BrandInfo();
					brandInfo.id = item.getString("id");
					brandInfo.brand = brand;
					brandInfo.brand_cn_name = item.getString("brand_cn_name");
					brandInfo.brand_rank = item.getInt("brand_rank");

					map.put(brand, brandInfo);
				}

				BrandModel model = new BrandModel();
				model.model = item.getString("rc_model");// 主型号：model, 独版：rc_model
				model.modelRank = 2;
				model.sortRank = item.optInt("model_rank");
				brandInfo.modelList.add(model);
			}
		}

		return map;
	}

	/** 解析主机model_list和附属机rc_model_list */
	private static Map<String, BrandInfo> parseTvBrandMapWithCounts(JSONObject json, int count, int rcCount)
			throws JSONException
	{
		Map<String, BrandInfo> map = new HashMap<String, BrandInfo>();
		// Each count gates its array: a count of 0 skips that array entirely, so it may be absent
		// from the reply.
		if (count > 0)
		{
			JSONArray itemArray = json.getJSONArray("model_list");
			for (int i = 0; itemArray != null && i < itemArray.length(); ++i)
			{
				JSONObject item = itemArray.getJSONObject(i);
				String brand = item.getString("brand");
				BrandInfo brandInfo = map.get(brand);
				if (brandInfo == null)
				{
					brandInfo = new BrandInfo();
					brandInfo.id = item.getString("id");
					brandInfo.brand = brand;
					brandInfo.brand_cn_name = item.getString("brand_cn_name");
					// brand_rank is optional for main-list brands and keeps the BrandInfo default
					// when missing, but the subsidiary list below requires it.
					if (item.has("brand_rank"))
					{
						brandInfo.brand_rank = item.getInt("brand_rank");
					}
					map.put(brand, brandInfo);
				}

				BrandModel model = new BrandModel();
				model.model = item.getString("model");
				model.brandId = item.getInt("hdmi_num");// HDMI端口数
				// No sortRank is set in this parser, unlike parseTvBrandMap, so it keeps
				// BrandModel's default.
				model.modelRank = 1;
				// Open-TV support is true only when the field equals 1; a missing field or any
				// other value gives false.
				model.canSupportOpenTv = (1 == item.optInt("can_support_open_tv_service", 0));
				brandInfo.modelList.add(model);
			}
		}

		if (rcCount > 0)
		{
			JSONArray itemArray = json.getJSONArray("rc_model_list");
			for (int i = 0; itemArray != null && i < itemArray.length(); ++i)
			{
				JSONObject item = itemArray.getJSONObject(i);
				if (item != null)
				{
					String brand = item.getString("brand");
					BrandInfo brandInfo = map.get(brand);
					if (brandInfo == null)
					{
						brandInfo = new BrandInfo();
						brandInfo.id = item.getString("id");
						brandInfo.brand = brand;
						brandInfo.brand_cn_name = item.getString("brand_cn_name");
						brandInfo.brand_rank = item.getInt("brand_rank");
						map.put(brand, brandInfo);
					}
					BrandModel model = new BrandModel();
					model.model = item.getString("rc_model");
					model.modelRank = 2;
					model.canSupportOpenTv = (1 == item.optInt("can_support_open_tv_service", 0));
					brandInfo.modelList.add(model);
				}
			}
		}

		return map;
	}

	/** 加载空调品牌型号数据，需要更新或本地无记录时从服务器获取 */
	public static BizRet loadAcBrandInfo4Login(SystemDataVerInfo loc_ver, SystemDataVerInfo net_ver,
			boolean isforceUpdate)
	{
		BizRet r = new BizRet();
		Map<String, BrandInfo> acMap;

		// Same flow as loadTvBrandInfo4Login, with the AC version check, the "ac" cache type and
		// the other-brand map; no device flag is recomputed afterwards.
		boolean isNeedUpdate = SystemDataVerBiz.isAcBrandUpdate(loc_ver, net_ver);
		boolean hasRecord = getLocalBrandCount("ac") > 0;// 是否已有本地记录
		if (isNeedUpdate || !hasRecord || isforceUpdate)
		{
			// ver信息需要更新
			BizRet ar = queryAcBrandInfo();
			if (!ar.is_ok())
			{
				r.m_biz_code = ar.m_biz_code;
				return r;
			}
			else
			{
				acMap = (Map<String, BrandInfo>) ar.m_biz_object;
			}

			// The shared save method is reused with type "ac", so the same delete-then-add order
			// applies to the AC rows.
			boolean updateResult = saveTvBrandToLocal(acMap, "ac");

			AppLogger.debug("BrandInfoBiz", "loadAcBrandInfo4Login() 更新空调品牌型号表中数据updateResult=" + updateResult);
			if (updateResult)
			{
				if (net_ver == null && loc_ver != null)
				{
					SystemDataVerBiz.saveLocalVersion(loc_ver, "ac");
				}
				else if (loc_ver != null)
				{
					SystemDataVerBiz.updateLocalAcBrandVer(net_ver, loc_ver.getCondBrandVer());
				}
			}
		}
		else
		{
			acMap = getBrandMapFromLocal("ac");
		}
		// Installed even when the cache write failed; on the cache path, whatever
		// getBrandMapFromLocal returns is stored as is.
		BrandInfoManager.getInstance().setOtherBrandMap(acMap);

		return r;
	}

	/**
	 * 向服务器发送测试红外指令
	 * 
	 * @param devId
	 *            设备id
	 * @param addr
	 *            设备地址
	 * @param fileName
	 *            指令文件名
	 * @param cmd
	 *            指令
	 */
	/* package */static BizRet verifyIrCmd(UserInfo userInfo, int devId, String addr, String fileName, String cmd)
	{
		// Blocking POST of a JSON body with device id, address, file name and command. Unlike the
		// model queries, it takes the session and user fields from the UserInfo argument.
		BizRet r = new BizRet();
		String url = AppEnv.TV_IRC_URL;
		url += "?eventID=verify.ir_cmd";
		url += "&HOME_ID=" + userInfo.home_id;
		url += "&MOBILE=" + userInfo.mobile;
		url += "&CID=" + userInfo.channel_id;
		url += "&SID=" + userInfo.session_id;
		url += "&APP_ID=" + AppEnv.m_app_id;

		JSONObject itemObj = new JSONObject();
		try
		{
			itemObj.put("dev_id", devId);
			itemObj.put("addr", addr);
			itemObj.put("file_name", fileName);
			itemObj.put("cmd", cmd);
		}
		catch (JSONException e)
		{
			// A failure while filling the body is only logged, and the request still goes out with
			// whatever fields were added.
			e.printStackTrace();
			AppLogger.errorException("BrandInfoBiz", e);
		}

		HttpRet hr = HttpUtils.postJson(url, itemObj);
		AppLogger.debug("BrandInfoBiz", "verifyIrCmd() 发送测试空调指令url=" + url.replaceAll("&SID=[^&]*", "&SID=***") + ", 参数=" + itemObj.toString());
		if (!hr.is_ok())
		{
			AppLogger.error("BrandInfoBiz", "verifyIrCmd() 发送测试空调指令异常ret=" + hr.m_http_code);
			r.m_biz_code = hr.m_http_code;
		}
		else
		{
			String content = hr.m_http_content;
			AppLogger.debug("BrandInfoBiz", "verifyIrCmd() 发送测试空调指令返回结果=" + content);
			// A null or empty body gives 651; otherwise the code is the server ret, 0 on success.
			if (content != null && !content.equals(""))
			{
				int ret = -1;
				try
				{
					JSONObject json = new JSONObject(content);
					ret = json.getInt("ret");
					if (ret != 0)
					{
						AppLogger.error("BrandInfoBiz", "verifyIrCmd() 发送测试空调指令ret=" + ret);
						r.m_biz_code = ret;
						return r;
					}
				}
				catch (JSONException e)
				{
					// A malformed reply is only logged, leaving the code at -1.
					e.printStackTrace();
					AppLogger.errorException("BrandInfoBiz", e);
				}
				r.m_biz_code = ret;
			}
			else
			{
				AppLogger.error("BrandInfoBiz", "verifyIrCmd() 发送测试空调指令, 返回内容为空");
				r.m_biz_code = 651;
			}
		}
		return r;
	}

	/**
	 * 取内存中品牌列表中相应品牌的中文名
	 * 
	 * @param brand
	 *            品牌代码
	 * @param brandClass
	 *            "电视" 或 "空调"
	 * @return 品牌的中文名，参数为空或未找到时返回""
	 */
	public static String getBrandCnName(String brand, String brandClass)
	{
		String resultBrandCn = "";
		if (brand == null || brand.equals("") || brandClass == null || brandClass.equals(""))
		{
			resultBrandCn = "";
		}
		else
		{
			BrandInfo info = null;
			// brandClass must equal one of these literal strings; any other value leaves info
			// null, and an empty string is returned.
			if (brandClass.equals("电视"))
			{
				Map<String, BrandInfo> tvMap = BrandInfoManager.getInstance().getBrandMap();
				info = tvMap.get(brand);
			}
			else if (brandClass.equals("空调"))
			{
				Map<String, BrandInfo> acMap = BrandInfoManager.getInstance().getOtherBrandMap();
				info = acMap.get(brand);
			}
			if (info != null)
				resultBrandCn = info.brand_cn_name;
		}
		return resultBrandCn;
	}

	/** 在子线程中更新空调品牌型号数据 */
	public static void loadAcBrandInfoThread(Handler handler)
	{
		// Like loadTvBrandInfoThread, each call starts a fresh AcBrandUpdateThread.
		AcBrandUpdateThread thread = new AcBrandUpdateThread(handler);
		thread.start();
	}

	/** from local data source */
	public static Map<String, BrandInfo> getBrandMapFromLocal(String type)
	{
		// The type string selects the cached set; this class uses "tv" and "ac".
		return CacheDao.getBrandModels(type);
	}

	/**
	 * 本地数据库存的品牌型号的组数
	 */
	public static int getLocalBrandCount(String type)
	{
		// The login loaders treat a count of 0 as a reason to fetch from the server.
		int count = CacheDao.countBrandModels(type);
		AppLogger.debug("BrandInfoBiz", "getLocalBrandCount() 本地某类型品牌型号记录个数count=" + count);
		return count;
	}

	/** 加载空调品牌型号数据，结果通过BrandUpdateListener回调 */
	public static void loadAcBrandInfo(BrandUpdateListener listener)
	{
		AppLogger.debug("BrandInfoBiz", "loadAcBrandInfo() 加载空调品牌型号数据……");
		if (listener == null)
		{
			AppLogger.error("BrandInfoBiz", "loadAcBrandInfo() 加载数据监听器为空");
		}
		else
		{
			// Memory is checked first, then the local cache. A non-empty memory map calls back
			// immediately on the caller's thread, and a non-empty cache is loaded into memory and
			// calls back the same way. Only when both are empty is a background update started.
			if (BrandInfoManager.getInstance().isOtherBrandMapEmpty())
			{
				Map<String, BrandInfo> acMap = getBrandMapFromLocal("ac");
				if (acMap != null && acMap.size() > 0)
				{
					BrandInfoManager.getInstance().setOtherBrandMap(acMap);
					listener.onBrandUpdateDone();
				}
				else
				{
					// The handler is created on the main looper, so messages it receives from the
					// update thread are handled on the main thread; the listener is handed to it.
					BrandInfoBiz.loadAcBrandInfoThread(new AcBrandHandler(Looper.getMainLooper(), listener));
				}
			}
			else
			{
				// 内存中列表有数据，回调
				listener.onBrandUpdateDone();
			}
		}
	}

	/** 加载电视品牌型号数据，结果通过BrandUpdateListener回调 */
	public static void loadTvBrandInfo(BrandUpdateListener listener)
	{
		AppLogger.debug("BrandInfoBiz", "loadTvBrandInfo() 加载电视品牌型号数据……");
		if (listener == null)
		{
			AppLogger.error("BrandInfoBiz", "loadTvBrandInfo() 加载数据监听器为空");
		}
		else
		{
			// Same order of checks as loadAcBrandInfo, over the TV map and the "tv" cache. Unlike
			// the login loader, this does not recompute the device's open-TV flag.
			if (BrandInfoManager.getInstance().isBrandMapEmpty() == true)
			{
				Map<String, BrandInfo> brandMap = getBrandMapFromLocal("tv");
				if (brandMap != null && brandMap.size() > 0)
				{
					BrandInfoManager.getInstance().setBrandMap(brandMap);
					listener.onBrandUpdateDone();
				}
				else
				{
					BrandInfoBiz.loadTvBrandInfoThread(new TvBrandHandler(Looper.getMainLooper(), listener));
				}
			}
			else
			{
				// 内存中有数据，回调
				listener.onBrandUpdateDone();
			}
		}
	}
}
