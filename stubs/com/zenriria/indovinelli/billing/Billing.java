/*
 * Stand-in for the app store's billing service, which is not to be had here. Every purchase comes
 * back unpaid; only a test's own call to setPaid changes that.
 */
package com.zenriria.indovinelli.billing;

import android.util.Log;

public class Billing {

	private static final String TAG = "Billing";

	private static boolean paid = false;

	public static void setPaid(boolean value) {
		paid = value;
	}

	/** This asks the store for a coin pack and tells whether it was paid. */
	public static boolean buy(int coins) {
		Log.d(TAG, "buy " + coins + " coins: " + (paid ? "paid" : "unpaid"));
		return paid;
	}
}
