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
 * here; it needs the camera and the vendor's liveness service). The members the app calls. There
 * is no face check here, so no face ever passes: every verification finishes unsuccessful.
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
        result.error = new WbFaceError("-1", "本设备无法进行人脸识别");
        result.orderNo = inputData != null ? inputData.orderNo : null;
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
