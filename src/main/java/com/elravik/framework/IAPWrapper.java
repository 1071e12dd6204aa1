package com.elravik.framework;

import android.content.Context;

import com.elravik.Util.SdkHttpListener;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * Hands the payment plug-ins' results to the engine, and asks the game's order server for an
 * order id.
 */
public class IAPWrapper {

	private static final String LOG_TAG = "IAPWrapper";

	public static void onPayResult(InterfaceIAP obj, int ret, String msg) {
		nativeOnPayResult(obj.getClass().getName(), ret, msg);
	}

	/**
	 * A copy of the product info with the user's id, or null when the user id, the price or the
	 * count is missing.
	 */
	public static Hashtable<String, String> getOrderInfo(Hashtable<String, String> productInfo, String userId) {
		if (userId == null || userId.length() == 0 || productInfo.get("Product_Price") == null
				|| productInfo.get("Product_Count") == null) {
			return null;
		}
		Hashtable<String, String> orderInfo = new Hashtable<String, String>(productInfo);
		orderInfo.put("User_Id", userId);
		return orderInfo;
	}

	/**
	 * POSTs the order's fields, form-encoded, to the ORDER_URL setting on a thread of its own. The
	 * listener is called on that thread: the body of a 200 answer, else onError.
	 */
	public static void getPayOrderId(Context context, final Hashtable<String, String> orderInfo,
			final SdkHttpListener listener) {
		final String orderUrl = PluginHelper.getParamsInfo().get("ORDER_URL");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String response;
				try {
					StringBuilder body = new StringBuilder();
					for (Map.Entry<String, String> field : orderInfo.entrySet()) {
						if (body.length() > 0) {
							body.append('&');
						}
						body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(field.getValue(), "UTF-8"));
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(orderUrl).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						listener.onError();
						return;
					}
					response = new String(conn.getInputStream().readAllBytes(), "UTF-8");
				} catch (IOException e) {
					PluginHelper.LogE(LOG_TAG, "getPayOrderId error", e);
					listener.onError();
					return;
				}
				listener.onResponse(response);
			}
		}).start();
	}

	private static native void nativeOnPayResult(String className, int ret, String msg);
}
