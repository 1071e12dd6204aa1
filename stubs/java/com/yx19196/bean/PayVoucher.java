// Stand-in for the Youlong platform SDK (not served by any registry): a payment voucher.
package com.yx19196.bean;

public class PayVoucher {
    private String type_name;
    /** "0" usable, "1" in use, "2" expired, anything else not usable in this zone. */
    private String using;

    public PayVoucher(String type_name, String using) {
        this.type_name = type_name;
        this.using = using;
    }

    public String getType_name() {
        return type_name;
    }

    public String getUsing() {
        return using;
    }
}
