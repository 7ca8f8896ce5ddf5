package com.tencent.cloud.huiyansdkface.facelight.api.result;

/** Stand-in for the Tencent Cloud face-verify SDK error (see WbCloudFaceVerifySdk). */
public class WbFaceError {
    public final String code;
    public final String desc;

    public WbFaceError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
