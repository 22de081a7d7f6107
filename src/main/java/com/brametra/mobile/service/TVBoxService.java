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

	public ConnectionTask getConnection() {
		return connection;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		connection = new ConnectionTask(this);
		connection.start4();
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
