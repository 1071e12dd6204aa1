// Stand-in for the Youlong platform SDK (not served by any registry): the callback for a closed payment page.
package com.yx19196.pay;

import android.content.Context;

public interface ClosePaymentCallBack {
    void onClosePay(Context context, String msg);
}
