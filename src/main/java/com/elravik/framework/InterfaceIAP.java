package com.elravik.framework;

import java.util.Hashtable;

/**
 * A payment plug-in, as the engine's side sees it.
 */
public interface InterfaceIAP {
	void payForProduct(Hashtable<String, String> cpInfo);

	void setDebugMode(boolean debug);

	String getSDKVersion();

	String getPluginVersion();

	String getPluginId();

	String getOrderId();
}
