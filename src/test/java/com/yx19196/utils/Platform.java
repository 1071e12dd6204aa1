package com.yx19196.utils;

import com.yx19196.bean.OrderInfoVo;

/**
 * For tests alone: sets the platform stand-in's payments paid, and reads the last order it got.
 */
public final class Platform {
    private Platform() {
    }

    public static void setPaid(boolean paid) {
        YLGameSDK.paid = paid;
    }

    public static OrderInfoVo lastOrder() {
        return YLGameSDK.lastOrder;
    }
}
