package com.belbenia.belbenia.bean;

/** Verification progress; read through its public fields. */
public class VerifyProgressBean {
    public int verifyStatus;
    public String remark;
    public String imgUrl;
    public int isVerified;
    public int subscribeStatus;
    public String wxQrCode;
}
