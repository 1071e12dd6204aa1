/*
 * Runs in-app purchases through the YLGameSDK payment flow and reports every outcome through
 * payResult to IAPWrapper.onPayResult, with this object as the source. The constructor starts SDK
 * init on the main thread. payForProduct checks init, network and login, logging in first when
 * needed. getPayOrderId then asks the server for an order id and stores it, and payOnline builds
 * the order and opens the SDK payment screen. Codes used are 0 success, 1 failure, 2 cancel, 3 no
 * network, 4 missing order data, 5 init success and 6 init failure.
 */
package com.elravik.framework;

import android.app.Activity;
import android.content.Context;

import com.elravik.Util.SdkHttpListener;
import com.yx19196.bean.OrderInfoVo;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.pay.ClosePaymentCallBack;
import com.yx19196.utils.YLGameSDK;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPOnlineYoulong implements InterfaceIAP {

	private static final String LOG_TAG = "IAPOnlineYoulong";

	private Activity mActivity = null;
	/**
	 * Set to this in the constructor and passed to IAPWrapper.onPayResult so each result is tied
	 * to this plugin.
	 */
	private InterfaceIAP mIAPOnline = null;
	/**
	 * Empty until a server response with status ok supplies order_id; each such response
	 * overwrites it, and getOrderId returns it.
	 */
	private String mOrderId = "";

	public IAPOnlineYoulong(Context context) {
		mActivity = (Activity) context;
		mIAPOnline = this;
		configDeveloperInfo(PluginHelper.getParamsInfo());
	}

	private void configDeveloperInfo(final Hashtable<String, String> cpInfo) {
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				YoulongWrapper ylWrapper = YoulongWrapper.getInstance();
				// Init is reported on the pay channel too: 5 on success, 6 on failure.
				if (ylWrapper.initSDK(mActivity, cpInfo)) {
					payResult(5, "initSDK success");
				} else {
					payResult(6, "initSDK failed!");
					LogD("initSDK failed!");
				}
			}
		});
	}

	@Override
	public void payForProduct(final Hashtable<String, String> productInfo) {
		LogD("payForProductParams: " + productInfo.toString());
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// The checks run in this order and each failure reports once and returns, so no
				// order is requested without init, network and login.
				if (!YoulongWrapper.getInstance().isInited()) {
					LogD("inited failed!");
					payResult(6, "init fail");
					return;
				}
				
				if (!PluginHelper.networkReachable(mActivity)) {
					payResult(3, "Network not available!");
				} else {
					if (!YoulongWrapper.getInstance().isLogined()) {
						YoulongWrapper.getInstance().userLogin(mActivity,
								new ILoginCallback() {

									@Override
									public void onSuccessed(int code, String msg) {
										// After a successful login, the purchase goes on with the
										// same product data.
										getPayOrderId(productInfo);
									}

									@Override
									public void onFailed(int code, String msg) {
										payResult(1, "Login failed");
									}
								});
					} else {
						getPayOrderId(productInfo);
					}
				}
			}
		});
	}
	
	private void getPayOrderId(final Hashtable<String, String> productInfo) {
		Hashtable<String, String> orderInfo = IAPWrapper.getOrderInfo(
				productInfo, YoulongWrapper.getInstance().getUserID());
		// A null result from IAPWrapper.getOrderInfo ends the purchase with code 4.
		if (orderInfo == null) {
			payResult(4, "something is null");
			return;
		}
		
		orderInfo.put("plugin_id", getPluginId());
		LogD("orderInfo:" + orderInfo.toString());
		IAPWrapper.getPayOrderId(mActivity, orderInfo, new SdkHttpListener() {
			@Override
			public void onResponse(String response) {
				LogD("getPayOrderId onResponse:" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					String status = jsonObject.getString("status");
					// Only status "ok" goes on to payment. Any other status ends with code 1, as
					// do a missing key or bad JSON, which throw JSONException.
					if(status != null && status.equals("ok")) {
						JSONObject dataJsonObj = jsonObject.getJSONObject("data");
						mOrderId = dataJsonObj.getString("order_id");
						payOnline(productInfo);
					} else {
						payResult(1, "status error");
					}
				} catch (JSONException e) {
					LogE("getPayOrderId response error", e);
					payResult(1, "getPayOrderId onResponse error");
				}
			}
			

			@Override
			public void onError() {
				payResult(1, "getPayOrderId onError");
			}
		});
	}

	private void payOnline(final Hashtable<String, String> info) {

		final String productPrice = info.get("Product_Price");
		final String productCount = info.get("Product_Count");
		final String roleName = info.get("Role_Name");
		final String productName = info.get("Product_Name");
		final String serverId= info.get("Server_Id");
		final String ext= info.get("EXT");

		// Parsing sits outside the try below, so a missing or non-numeric price or count throws
		// from here instead of reporting through payResult. The product is truncated: "6" × 3
		// gives 18, "0.99" × 3 gives 2, and "0.5" × 1 gives 0, then raised to 1.
		float price = Float.parseFloat(productPrice);
		int count = Integer.parseInt(productCount);
		int cost = (int) (price * count);
		
		// The charged amount is at least 1.
		if (cost < 1) {
			cost = 1;
		}

		try {
			final OrderInfoVo orderInfo = new OrderInfoVo();
			orderInfo.setUserName(YoulongWrapper.getInstance().getmUserName());
			orderInfo.setOrder(mOrderId);
			orderInfo.setServerNum(serverId);
			orderInfo.setPlayerName(roleName);
			orderInfo.setAmount(String.valueOf(cost));
			orderInfo.setExtra(ext);
			orderInfo.setProductName(productName);
			PluginWrapper.runOnMainThread(new Runnable() {

				@Override
				public void run() {
					YLGameSDK.performPay(mActivity, orderInfo,
							new IPaymentCallback() {

								@Override
								public void onPaymentFinished(
										String paramString) {
									try {
										JSONObject obj = new JSONObject(
												paramString);
										String errCode = obj
												.optString("err_code");
										// err_code "1" or "2" counts as paid and "-1" as
										// cancelled. Anything else is a failure, including a
										// missing key, which optString turns into "".
										if ("1".equals(errCode)
												|| "2".equals(errCode)) {
											payResult(0, "pay success");
										} else if ("-1".equals(errCode)) {
											payResult(2, "pay cancel");
										} else {
											payResult(1, "pay fail");
										}
									} catch (JSONException e) {
										LogE("payInSDK error", e);
										payResult(1, "payInSDK error");
									}
								}
							}, new ClosePaymentCallBack() {
								
								@Override
								public void onClosePay(Context arg0, String arg1) {
									payResult(2, "pay cancel");
								}
							});
				}
			});
		} catch (Exception e) {
			LogE("payInSDK error", e);
			payResult(1, "payInSDK error");
		}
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

	@Override
	public String getPluginId() {
		return YoulongWrapper.getInstance().getPluginId();
	}
	
	@Override
	public String getOrderId() {
		return mOrderId;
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

	/**
	 * Every result code passes through here: it goes to IAPWrapper.onPayResult, then the code and
	 * message are logged.
	 */
	public void payResult(int ret, String msg) {
		IAPWrapper.onPayResult(mIAPOnline, ret, msg);
        LogD("payResult: " + ret + " msg : " +  msg);
	}

}
