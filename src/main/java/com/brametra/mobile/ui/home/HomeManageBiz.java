/*
 * Groups the home-management operations used by the home screens. Most public methods only
 * construct a worker thread with the caller's Handler or callback, start it and return at once.
 * queryMobileStatus does a blocking HTTP POST. getSortLetter and getPinyinInitial derive index
 * letters from names, and filterFamilyMembers orders a member list. The package-level sync, update
 * and save methods push server-confirmed changes into the session user, HomeDataManager's member
 * list, CacheDao and DBManager.
 */
package com.brametra.mobile.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.brametra.app.cache.CacheDao;
import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.HomeInfo;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

/**
 * 和家庭管理界面相关业务类
 * 
 * */
public class HomeManageBiz {
	
	/**
	 * 查询指定的号码是否注册过app
	 * @param numbers  查询的号码
	 * @param from_mobile  查询者的手机号码
	 * @return BizRet.m_biz_code
	 * 	如果成功biz_code=0，biz_object保存手机注册状态
	 * */
	public static BizRet queryMobileStatus(String numbers, String from_mobile){
		// A BizRet is returned on every path: the HTTP failure code, the server's nonzero ret, 652
		// for any exception (including a missing field or a non-numeric ret), or 0 with the status
		// in m_biz_object.
		BizRet ret = new BizRet();
		try {
			String url = AppEnv.USER_STATUS_URL + "?eventID=sync.user.status";
			url = url + "&MOBILE=" + from_mobile;
			url = url + "&APP_ID=" + AppEnv.m_app_id;
			String sid = UserSession.getSid();
			url = url + "&SID=" + sid;
			url = url + "&CID=" + AppEnv.m_channel_id;

			JSONObject params = new JSONObject();
			params.put("list_data", numbers);

			//日志中隐藏会话ID
			AppLogger.debug("HomeManageBiz", "query_mobile_status() 查询用户的注册状态URL="+url.replace("&SID=" + sid, "&SID=***")
					+", mobile_list_data="+params.toString());
			
			// The POST result is returned directly, so this call blocks; run it from a background
			// thread.
			HttpRet httpRet = HttpUtils.postJson(url, params);
			AppLogger.debug("HomeManageBiz", "query_mobile_status() 查询用户注册状态结果ret="+httpRet.m_http_code+", "+httpRet.m_http_content);
			if(!httpRet.is_ok()){
				AppLogger.error("HomeManageBiz", "query_mobile_status() 查询用户注册状态结果ret="+httpRet.m_http_code);
				ret.m_biz_code = httpRet.m_http_code;
				return ret;
			}

			JSONObject json = new JSONObject(httpRet.m_http_content);
			int code = Integer.parseInt(json.getString("ret"));
			if(code != 0){
				AppLogger.error("HomeManageBiz", "query_mobile_status() 查询用户注册状态结果ret="+code);
				ret.m_biz_code = code;
				return ret;
			}

			boolean registered = false;
			boolean friend = false;
			//注册过，其中关键的列表字段是list_data，如果返回空字符串，再分割后也会存在一个成员个数为1的数组
			String reg_list_data = json.getString("list_data");
			// numbers is compared whole against each comma-separated entry, so it matches only
			// when it is a single number; an empty list_data splits to [""] and matches nothing
			// unless numbers is empty too.
			String [] reg_list_data_array = reg_list_data.split(",");
			for(String p : reg_list_data_array){
				if(p.equals(numbers)){
					registered = true;
				}
			}
			
			//好友列表
			String firend_list_data = json.getString("friend_list_data");
			String [] friend_list_data_array = firend_list_data.split(",");
			for(String f : friend_list_data_array){
				if(f.equals(numbers)){
					friend = true;
				}
			}
			
			// Friend outranks registered. Example: numbers "A", list_data "A,B" and
			// friend_list_data "" give MODE_OTHER; with "A" also in friend_list_data the result is
			// MODE_REGISTERED.
			int status = 0;
			if(friend){
				status = InviteHomeMemberActivity.MODE_REGISTERED;
			}else if(registered){
				status = InviteHomeMemberActivity.MODE_OTHER;
			}else{
				status = InviteHomeMemberActivity.MODE_UNREGISTERED;
			}

			ret.m_biz_code = code;
			ret.m_biz_object = status;
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("HomeManageBiz", e);
			ret.m_biz_code = 652;
		}
		return ret;
	}

	
	/**
	 * 获取该家庭成员显示名字的首个字符
	 * 0.如果输入为空则返回大写"#"
	 * 1.如果首个字符时英文字母则返回大写形式
	 * 2.如果首个字符是汉字则返回名字拼音的大写首字母
	 * 3.其他情况，包括数字开头等返回大写"#"
	 * */
	public static String getSortLetter(String name){
		// Blank or whitespace-only names return "#" before any substring is taken, which keeps
		// substring(0, 1) in range.
		if (TextUtils.isEmpty(name) || name.trim().length() == 0) {
			return "#";
		}

		String letter = "#";
		
		// Only the first character of the trimmed name decides. A character accepted by
		// StringUtil.isAsciiLetters is upper-cased (" alice" gives "A"), a Chinese one goes
		// through getPinyinInitial, and "3d" gives "#".
		String _letter = name.trim().substring(0, 1);
		// 判断首字母是否是英文字母
		if (StringUtil.isAsciiLetters(_letter)) {
			letter = _letter.toUpperCase();
		} else if (StringUtil.isChinese(_letter)) {
			letter = getPinyinInitial(_letter);
		} else{
			letter = "#";
		}
		return letter;
	}
	
	
	/**
	 * 设置家庭管理数据：管理用户排在第一位，当前用户（非管理用户时）排在第二位，其余成员随后
	 * */
	public static List<FamilyMemberInfo> filterFamilyMembers(String master_mobile, List<FamilyMemberInfo> members){

		// members and each member's mobile and user_type must be non-null, since they are
		// dereferenced without checks.
		List<FamilyMemberInfo> sort_member_list = new ArrayList<FamilyMemberInfo>();

		final int count = members.size();
		FamilyMemberInfo me = null;
		// Only the first member whose mobile equals master_mobile becomes me, but every member
		// with that mobile is left out of the remainder below.
		for(int i = 0 ; i < count ; i ++){
			FamilyMemberInfo p = members.get(i);
			if(p.mobile.equals(master_mobile)){
				me = p;
				break;
			}
		}

		// When master_mobile matches no member, the result is empty whatever else the input holds.
		if(me == null){
			/**
			 * 此时所有成员里没有我，返回空列表
			 * */
			AppLogger.error("HomeManageBiz", "setHomeManagerData() 家庭成员列表中当前用户为空");
		}else{
			/**
			 * 如果我是管理员直接放置在第一项
			 * */
			if(me.isManager()){
				sort_member_list.add(0, me);
			}else{
				//否则找到原来的管理用户，添加到第一项
				FamilyMemberInfo manager = null;
				for(int i = 0 ; i < count ; i ++){
					FamilyMemberInfo p = members.get(i);
					if(p.isManager()){
						manager = p;
						break;
					}
				}
				// Without a manager in the input, me ends up at index 0.
				if(manager != null){
					sort_member_list.add(0, manager);
				}
				//给列表添加我（注意此时我不是管理用户）
				sort_member_list.add(me);
			}

			/**
			 * 剩余的添加到列表中，排除掉我自己和user_type为"1"的成员
			 * */
			for(int i = 0 ; i < count ; i ++){
				FamilyMemberInfo p = members.get(i);
				// Members with user_type "1" are skipped here, so a manager placed above is not
				// added twice when its user_type is "1". Trace: [M(type "1"), me, C] with me not a
				// manager gives [M, me, C].
				if(!p.mobile.equals(master_mobile) && !p.user_type.equals("1")){
					sort_member_list.add(p);
				}
			}
		}
		return sort_member_list;
	}
	
	
	/**
	 * 刷新家庭信息
	 * */
	public static void refreshFamilyList(Handler uiHandler){
		// Like the other starters below, this only creates the named thread with the handler,
		// starts it and returns before any work is done.
		QuitCurrentHomeThread t = new QuitCurrentHomeThread(uiHandler);
		t.start();
	}
	
	/**
	 * 上传用户图标到服务器
	 * */
	public static void uploadUserIcon(Handler uiHandler, Bitmap tmpBitmap){
		HomeIconSaveThread mod = new HomeIconSaveThread(tmpBitmap, uiHandler);
		mod.start();
	}
	
	/**
	 * 
	 * 上传家庭图标
	 * 
	 * */
	public static void uploadHomeIcon(Handler uiHandler, Bitmap tmpBitmap, String home_id){
		HomeIconUploadThread mod = new HomeIconUploadThread(tmpBitmap, home_id, uiHandler);
		mod.start();
	}
	
	/**
	 * 删除家庭成员
	 * */
	public static void deleteFamilyMember(Handler uiHandler, FamilyMemberInfo member){
		// A null member starts no thread, and nothing is sent to the handler.
		if(member == null){
			return;
		}else{
			ChangeAdminThread thread = new ChangeAdminThread(uiHandler, member);
			thread.start();
		}
	}
	

	/**
	 * 查询用户的的家庭列表
	 * */
	public static void fetchUserInfo(Handler uiHandler, UserInfo currUser){
		UserInfoUpdateThread thread = new UserInfoUpdateThread(uiHandler, currUser);
		thread.start();
	}
	
	/**
	 * 
	 * 通过手机号查询用户
	 * 
	 * */
	public static void queryUserByMobile(Handler uiHandler,String mobile){
		RegisterStatusThread thread = new RegisterStatusThread(mobile,uiHandler);
		thread.start();
	}
	
	/**
	 * 修改家庭信息
	 * */
	public static void updateHomeInfo(Handler uiHandler, String new_home_name, String new_home_sign){
		HomeInfoModifyThread thread = new HomeInfoModifyThread(new_home_name, new_home_sign, uiHandler);
		thread.start();
	}
	
	/**
	 * 
	 * 查询家庭信息
	 * 
	 * */
	public static void loadHomeInfo(String home_id, final Callback<HomeInfo> callback){
		HomeMemberInfoThread thread = new HomeMemberInfoThread(callback, home_id);
		thread.start();
	}
	
	/**
	 * 汉字转换为汉语拼音首字母，其他字符返回"#"
	 * @return String the Hanyu Pinyin first
	 */
	public static String getPinyinInitial(final String chinese) {
		// Output format: upper case, no tone marks, ü written as v.
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);


		String pinyin = "";
		char[] input = chinese.trim().toCharArray();
		try {
			for (int i = 0; i < input.length; i++) {
				// Each character in U+4E00–U+9FA5 adds its first pinyin reading (temp[0]); any
				// other character adds "#". Example: "王a" builds "WANG#" and returns "W".
				if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(
							input[i], defaultFormat);
					pinyin += temp[0];
				} else
					pinyin += "#";
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
			AppLogger.errorException("HomeManageBiz", e);
			// If the format combination is rejected, the whole result falls back to "#".
			pinyin = "#";
		}
	
		// Empty or blank input leaves pinyin empty; this guard keeps substring(0, 1) in range.
		if (pinyin == null || pinyin.equals("")) {
			pinyin = "#";
		}

		return pinyin.trim().substring(0, 1);
	}

	
	/**
	 * 
	 * 切换管理员权限请求
	 * 
	 * */
	public static void setManager(Handler uiHandler, FamilyMemberInfo member){
		RemoveMemberThread thread = new RemoveMemberThread(member, uiHandler);
		thread.start();
	}
	
	/**
	 * 添加家庭成员（无手机号的成员）
	 * */
	public static void addMember(Handler uiHandler, UserInfo userInfo){
		AddMemberThread thread = new AddMemberThread(uiHandler, userInfo);
		thread.start();
	}
	
	/**
	 * 向后台请求删除成员
	 * */
	public static void removeMember(Handler uiHandler,String member){
		QuitHomeThread thread = new QuitHomeThread(uiHandler, member);
		thread.start();
	}
	
	/**
	 * 邀请家庭成员
	 * @param uiHandler 主线程等待对象
	 * @param home_id 当前请求的家庭ID
	 * @param mobile 被邀请的手机号码
	 * */
	public static void inviteMember(Handler uiHandler,String home_id,String mobile){
		ChangePasswordThread thread = new ChangePasswordThread(home_id,mobile,uiHandler);
		thread.start();
	}
	
	/**
	 * 向后台确认修改用户信息
	 * */
	public static void updateUserInfo(Handler uiHandler, UserInfo userInfo){
		UserInfoUpdateThread thread = new UserInfoUpdateThread(uiHandler, userInfo);
		thread.start();
	}

	
	/**
	 * 修改用户信息成功后，在本地同步用户信息的更改，包括家庭成员列表
	 * */
	static void syncUserInfoLocal(UserInfo userInfo){
		
		/**
		 * 如果该用户在家庭成员列表内有记录
		 * */
		AppRuntime runtime = AppRuntime.getInstance();
		// The fields are copied onto the object HomeDataManager returns, and refresh_home_member
		// is broadcast only when that lookup finds the user; HomeManageRefreshReceiver handles
		// this action.
		FamilyMemberInfo member = HomeDataManager.getHomeMemberById(userInfo.user_id);
		if(member != null){
			//修改缓存中的成员信息
			member.sign_name = userInfo.name;
			member.sign = userInfo.sign;
			
			member.age = userInfo.age;
			member.age_range = userInfo.age_range;
			member.height = userInfo.height;
			member.gender = userInfo.gender;
			member.sport_level = userInfo.sport_level;
			
			//通知刷新家庭成员
			Intent paramIntent = new Intent("refresh_home_member");
			runtime.appContext.sendBroadcast(paramIntent);
		}
		
		UserInfo localUserInfo = UserSession.getUserInfo();
		// userInfo.user_id must be non-null. The current user also gets a
		// "com.brametra.notice.user_online" broadcast.
		if(userInfo.user_id.equals(localUserInfo.user_id)){
			//修改当前用户信息
			localUserInfo.name = userInfo.name;
			localUserInfo.sign = userInfo.sign;
			localUserInfo.gender = userInfo.gender;
			localUserInfo.height = userInfo.height;
			localUserInfo.age_range = userInfo.age_range;
			localUserInfo.sport_level = userInfo.sport_level;
			
			//通知当前用户信息已更新
			Intent paramIntent = new Intent("com.brametra.notice.user_online");
			runtime.appContext.sendBroadcast(paramIntent);
		}
	}
	
	
	/**
	 * 退出家庭
	 * */
	public static void quitHome(Handler uiHandler, String home_id){
		UserInfoLoadThread thread = new UserInfoLoadThread(home_id, uiHandler);
		thread.start();
	}
	
	
	/**
	 * 权限移交请求
	 * */
	public static void transferManager(Handler uiHandler, String new_manager_mobile){
		SendSmsCodeThread thread = new SendSmsCodeThread(uiHandler, new_manager_mobile);
		thread.start();
	}
	

	/**
	 * 修改家庭信息成功后，同步本地缓存
	 * */
	static void updateHomeInfoCache(String home_name, String home_sign) {
		// A null or empty home_name aborts before any store is touched; home_sign is accepted as
		// given.
		if(null == home_name || home_name.equals("")){
			AppLogger.error("HomeManageBiz", "setNewHomeInfo() 修改家庭信息返回结果错误home_name="+home_name+", home_sign="+home_sign);
			return;
		}

		UserInfo user = UserSession.getUserInfo();
		// Stores are updated in order: session user, in-memory member list, CacheDao, DBManager.
		// An exception is logged and swallowed, so stores updated before the failing step keep the
		// new values.
		try {
			//修改家庭的名称
			user.home_name = home_name;
			user.home_sign = home_sign;

			if(HomeDataManager.getHomeMemberList() != null){
				//列表全部成员的家庭名称
				for(int i = 0 ; i < HomeDataManager.getHomeMemberList().size() ; i ++ ){
					FamilyMemberInfo member = HomeDataManager.getHomeMemberList().get(i);
					member.home_name = home_name;
					member.home_sign = home_sign;
				}
			}

			//更新缓存中的家庭信息
			CacheDao.updateMemberHomeInfo(user.home_id, user.home_icon, home_name, home_sign);

			//更新数据库中当前用户的家庭信息
			DBManager.updateUserHomeInfo(user.mobile, user.home_icon, home_name, home_sign);
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("HomeManageBiz", e);
		}
	}

	
	/**
	 * 设置新图片到本地缓存和数据库，如果修改的是当前用户则要修改本地
	 * */
	static void saveNewIconLocally(String user_id, String icon_path){
		AppLogger.debug("HomeManageBiz", "setNewIconToLocal() 修改用户头像后的新图片地址="+icon_path);
		// The literal "null" is rejected like an empty path, which matches how FamilyMemberAdapter
		// treats it.
		if(TextUtils.isEmpty(user_id) || TextUtils.isEmpty(icon_path) || "null".equals(icon_path)){
			AppLogger.error("HomeManageBiz", "setNewIconToLocal() 输入参数异常user_id="+user_id+", new_icon_path="+icon_path);
			return;
		}

		//修改当前用户
		if(user_id.equals(UserSession.getUserInfo().user_id)){
			// Only the current user's session copy and users-table row change here; the member
			// list and cache below are updated for any user_id.
			UserSession.getUserInfo().icon_path = icon_path;

			//修改users表当前用户的图标路径
			DBManager.updateUserIcon(UserSession.getUserInfo().mobile, icon_path);
		}

		//如果修改的是家庭成员则本地列表也修改
		for(int i = 0 ; i < HomeDataManager.getHomeMemberList().size() ; i ++ ){
			FamilyMemberInfo member = HomeDataManager.getHomeMemberList().get(i);
			// Null entries in the member list are skipped.
			if(member != null){
				if(user_id.equals(member.user_id)){
					member.icon_path = icon_path;
				}
			}
		}

		//修改缓存中该成员的图标
		CacheDao.modifyMemberIcon(icon_path, user_id);
	}
	
	
}
