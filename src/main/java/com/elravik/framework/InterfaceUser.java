package com.elravik.framework;

/**
 * A user (sign-in) plug-in, as the engine's side sees it.
 */
public interface InterfaceUser {
	void login();

	boolean isLogined();

	String getUserID();

	boolean isSupportFunction(String functionName);

	String getPluginId();

	void setDebugMode(boolean debug);

	String getSDKVersion();

	String getPluginVersion();
}
