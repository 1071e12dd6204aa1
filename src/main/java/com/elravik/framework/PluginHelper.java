/*
 * Reads the app's settings from the manifest meta-data, through the context held by PluginWrapper,
 * checks network reachability, and wraps Android logging for the plug-ins.
 */
package com.elravik.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.Hashtable;

public class PluginHelper {

	private static final String LOG_TAG = "PluginHelper";

	/**
	 * The developer settings: every meta-data entry of the application in the manifest, as text.
	 */
	public static Hashtable<String, String> getParamsInfo() {
		// Each call builds a new table. When the package is not found, the error is logged and the
		// table comes back empty. String.valueOf turns numbers and booleans into text, and turns a
		// null value into "null", so the Hashtable is never given a null.
		Hashtable<String, String> params = new Hashtable<String, String>();
		Context context = PluginWrapper.getContext();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null) {
				for (String key : metaData.keySet()) {
					params.put(key, String.valueOf(metaData.get(key)));
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogE(LOG_TAG, "getParamsInfo error", e);
		}
		return params;
	}

	public static boolean networkReachable(Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
		// This is false when there is no active network, and also when one exists but is not
		// connected.
		return networkInfo != null && networkInfo.isConnected();
	}

	public static void LogD(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void LogE(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void LogE(String tag, String msg, Exception e) {
		Log.e(tag, msg, e);
	}
}
