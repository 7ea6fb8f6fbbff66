/*
 * Stand-in for the maker's self-promotion sync service, which is not to be had here. It logs its
 * start and stops itself.
 */
package com.zenriria.selfpro;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class SelfProSyncService extends Service {

	private static final String TAG = "SelfProSyncService";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "sync started: " + intent.getAction());
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
