/*
 * Shares the platform SDK's state between the user and payment plug-ins through one lazily made
 * instance. initSDK stores the activity that the later sign-in, switch and exit calls use, so it
 * has to run first. userLogin fills the user id and name, signOut clears them, and isLogined
 * answers from the id alone. Results go back through ILoginCallback codes.
 */
package com.elravik.framework;

import android.app.Activity;
import android.view.View;

import com.yx19196.utils.YLGameSDK;
import com.yx19196.widget.ExitLoginDialog;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Youlong platform as both plug-ins share it: its init, the signed-in user and the exit
 * dialog.
 */
public class YoulongWrapper {

	private static final String LOG_TAG = "YoulongWrapper";
	private static final String PLUGIN_VERSION = "1.0.0";
	private static final String PLUGIN_ID = "youlong";

	/**
	 * The instance is created on the first getInstance call, under the class lock.
	 */
	private static YoulongWrapper mInstance = null;

	private Activity mActivity = null;
	private boolean mInited = false;
	private String mUserID = null;
	private String mUserName = null;

	public static synchronized YoulongWrapper getInstance() {
		if (mInstance == null) {
			mInstance = new YoulongWrapper();
		}
		return mInstance;
	}

	/**
	 * True when the platform settings YL_GAME_ID and YL_APP_KEY are there and the platform accepts
	 * them; isInited then answers the same.
	 */
	public boolean initSDK(Activity activity, Hashtable<String, String> cpInfo) {
		mActivity = activity;
		String gameId = cpInfo.get("YL_GAME_ID");
		String appKey = cpInfo.get("YL_APP_KEY");
		// The && chain short-circuits: when either key is missing, YLGameSDK.init is not called at
		// all and mInited is false.
		mInited = gameId != null && appKey != null && YLGameSDK.init(activity, gameId, appKey);
		return mInited;
	}

	public boolean isInited() {
		return mInited;
	}

	public void userLogin(Activity activity, ILoginCallback callback) {
		try {
			// The SDK returns its login result as JSON text. Code 0 is success and carries uid and
			// username; any other code is passed on with its msg. JSON that cannot be parsed, or
			// has a required field missing, is reported as failure code -1.
			JSONObject result = new JSONObject(YLGameSDK.login(activity));
			int code = result.getInt("code");
			if (code != 0) {
				callback.onFailed(code, result.optString("msg"));
				return;
			}
			mUserID = result.getString("uid");
			mUserName = result.getString("username");
			// On success the callback's message is the user name, not the id.
			callback.onSuccessed(code, mUserName);
		} catch (JSONException e) {
			PluginHelper.LogE(LOG_TAG, "userLogin error", e);
			callback.onFailed(-1, "login error");
		}
	}

	public boolean isLogined() {
		return mUserID != null;
	}

	public String getUserID() {
		return mUserID;
	}

	public String getmUserName() {
		return mUserName;
	}

	public void logout(ILoginCallback callback) {
		if (!isLogined()) {
			// Signing out with nobody signed in fails with code 1 and does not touch the SDK.
			callback.onFailed(1, "not logined");
			return;
		}
		signOut();
		callback.onSuccessed(0, "logout");
	}

	/**
	 * Signs out whoever is signed in, then in again as another user.
	 */
	public void accountSwitch(ILoginCallback callback) {
		if (!mInited) {
			callback.onFailed(1, "not inited");
			return;
		}
		signOut();
		// Signing in again uses the activity stored by initSDK, not a caller's one.
		userLogin(mActivity, callback);
	}

	private void signOut() {
		YLGameSDK.logout(mActivity);
		mUserID = null;
		mUserName = null;
	}

	public void exit(final ILoginCallback callback) {
		final ExitLoginDialog dialog = new ExitLoginDialog(mActivity);
		dialog.setExit(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Exit is reported only through the exit button's click. A dialog closed any other
				// way reports nothing.
				dialog.dimiss();
				callback.onSuccessed(0, "exit");
			}
		});
		dialog.show();
	}

	public String getSDKVersion() {
		return YLGameSDK.getSDKVersion();
	}

	public String getPluginVersion() {
		return PLUGIN_VERSION;
	}

	public String getPluginId() {
		return PLUGIN_ID;
	}
}
