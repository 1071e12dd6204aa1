// Plain stand-in for the Youlong platform's sign-in and billing service, which can't be had here.
// Sign-in makes a new local account at once; every payment is answered unpaid; the role data it is
// given is kept and printed.
package com.yx19196.utils;

import android.app.Activity;
import android.content.Context;

import com.yx19196.bean.ExtendDataInfo;
import com.yx19196.bean.OrderInfoVo;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.pay.ClosePaymentCallBack;

public class YLGameSDK {
    /** Payments are answered unpaid; only code among the tests sets this. */
    static boolean paid = false;
    /** The last order and role data handed in. */
    static OrderInfoVo lastOrder;
    static ExtendDataInfo lastExtendData;

    private static boolean inited = false;
    private static int accounts = 0;
    private static String user = null;

    /** Accepts any non-empty game id and app key. */
    public static boolean init(Context context, String gameId, String appKey) {
        inited = gameId.length() > 0 && appKey.length() > 0;
        return inited;
    }

    /**
     * Signs in as a new account: {"code":0,"uid":...,"username":...}, or code 1 before init.
     */
    public static String login(Context context) {
        if (!inited) {
            return "{\"code\":1,\"msg\":\"not initialized\"}";
        }
        accounts++;
        int uid = 100000 + accounts;
        user = "yl" + uid;
        return "{\"code\":0,\"uid\":\"" + uid + "\",\"username\":\"" + user + "\"}";
    }

    public static void logout(Context context) {
        System.err.println("YLGameSDK.logout: " + user);
        user = null;
    }

    /**
     * Answers {"err_code":"0"}, unpaid, or "1", paid, when a test has set it so.
     */
    public static void performPay(Activity activity, OrderInfoVo order, IPaymentCallback callback,
            ClosePaymentCallBack closeCallback) {
        lastOrder = order;
        System.err.println("YLGameSDK.performPay: " + order);
        callback.onPaymentFinished("{\"err_code\":\"" + (paid ? "1" : "0") + "\"}");
    }

    public static void submitExtendData(Activity activity, ExtendDataInfo data) {
        lastExtendData = data;
        System.err.println("YLGameSDK.submitExtendData: " + data);
    }

    public static String getSDKVersion() {
        return "stand-in 1.0";
    }
}
