/*
 * Exposes YLGameSDK account actions as a user plugin: init, login, account switch, logout, exit
 * and role data upload. Each action runs on the main thread through PluginWrapper.runOnMainThread
 * and reports through actionResult to UserWrapper.onActionResult. The constructor starts SDK init
 * through the YoulongWrapper singleton, which also holds the login state, user id and versions
 * that the getters read. Codes used are 0/1 for init, 2 for login success, 5 or 6 for login
 * failure, 15/16 for switch, 7/8 for logout and 12 for exit.
 */
package com.elravik.framework;

import android.app.Activity;
import android.content.Context;

import com.yx19196.bean.ExtendDataInfo;
import com.yx19196.utils.YLGameSDK;

import java.lang.reflect.Method;
import java.util.Hashtable;

import org.json.JSONObject;

public class UserYoulong implements InterfaceUser {

	private static final String LOG_TAG = "UserYoulong";
	private Activity mActivity = null;
	/**
	 * Set to this in the constructor and passed to UserWrapper.onActionResult as the source of
	 * each result.
	 */
	public InterfaceUser mUserInterface = null;

	public UserYoulong(Context context) {
		mActivity = (Activity) context;
		mUserInterface = this;
		configDeveloperInfo(PluginHelper.getParamsInfo());
	}

	private void configDeveloperInfo(final Hashtable<String, String> cpInfo) {
		LogD("initDeveloperInfo invoked " + cpInfo.toString());
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				YoulongWrapper ylWrapper = YoulongWrapper.getInstance();
				if (ylWrapper.initSDK(mActivity, cpInfo)) {
					actionResult(0, "init success");
				} else {
					actionResult(1, "init fail");
					LogD("initSDK failed!");
				}
			}
		});
	}

	@Override
	public void login() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Without a finished init, login reports 5 at once and never calls the SDK login.
				if (!YoulongWrapper.getInstance().isInited()) {
					actionResult(5, "initSDK fail!");
					return;
				}
					
				YoulongWrapper ylWrapper = YoulongWrapper.getInstance();
				ylWrapper.userLogin(mActivity, new ILoginCallback() {
					@Override
					public void onSuccessed(int code, String msg) {
						actionResult(2, msg);
					}
					
					@Override
					public void onFailed(int code, String msg) {
						// SDK failure code 1 maps to 6; any other code maps to 5, the same code as
						// an init failure.
						if (code == 1)
							actionResult(6, msg);
						else
							actionResult(5, msg);
					}
				});
			}
		});
	}

	@Override
	public boolean isLogined() {
		return YoulongWrapper.getInstance().isLogined();
	}

	@Override
	public String getUserID() {
		return YoulongWrapper.getInstance().getUserID();
	}

	@Override
	public boolean isSupportFunction(String functionName) {
		LogD("isSupportFunction(" + functionName + ") invoked!");
		boolean ret = false;
		// getMethods lists all public methods, including inherited ones, and only names are
		// compared. E.g. "logout" or "toString" gives true, and "pay" gives false.
		Method[] methods = UserYoulong.class.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(functionName)) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	@Override
	public String getPluginId() {
		return YoulongWrapper.getInstance().getPluginId();
	}

	@Override
	public void setDebugMode(boolean debug) {
		LogD("setDebugMode(" + debug + ") invoked! it is not used.");
	}

	@Override
	public String getSDKVersion() {
		return YoulongWrapper.getInstance().getSDKVersion();
	}

	@Override
	public String getPluginVersion() {
		return YoulongWrapper.getInstance().getPluginVersion();
	}

	public void accountSwitch() {

		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				YoulongWrapper ylWrapper = YoulongWrapper.getInstance();
				ylWrapper.accountSwitch(new ILoginCallback() {
					@Override
					public void onSuccessed(int code, String msg) {
						actionResult(15, "account switch success");
					}
					
					@Override
					public void onFailed(int code, String msg) {
						actionResult(16, "account switch fail");
					}
				});
			}
		});
	}

	public void logout() {

		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				YoulongWrapper ylWrapper = YoulongWrapper.getInstance();
				ylWrapper.logout(new ILoginCallback() {
					@Override
					public void onSuccessed(int code, String msg) {
						actionResult(7, "logout success");
					}
					
					@Override
					public void onFailed(int code, String msg) {
						actionResult(8, "logout fail");
					}
				});
			}
		});

	}

	public void exit() {

		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				YoulongWrapper ylWrapper = YoulongWrapper.getInstance();
				// Only success is reported, as code 12; an SDK failure produces no result.
				ylWrapper.exit(new ILoginCallback() {
					@Override
					public void onSuccessed(int code, String msg) {
						actionResult(12, "exit");
					}
					
					@Override
					public void onFailed(int code, String msg) {
					}
				});
			}
		});

	}

	public void submitLoginGameRole(final JSONObject jsonExData) {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				/*将用户数据提交给游龙平台*/
				ExtendDataInfo data = new ExtendDataInfo();
				data.setUsername("");
				// optString gives "" for a missing key, so an absent roleId, roleName or zoneId is
				// sent as an empty string; user name and build time are always sent empty.
				data.setRoleId(jsonExData.optString("roleId"));
				data.setRoleName(jsonExData.optString("roleName"));
				data.setServerNum(jsonExData.optString("zoneId"));
				data.setRoleBuildTime("");
				YLGameSDK.submitExtendData(mActivity, data);
			}
		});
	}

	public void actionResult(int code, String msg) {
		LogD("actionResult( " + code + ", " + msg + ") invoked!");
		// Logs first, then forwards the code and message to UserWrapper with this plugin as
		// source.
		UserWrapper.onActionResult(mUserInterface, code, msg);
	}

	protected void LogE(String msg, Exception e) {
		if (null == e)
			PluginHelper.LogE(LOG_TAG, msg);
		else
			PluginHelper.LogE(LOG_TAG, msg, e);
	}

	protected void LogD(String msg) {
		// An exception thrown while logging is passed to LogE instead of propagating to the
		// caller.
		try {
			PluginHelper.LogD(LOG_TAG, msg);
		} catch (Exception e) {
			LogE("LogD error", e);
		}
	}
}
