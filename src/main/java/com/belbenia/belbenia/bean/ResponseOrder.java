/*
 * Holds the result of creating an order: a trade number, a pay string, an app id and two int
 * codes. Every field has a matching getter and setter, which lets a setter-based reader fill it;
 * the ints are never checked here.
 */
package com.belbenia.belbenia.bean;

/** Order to pay; also read by fastjson from the web page's pay call. */
public class ResponseOrder {
    private String tradeNo;
    private String payStr;
    private String appId;
    private int payContent;
    private int type;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getPayStr() {
        return payStr;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getPayContent() {
        return payContent;
    }

    public void setPayContent(int payContent) {
        this.payContent = payContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
