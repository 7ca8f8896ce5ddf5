package com.tencent.cloud.huiyansdkface.facelight.api.result;

/** Stand-in for the Tencent Cloud face-verify SDK result (see WbCloudFaceVerifySdk). */
public class WbFaceVerifyResult {
    public boolean success;
    public WbFaceError error;
    public String liveRate, similarity, sign, orderNo;

    public boolean isSuccess() {
        return success;
    }

    public WbFaceError getError() {
        return error;
    }

    public String getLiveRate() {
        return liveRate;
    }

    public String getSimilarity() {
        return similarity;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
