package com.velsarel.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class Internet {

	/**
	 * Whether a network is connected.
	 */
	public static boolean isOn(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The country code the device is set to.
	 */
	public static String serverCountry() {
		return Locale.getDefault().getCountry();
	}
}
