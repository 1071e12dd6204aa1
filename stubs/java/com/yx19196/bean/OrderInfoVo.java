// Stand-in for the Youlong platform SDK (not served by any registry): the order handed to its payment.
package com.yx19196.bean;

public class OrderInfoVo {
    private String userName;
    private String order;
    private String serverNum;
    private String playerName;
    private String amount;
    private String extra;
    private String productName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrder() {
        return order;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public String toString() {
        return "order " + order + ", user " + userName + ", server " + serverNum + ", player " + playerName
                + ", product " + productName + ", amount " + amount + ", extra " + extra;
    }
}
