/*
 * Holds the signed-in account, its session id, the family member list and two flags (registered,
 * long connection up) in static fields shared by the whole process. The account is never null: it
 * starts as an empty UserInfo, and setUserInfo and clear put an empty one in place of null, so
 * hasUserInfo tests its mobile rather than the reference. login turns an account into a connect
 * broadcast for ConnectionTask. If TVBoxService is in the middle of connecting, it waits first.
 */
package com.brametra.mobile.friendmsg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.service.ConnectionTask;
import com.brametra.mobile.service.TVBoxService;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.ixvarex.env.app.log.AppLogger;

/**
 * The logged-in account and its session flags. Every getter of the account returns the same
 * object; clear() replaces it with an empty one. getCurrentUser() alone gives null while no account
 * is known (hasUserInfo() false), as its callers' null tests mean "nobody signed in".
 */
public class UserSession {

	private static Context context;
	/**
	 * Volatile so that a replacement made on one thread is seen by the getters on another. It
	 * starts as an empty UserInfo, so every getter but getCurrentUser returns an object even
	 * before any login.
	 */
	private static volatile UserInfo userInfo = new UserInfo();
	/**
	 * Also copied into the account's session_id by setSessionId; reset to null by clear.
	 */
	private static volatile String sessionId;
	/** Set once the register reply succeeds, cleared on failure or logout. */
	private static volatile boolean logon;
	/** Whether the long connection is up. */
	private static volatile boolean online;
	/**
	 * Replaced as a whole and never edited here. setFamilyMembers keeps the caller's list itself,
	 * so later changes the caller makes to that list show through.
	 */
	private static List<FamilyMemberInfo> familyMembers = new ArrayList<FamilyMemberInfo>();
	/** How long a login waits for the service's connect under way: its connect timeout. */
	private static final long LOGIN_WAIT_MS = 10000;

	public static void init(Context ctx) {
		context = ctx;
	}

	/** Preloads the stored account at start; the login itself is sent once the service runs. */
	public static void autoLogin(UserInfo info) {
		setUserInfo(info);
	}

	/**
	 * Asks ConnectionTask for a login, as AutoLoginThread does; the result comes back through
	 * ConnectionTask.resultAction. While the service's long connection is being made, the request
	 * waits until that connect ends (at most LOGIN_WAIT_MS), so that the login's own connect does not
	 * race it and register twice; on a connection that is up, or dropped with no connect under way,
	 * it is sent at once.
	 */
	public static void login(final Context ctx, UserInfo info) {
		// setPackage limits the broadcast to this app's own package, so only receivers inside the
		// app get the mobile and password extras.
		final Intent loginIntent = new Intent(ConnectionTask.connectAction);
		loginIntent.setPackage(ctx.getPackageName());
		loginIntent.putExtra(ConnectionTask.mobileKey, info.mobile);
		loginIntent.putExtra(ConnectionTask.pwdKey, info.password);
		loginIntent.putExtra(ConnectionTask.autoLoginKey, info.auto_login);
		loginIntent.putExtra(ConnectionTask.rememberPwdKey, info.rempsw);
		AppLogger.debug("UserSession", "login() mobile=" + info.mobile);
		final TVBoxService service = TVBoxService.getInstance();
		// With no service yet, there is nothing to race and the login is sent now. getInstance
		// stays null until onCreate has started ConnectionTask. The same holds when no connect is
		// under way.
		if (service == null || !service.isConnecting()) {
			ctx.sendBroadcast(loginIntent);
			return;
		}
		// Waiting on a separate thread keeps the caller from blocking for up to ten seconds.
		new Thread("UserSession.login") {
			@Override
			public void run() {
				try {
					// Polls every 50 ms. t counts sleep steps rather than measured time, so there
					// are at most 10000 / 50 = 200 sleeps, after which the login is sent even if
					// the connect is still going.
					for (long t = 0; t < LOGIN_WAIT_MS && service.isConnecting(); t += 50) {
						Thread.sleep(50);
					}
				} catch (InterruptedException e) {
					// An interrupted wait drops the login: no broadcast is sent at all.
					return;
				}
				ctx.sendBroadcast(loginIntent);
			}
		}.start();
	}

	public static synchronized void clear() {
		// The logon and online flags are left as they are; only the account, session id and member
		// list are reset.
		userInfo = new UserInfo();
		sessionId = null;
		familyMembers = new ArrayList<FamilyMemberInfo>();
	}

	public static void setUserInfo(UserInfo info) {
		// null becomes an empty account, which keeps the never-null rule that the getters rely on.
		userInfo = info == null ? new UserInfo() : info;
	}

	/**
	 * Takes the profile and home fields of the account's own family-member entry (the home id stays) and stores the
	 * account as the latest login.
	 */
	public static void setCurrentUser(UserInfo info, FamilyMemberInfo member) {
		// The fields are written into the caller's object, which then becomes the session account
		// itself. Without a member entry, the account is stored exactly as given.
		if (member != null) {
			info.user_id = member.user_id;
			info.name = member.sign_name;
			info.sign = member.sign;
			info.icon_path = member.icon_path;
			info.user_type = member.user_type;
			info.home_name = member.home_name;
			info.home_icon = member.home_icon;
			info.home_sign = member.home_sign;
			info.gender = member.gender;
			info.height = member.height;
			info.age_range = member.age_range;
			info.sport_level = member.sport_level;
		}
		setUserInfo(info);
		// Only an account with a mobile is saved, since one without counts as nobody signed in.
		if (!TextUtils.isEmpty(info.mobile)) {
			DBManager.saveUser(info);
		}
	}

	public static void setFamilyMembers(List<FamilyMemberInfo> members) {
		familyMembers = members == null ? new ArrayList<FamilyMemberInfo>() : members;
	}

	public static void setSessionId(String sid) {
		sessionId = sid;
		// Written into the object that is current at this moment. A later setUserInfo with another
		// object does not carry it over, though getSessionId still returns it.
		userInfo.session_id = sid;
	}

	public static void setLogon(boolean value) {
		logon = value;
	}

	public static void setOnline(boolean value) {
		online = value;
	}

	// The account, under every name its callers use.
	public static UserInfo getUserInfo() {
		return userInfo;
	}

	public static UserInfo getCurrentUser() {
		// The one getter that maps the empty account to null.
		return hasUserInfo() ? userInfo : null;
	}

	public static UserInfo getUser() {
		return userInfo;
	}

	public static UserInfo current() {
		return userInfo;
	}

	public static UserInfo getCurrent() {
		return userInfo;
	}

	public static UserInfo getInfo() {
		return userInfo;
	}

	public static UserInfo get() {
		return userInfo;
	}

	public static UserInfo getSession() {
		return userInfo;
	}

	public static UserInfo getAccountInfo() {
		return userInfo;
	}

	public static UserInfo getInstance() {
		return userInfo;
	}

	public static UserInfo getUserId() {
		return userInfo;
	}

	public static String getSessionId() {
		return sessionId;
	}

	public static String getSid() {
		return sessionId;
	}

	public static boolean hasUserInfo() {
		// Signed in is judged by the mobile alone: an account with other fields set but an empty
		// mobile counts as none.
		return !TextUtils.isEmpty(userInfo.mobile);
	}

	public static boolean isAccountOwner() {
		return userInfo.isManager();
	}

	// Logged in.
	public static boolean isLoggedIn() {
		return logon;
	}

	public static boolean isLogon() {
		return logon;
	}

	public static boolean isUserAvailable() {
		return logon;
	}

	// Long connection up.
	public static boolean isOnline() {
		return online;
	}

	public static boolean isUserOnline() {
		return online;
	}

	public static boolean isConnected() {
		return online;
	}

	// The home has a center device (hub).
	public static boolean isHostBound() {
		// Asked of WiseDevMgr on every call, not cached here. A null or empty center id means no
		// hub.
		return !TextUtils.isEmpty(WiseDevMgr.getCenterDevId());
	}

	public static boolean hasHub() {
		return isHostBound();
	}

	public static boolean hasBoundHost() {
		return isHostBound();
	}

	public static boolean hasBoundCenter() {
		return isHostBound();
	}
}
