/*
 * Stand-in for the Chartboost ad SDK, which is not to be had here. It shows no ads: it remembers
 * the locations asked to be cached, answers hasMoreApps from them and logs a show.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

	private static final String TAG = "Chartboost";

	private static final Set<String> cached = new HashSet<String>();

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.d(TAG, "started with app id " + appId);
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void cacheMoreApps(String location) {
		cached.add(location);
	}

	public static boolean hasMoreApps(String location) {
		return cached.contains(location);
	}

	public static void showMoreApps(String location) {
		Log.d(TAG, "more apps shown at " + location);
	}

	/** No ad screen is ever open, so the back press is never taken. */
	public static boolean onBackPressed() {
		return false;
	}
}
