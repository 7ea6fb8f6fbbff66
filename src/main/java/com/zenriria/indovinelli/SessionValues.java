package com.zenriria.indovinelli;

/**
 * Ad counters for one run of the app, shared by every activity until MainActivity's back press
 * resets them.
 */
public class SessionValues {

	private static final SessionValues instance = new SessionValues();

	private int moreAppsShown = 0;
	private int interstitialsShown = 0;

	private SessionValues() {
	}

	public static SessionValues getInstance() {
		return instance;
	}

	public int getMoreAppsShown() {
		return moreAppsShown;
	}

	public void incrementMoreAppsShown() {
		moreAppsShown++;
	}

	public void setMoreAppsShown(int value) {
		moreAppsShown = value;
	}

	public void setInterstitialsShown(int value) {
		interstitialsShown = value;
	}
}
