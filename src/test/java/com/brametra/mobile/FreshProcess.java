/*
 * Puts the app's statics back as a new process has them, by reflection on private fields, and
 * starts the connection service and waits for its first connection. reset first clears the alarm
 * scheduler's context, receiver and pending tasks and the alarm helper's armed set. It then drops
 * the connection task and service instances, reopens an empty cache database on the Robolectric
 * application, and last clears the user session and the device manager.
 */
package com.brametra.mobile;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.SparseArray;

import com.brametra.app.cache.CacheDatabase;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.service.ConnectionTask;
import com.brametra.mobile.service.TVBoxService;

import org.ixvarex.timeutil.AlarmScheduler;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * The tests of one class share one JVM, and with it the statics in which the app keeps its long
 * connection, alarms and session: AppHost puts them back as a fresh process has them before each
 * test, whatever an earlier test left there.
 */
public final class FreshProcess {
	private FreshProcess() {
	}

	static void reset() {
		try {
			set(AlarmScheduler.class, "context", null);
			set(AlarmScheduler.class, "receiver", null);
			((SparseArray<?>) get(AlarmScheduler.class, "pendingTasks")).clear();
			// The helper is reached by name rather than by import; a missing class throws
			// ClassNotFoundException, a ReflectiveOperationException, so it ends in the same
			// IllegalStateException below.
			SparseArray<?> armed = (SparseArray<?>) get(Class.forName("org.ixvarex.timeutil.AlarmHelper"), "armed");
			// The clear holds the array's own monitor, so it cannot interleave with other code
			// that synchronizes on the same SparseArray.
			synchronized (armed) {
				armed.clear();
			}
			set(ConnectionTask.class, "instance", null);
			set(ConnectionTask.class, "dataLoading", false);
			set(ConnectionTask.class, "dataLoaded", false);
			set(TVBoxService.class, "instance", null);
			// The app opened the cache database of the class's first test at its start: this
			// test's app gets its own, empty, as a fresh process opens it.
			set(CacheDatabase.class, "instance", null);
			CacheDatabase.init(RuntimeEnvironment.getApplication());
		} catch (ReflectiveOperationException e) {
			// A renamed or missing field fails the test's setup here rather than letting it run on
			// the earlier test's statics.
			throw new IllegalStateException(e);
		}
		// These calls throw no reflective exceptions, so they sit outside the try.
		UserSession.clear();
		UserSession.setLogon(false);
		UserSession.setOnline(false);
		WiseDevMgr.clearAll();
	}

	/**
	 * Starts the connection service as the launcher does, and waits, as its auto-login does, until
	 * the service's first connection is up: a login sent then makes one register.
	 */
	public static void startConnection(final AppHost host) {
		host.app.startService(new Intent(host.app, TVBoxService.class));
		try {
			// The check re-reads getInstance on each poll, because startService creates the
			// service later and the chain is null-guarded step by step. A timeout fails as an
			// AssertionError, an Error, which the catch below does not wrap; only checked
			// exceptions from runUntil become IllegalStateException.
			assertTrue(host.runUntil(15000, new Callable<Boolean>() {
				public Boolean call() {
					TVBoxService s = TVBoxService.getInstance();
					return s != null && s.getConnection() != null && s.getConnection().isConnected();
				}
			}));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * setAccessible lets get and set reach private statics. Both pass null as the receiver, so
	 * they work for static fields only; an instance field would throw NullPointerException.
	 */
	private static Field field(Class<?> c, String name) throws NoSuchFieldException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static Object get(Class<?> c, String name) throws ReflectiveOperationException {
		return field(c, name).get(null);
	}

	private static void set(Class<?> c, String name, Object value) throws ReflectiveOperationException {
		field(c, name).set(null, value);
	}
}
