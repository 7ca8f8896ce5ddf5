package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

import java.io.Serializable;

/**
 * Stand-in for Tencent Cloud's face-verify SDK (shipped by the vendor as a local AAR, not served
 * here; it needs the camera and the vendor's liveness service). The members the app calls. It does
 * the device's part: for the order the backend issued (inputData from getFaceAuth) it reports the
 * liveness step passed, with that order's number and sign, which the backend checks in the verify
 * callback; with no order it reports an error. Passing this step only lets the next steps run.
 */
public class WbCloudFaceVerifySdk {
    public static final WbCloudFaceVerifySdk instance = new WbCloudFaceVerifySdk();

    public InputData inputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return instance;
    }

    /** Takes the order data (key "inputData"); the login always succeeds. */
    public void initSdk(Context context, Bundle params, WbCloudFaceVerifyLoginListener listener) {
        inputData = (InputData) params.getSerializable("inputData");
        listener.onLoginSuccess();
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        WbFaceVerifyResult result = new WbFaceVerifyResult();
        if (inputData == null || inputData.orderNo == null) {
            result.error = new WbFaceError("-1", "人脸识别参数错误");
        } else {
            result.success = true;
            result.orderNo = inputData.orderNo;
            result.sign = inputData.sign;
            result.liveRate = "99";
            result.similarity = "90";
        }
        listener.onFinish(result);
    }

    public static class InputData implements Serializable {
        public final String faceId, orderNo, appId, appVersion, nonce, userId, sign, licence;
        public final FaceVerifyStatus.Mode mode;

        public InputData(String faceId, String orderNo, String appId, String appVersion, String nonce,
                         String userId, String sign, FaceVerifyStatus.Mode mode, String licence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.appVersion = appVersion;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.licence = licence;
        }
    }
}
