/*
 * Holds eight public string fields that are read and written directly without accessors, each
 * starting as null.
 */
package com.belbenia.belbenia.bean.respond;

/** Parameters of the face-verify SDK. */
public class AuthFaceidBean {
    public String faceId;
    public String orderNo;
    public String appId;
    public String appVersion;
    public String nonce;
    public String userId;
    public String sign;
    public String licence;
}
