package com.elravik.framework;

/**
 * Result of a sign-in, sign-out, account switch or exit through the platform.
 */
public interface ILoginCallback {
	void onSuccessed(int code, String msg);

	void onFailed(int code, String msg);
}
