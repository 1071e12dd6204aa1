package com.elravik.framework;

/**
 * Hands the user plug-ins' results to the engine.
 */
public class UserWrapper {

	public static void onActionResult(InterfaceUser obj, int ret, String msg) {
		nativeOnActionResult(obj.getClass().getName(), ret, msg);
	}

	private static native void nativeOnActionResult(String className, int ret, String msg);
}
