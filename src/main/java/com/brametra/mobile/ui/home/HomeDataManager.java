/*
 * Keeps the current home, including its member list, in one static field that every method reads
 * or replaces, and answers member lookups from it. initHomeInfo fetches the home from the server
 * and hands it to saveHomeInfo. saveHomeInfo installs the home, publishes the member list to the
 * session, copies the rooms into the runtime and rewrites the local member cache. Lookups and
 * counts return null or an empty result while no home is stored. loadHomeMembers serves the cached
 * list when it is non-empty and otherwise loads the home through HomeManageBiz.
 */
package com.brametra.mobile.ui.home;

import android.text.TextUtils;

import com.brametra.app.cache.CacheDao;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.model.HomeVerInfo;
import com.brametra.mobile.ui.friend.FriendDataProvider;
import com.brametra.mobile.util.Validator;
import com.brametra.sdk.biz.HomeMgrBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.FriendHomeInfo;
import com.brametra.sdk.model.user.FriendInfo;
import com.brametra.sdk.model.user.HomeInfo;
import com.brametra.sdk.model.user.RoomInfo;
import com.brametra.sdk.model.user.UserInfo;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存当前家庭信息及家庭成员列表
 */
public class HomeDataManager {

    /**家庭数据定义*/
    private static HomeInfo homeInfo;

    /**
     * 加载用户家庭信息列表<br>
     * 初始化用户信息
     */

    public static BizRet initHomeInfo(HomeVerInfo old_ver, HomeVerInfo new_ver) {
        AppLogger.debug("HomeDataMgr", "initHomeInfo() BEGIN");
        UserInfo userInfo = UserSession.getUserInfo();
        BizRet ret;
        // Without a logged-in user there is nothing to query, so a fresh BizRet carrying code 116
        // is returned.
        if (userInfo == null) {
            AppLogger.error("HomeDataMgr", "updateHomeInfo() 当前用户信息为空");
            ret = new BizRet();
            ret.m_biz_code = 116;
            return ret;
        }

        // Every branch below returns this same result object, so the caller checks is_ok and
        // m_biz_object itself.
        ret = HomeMgrBiz.getHomeInfo(userInfo);

        if (!ret.is_ok()) {
            ret.m_biz_msg = ret.m_biz_msg;
            return ret;
        }

        // A successful call with no home object returns early and leaves the cached home
        // untouched.
        if (ret.m_biz_object == null) {
            AppLogger.error("HomeDataMgr", "initHomeInfo() 查询返回的家庭信息为空");
            return ret;
        }

        // 保存返回的家庭信息

        final HomeInfo homeInfo = (HomeInfo) ret.m_biz_object;
        // Builds a string of all members for the debug log only; the stored data is not changed.
        if (homeInfo.member_list != null) {
            String member = "";
            for (FamilyMemberInfo member_temp : homeInfo.member_list) {
                member = member + member_temp.toString()
                        + "  ";
            }
            AppLogger.debug("HomeDataMgr", "initHomeInfo() homeInfo.member_list = " + member);
        } else {
            AppLogger.error("HomeDataMgr", "initHomeInfo() homeInfo.member_list==null");
        }
        // The home ID comes from the session user, not from the returned home, and keys the local
        // cache rewrite.
        saveHomeInfo(old_ver, new_ver, homeInfo, userInfo.home_id);

        return ret;
    }

    /**
     * 根据成员ID，在家庭信息中查找对应的成员信息
     */
    public static FamilyMemberInfo getHomeMemberById(String memberId) {
        // Linear scan of the cached list that returns the first member whose user_id equals
        // memberId. It returns null when the ID is empty, no home is cached or nothing matches;
        // null entries are skipped.
        FamilyMemberInfo member = null;

        if (TextUtils.isEmpty(memberId)) {
            AppLogger.error("HomeDataMgr", "getHomeMemberById() 用户ID为空user_id=" + memberId);
            return member;
        }

        if (homeInfo == null || homeInfo.member_list == null) {
            AppLogger.error("HomeDataMgr", "getHomeMemberById() 家庭信息为空或者家庭成员列表为空");
            return member;
        }

        for (int i = 0; i < homeInfo.member_list.size(); i++) {
            member = homeInfo.member_list.get(i);
            if (member != null && memberId.equals(member.user_id)) {
                break;
            }
            // Reset, so a scan that ends without a match returns null rather than the last member
            // examined.
            member = null;
        }

        AppLogger.debug("HomeDataMgr", "getHomeMemberById() 根据成员ID获取成员信息" + "memberId=" + memberId + ", member=" + member);

        return member;
    }

    /**存取家庭信息*/
    public static HomeInfo getHomeInfo() {
        // Lazily creates and keeps an empty HomeInfo, so callers of this method never receive
        // null.
        if (homeInfo == null) {
            homeInfo = new HomeInfo();
        }
        return homeInfo;
    }

    public static void saveHomeInfo(HomeVerInfo old_ver, HomeVerInfo new_ver, HomeInfo member, String home_id) {
        // Order matters: addRoomInfos and the last line of this method change the static field,
        // which refers to the new home only after setHomeInfo has run.
        setHomeInfo(member); // 保存家庭信息
        UserSession.setFamilyMembers(member.member_list);// 家庭成员列表放入全局
        addRoomInfos(member);// 添加房间信息
        // 保存到本地
        syncHomeInfo(old_ver, new_ver, home_id, member);
        // Cleared on the newly installed home after the cache write.
        homeInfo.dump_device_list = null;
    }

    private static void syncHomeInfo(HomeVerInfo old_ver, HomeVerInfo new_ver, String home_id, HomeInfo home_info) {

        // The home's cached members are deleted before the new list is added, so the cache ends up
        // holding exactly the list just received.
        CacheDao.deleteHomeMembersByHome(home_id);
        CacheDao.addHomeMembers(home_id, home_info.member_list);
        // 保存版本号

        if (old_ver != null && new_ver != null) {
            CacheDao.saveHomeVer(home_id, new_ver.friendVer, old_ver.memberVer, new_ver.dumpDevVer, new_ver.devVer);
        }

    }

    /**
     * 加载家庭成员信息列表
     */
     public static void loadHomeMembers(final Callback<List<FamilyMemberInfo>> callback) {

        // A null callback is only logged; nothing is loaded.
        if (callback == null) {
            AppLogger.error("HomeDataMgr", "getHomeMembers() 输入参数callback为空");
            return;
        }

        // onStart is called before every outcome, including the immediate cache hit below.
        callback.onStart();

        // A cached non-empty member list is delivered at once on the caller's thread. An empty
        // list counts as no data and triggers a load.
        if (homeInfo != null && homeInfo.member_list != null && homeInfo.member_list.size() > 0) {
            callback.onSuccess(homeInfo.member_list);
            return;
        }

        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo == null) {
            AppLogger.error("HomeDataMgr", "getHomeMembers() 当前用户信息为空");
            // Without a session user the callback gets onError and never onSuccess.
            callback.onError(1010, "用户信息为空");
            return;
        }

        // The adapter turns the loaded HomeInfo into its member list before passing it to the
        // callback.
        HomeManageBiz.loadHomeInfo(userInfo.home_id, new HomeInfoCallbackAdapter(callback));

    }

    /**
     * 家庭成员管理-添加-新成员
     */

    public static void addHomeMember(final FamilyMemberInfo member) {
        if (member == null) {
            AppLogger.error("HomeDataMgr", "addHomeMember() 输入的参数为空member=" + member);
            return;
        }
        // 如果该成员已经存在，删除老的成员信息，保证列表中只存在一份

        FamilyMemberInfo oldMember = getHomeMemberById(member.user_id);
        if (oldMember != null) {
            homeInfo.member_list.remove(oldMember);
        }
        homeInfo.member_list.add(member);

    }

    public static void setHomeInfo(HomeInfo member) {
        // Replaces the cached home outright; passing null makes every lookup report that no home
        // is cached.
        homeInfo = member;
    }

    /**根据手机号码查找家庭成员*/

    public static FamilyMemberInfo getHomeMemberByMobile(String mobile) {
        // Same scan as getHomeMemberById but matched on mobile; the first match wins.
        FamilyMemberInfo member = null;

        if (TextUtils.isEmpty(mobile)) {
            AppLogger.error("HomeDataMgr", "getHomeMemberByMobile() 输入手机号码为空mobile=" + mobile);
            return member;
        }

        if (homeInfo == null || homeInfo.member_list == null) {
            AppLogger.error("HomeDataMgr", "getHomeMemberByMobile() 家庭信息或者家庭列表为空");
            return member;
        }

        for (int i = 0; i < homeInfo.member_list.size(); i++) {
            member = homeInfo.member_list.get(i);
            if (member != null && mobile.equals(member.mobile)) {
                break;
            }
            // Reset, so an unmatched scan returns null.
            member = null;
        }

        AppLogger.debug("HomeDataMgr", "getHomeMemberByMobile() 根据手机号码获取家庭成员信息" + "mobile=" + mobile + ", member=" + member);
        return member;
    }

    /**
     * @return 家庭成员列表，家庭信息为空时返回空列表
     */
    public static List<FamilyMemberInfo> getHomeMemberList() {
        List<FamilyMemberInfo> lists;

        // When a home is cached, the live member list itself is returned, so changes made by the
        // caller alter the cache. Otherwise a new empty list is returned.
        if (homeInfo == null || homeInfo.member_list == null) {
            lists = new ArrayList<FamilyMemberInfo>();
            AppLogger.error("HomeDataMgr", "getHomeMembers() 家庭信息或者家庭成员为空");
        } else {
            lists = homeInfo.member_list;
        }

        return lists;

    }

    /**
     * 添加房间信息
     *
     * @param home_info 家庭信息
     */

    private static void addRoomInfos(HomeInfo home_info) {
        // Each room is appended to the runtime room list; entries already there are kept.
        if (home_info.roomInfoList != null && home_info.roomInfoList.size() > 0) {
            for (RoomInfo temp : home_info.roomInfoList) {
                AppRuntime.getInstance().roomList.add(temp);
            }
        }
        // 清空内存中的房间列表
        homeInfo.roomInfoList = null;
        AppLogger.error("HomeDataMgr", "initHomeInfo() app.roomInfoList=" + AppRuntime.getInstance().roomList.size());
    }

    /**
     * 统计有手机号码的普通成员数目
     */

    public static int countMobileMembers() {
        // Counts non-manager members whose mobile passes Validator.isPhoneNumber. Example: a
        // manager, two members with valid numbers and one with an empty mobile gives 2.
        int count = 0;
        if (homeInfo == null || homeInfo.member_list == null) {
            AppLogger.error("HomeDataMgr", "getMobileMemberCount() 家庭信息为空或者家庭成员为空");
            return count;
        }
        FamilyMemberInfo member;
        for (int i = 0; i < homeInfo.member_list.size(); i++) {
            member = homeInfo.member_list.get(i);
            // Managers and empty mobiles are skipped before validation; every entry and its mobile
            // must be non-null here.
            if (member.isManager() || member.mobile.equals("")) {
                continue;
            }
            if (Validator.isPhoneNumber(member.mobile)) {
                count++;// 是手机号码
            }
        }
        return count;
    }

    /**
     * 家庭成员管理-用户删除-根据成员ID，从家庭成员列表中移除该成员
     */
    public static FamilyMemberInfo removeHomeMemberById(String userId) {
        // Removes and returns the first member with the given user_id. It returns null if the ID
        // is empty, no home is cached or no member matches. At most one entry is removed, even if
        // the ID appears twice.
        FamilyMemberInfo member = null;

        if (TextUtils.isEmpty(userId)) {
            AppLogger.error("HomeDataMgr", "delHomeMemberById() 输入的参数为空user_id=" + userId);
            return member;
        }

        if (homeInfo == null || homeInfo.member_list == null) {
            AppLogger.error("HomeDataMgr", "delHomeMemberById() 家庭信息为空或者家庭成员列表为空");
            return member;
        }

        for (int i = 0; i < homeInfo.member_list.size(); i++) {
            if (userId.equals(homeInfo.member_list.get(i).user_id)) {
                member = homeInfo.member_list.remove(i);
                break;
            }
        }

        AppLogger.error("HomeDataMgr", "delHomeMemberById() 根据成员ID从家庭成员列表中移除该成员" + "user_id=" + userId + ", member=" + member);
        return member;
    }

    /**
     * 根据手机号码获取用户名
     *
     * @return 用户名
     */

    public static String getNameByMobile(String mobile) {
        FamilyMemberInfo member;
        String name = null;

        if (TextUtils.isEmpty(mobile)) {
            AppLogger.error("HomeDataMgr", "getNameByMobile() 输入的参数为空mobile=" + mobile);
            return name;
        }

        if (homeInfo == null || homeInfo.member_list == null) {
            AppLogger.error("HomeDataMgr", "getNameByMobile() 家庭信息或者家庭成员信息为空");
            return name;
        }

        // The scan does not stop at a match, so if several members share the mobile, the last
        // one's sign_name wins.
        for (int i = 0; i < homeInfo.member_list.size(); i++) {
            member = homeInfo.member_list.get(i);
            name = mobile.equals(member.mobile) ? member.sign_name : name;
        }

        // 再在好友列表中查找
        List<FriendHomeInfo> friend_home_list = FriendDataProvider.getFriendHomes();

        // A matching friend overrides the family name, and break leaves only the inner loop, so a
        // later friend home with a match overwrites the name again. Example: a member and friends
        // in homes 1 and 2 all have the mobile; the result is the sign_name from home 2.
        for (FriendHomeInfo friend_home_info : friend_home_list) {
            for (FriendInfo friendInfo : friend_home_info.member_list) {

                // equals is called on friend_mobile, so every friend entry needs a non-null
                // mobile.
                if (friendInfo.friend_mobile.equals(mobile)) {
                    name = friendInfo.sign_name;
                    break;
                }
            }
        }
        return name;
    }

    /**

     * 获取有手机号码的家庭成员(普通成员)

     */

    public static List<FamilyMemberInfo> getHasMobileMembers() {
        // Builds a new list of non-managers whose mobile passes Validator.isPhoneNumber; here the
        // validator alone decides, with no separate empty check.
        List<FamilyMemberInfo> member_list = new ArrayList<FamilyMemberInfo>();
        if (homeInfo == null || homeInfo.member_list == null) {
            AppLogger.error("HomeDataMgr", "getHasMobileMember() 家庭信息或者家庭成员列表为空");
            return member_list;
        }
        FamilyMemberInfo m;
        for (int i = 0; i < homeInfo.member_list.size(); i++) {
            m = homeInfo.member_list.get(i);
            if (m.isManager()) {
                continue;
            }
            if (Validator.isPhoneNumber(m.mobile)) {
                member_list.add(m);// 是手机号码
            }
        }

        return member_list;
    }

    /**带有效手机号码的家庭成员列表 */

    public static List<FamilyMemberInfo> getHasMobileMembersIncludeAdmin() {
        // Same filter as getHasMobileMembers, but managers are kept. The result is a new list, so
        // adding to or removing from it leaves the cached list alone.
        List<FamilyMemberInfo> member_list = new ArrayList<FamilyMemberInfo>();
        if (homeInfo == null || homeInfo.member_list == null) {
            AppLogger.error("HomeDataMgr", "getHasMobileMemberIncludeAdmin() 家庭信息或者家庭成员列表为空");
            return member_list;
        }
        FamilyMemberInfo m;
        for (int i = 0; i < homeInfo.member_list.size(); i++) {
            m = homeInfo.member_list.get(i);
            if (Validator.isPhoneNumber(m.mobile)) {
                member_list.add(m);// 是手机号码
            }
        }

        return member_list;
    }

    /**获取家庭的管理员 */

    public static FamilyMemberInfo getAdmin() {
        // Returns the first member whose user_type is "1", or null. equals is called on user_type,
        // so every member scanned needs a non-null value.
        if (homeInfo == null || homeInfo.member_list == null) {
            AppLogger.error("HomeDataMgr", "getAdmin() 家庭信息或者家庭成员为空");
            return null;
        }
        for (FamilyMemberInfo member : homeInfo.member_list) {
            if (member.user_type.equals("1")) {
                return member;
            }
        }
        return null;
    }

}
