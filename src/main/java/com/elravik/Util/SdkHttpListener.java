package com.elravik.Util;

/**
 * Answer of an SDK HTTP request: the body of a successful answer, or an error.
 */
public interface SdkHttpListener {
	void onResponse(String response);

	void onError();
}
