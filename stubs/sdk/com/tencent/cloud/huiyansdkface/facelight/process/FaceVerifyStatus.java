package com.tencent.cloud.huiyansdkface.facelight.process;

/** Stand-in for the Tencent Cloud face-verify SDK modes (see WbCloudFaceVerifySdk). */
public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
