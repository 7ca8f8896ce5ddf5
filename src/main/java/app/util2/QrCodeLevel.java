package app.util2;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

/**
 * Error-correction level of a generated QR code.
 */
public enum QrCodeLevel {
    DEFAULT(ErrorCorrectionLevel.M);

    public final ErrorCorrectionLevel level;

    QrCodeLevel(ErrorCorrectionLevel level) {
        this.level = level;
    }
}
