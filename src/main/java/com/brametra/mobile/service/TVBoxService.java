/*
 * An Android Service whose lifetime bounds one ConnectionTask. onCreate builds and starts the
 * task, then publishes the instance through a static field; onDestroy clears that field before
 * stopping the task. Other code reaches the connection only through getInstance, getConnection and
 * isConnecting. START_STICKY asks the system to recreate the service after it is killed, and the
 * new onCreate then starts a fresh ConnectionTask.
 */
package com.brametra.mobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.ixvarex.env.app.log.AppLogger;

/**
 * Hosts the long connection: creates ConnectionTask when the service starts and stops it when the
 * service stops.
 */
public class TVBoxService extends Service {

	/** Volatile: AutoLoginThread polls it from its own thread. */
	private static volatile TVBoxService instance;

	private ConnectionTask connection;

	public static TVBoxService getInstance() {
		return instance;
	}

	/**
	 * The long connection that ConnectionTask opens at start; AutoLoginThread sends the stored login once
	 * it is connected, so that the login's own connection does not race it.
	 */
	public org.ixvarex.base.net.socket.SocketClient getConnection() {
		return connection == null ? null : connection.connection;
	}

	/** Whether the long connection is being made: its server's address is being queried, or its socket connects. */
	public boolean isConnecting() {
		// The field is read into a local once, so an onDestroy that nulls it midway cannot change
		// the object being tested.
		ConnectionTask c = connection;
		Thread query = c == null ? null : c.connectThread;
		return c != null && (query != null && query.isAlive() || c.connection.isConnecting());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		connection = new ConnectionTask(this);
		connection.start();
		// Published only after start, so getInstance returns null until the ConnectionTask is
		// running.
		instance = this;
		AppLogger.debug("TVBoxService", "onCreate() 连接服务已启动");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		instance = null;
		if (connection != null) {
			connection.stop();
			connection = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
