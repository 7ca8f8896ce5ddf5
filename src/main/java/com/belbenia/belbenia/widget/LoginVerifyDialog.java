/*
 * Runs a face check after login in three steps, each one callback of the step before. startVerify
 * fetches the face order with the token, startFaceSdk logs into the face SDK and runs the check,
 * and reportResult sends the SDK's outcome to the server. Every path ends in onVerified, which
 * shows any failure in the hint and tells the listener. setToken must be called before the button
 * is tapped, because each request carries the token.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.respond.AuthFaceidBean;
import com.belbenia.belbenia.exception.ForestException;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

import app.api.ApiClient;
import app.base.BaseDialog;
import app.net.ApiCallback;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Face check at login: the account's face order is fetched with the new login token, the face SDK
 * checks the user, the outcome is reported to the server, and the listener hears whether the face
 * passed. A failure is shown in the dialog, which stays open.
 */
public class LoginVerifyDialog extends BaseDialog {

    public interface OnResultListener {
        void onResult(boolean success);
    }

    /**
     * This is the caller's container, so the requests are disposed together with the caller's
     * other work.
     */
    public final CompositeDisposable disposables;
    public TextView mTvHint;
    public String token;
    public OnResultListener listener;

    public LoginVerifyDialog(Activity activity, CompositeDisposable disposables) {
        super(activity);
        this.disposables = disposables;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_login_verify;
    }

    @Override
    public void initView() {
        mTvHint = findViewById(R.id.tv_verify_hint);
        findViewById(R.id.btn_verify).setOnClickListener(v -> startVerify());
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    public void startVerify() {
        // The hint is reset to the default text, so a retry does not show the previous failure.
        mTvHint.setText(R.string.login_verify_hint);
        // type 2 for the check at login (the real-person verification asks with type 1)
        disposables.add(ApiClient.getInstance().getAuthFaceidWithToken(token, 2).subscribe(this::startFaceSdk,
                new ApiCallback("/x3/pkgufvglhpgf/yfg-pkgu-sphflq") {
                    @Override
                    public void onError(ForestException e) {
                        // A failed order fetch never reaches the SDK and is reported as a data
                        // error.
                        onVerified(false, mContext.getString(R.string.login_verify_data_error));
                    }
                }));
    }

    public void startFaceSdk(AuthFaceidBean bean) {
        Bundle params = new Bundle();
        // The order fields from the server are passed to the SDK unchanged, under the "inputData"
        // key.
        params.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(bean.faceId, bean.orderNo, bean.appId,
                bean.appVersion, bean.nonce, bean.userId, bean.sign, FaceVerifyStatus.Mode.GRADE, bean.licence));
        WbCloudFaceVerifySdk.getInstance().initSdk(mContext, params, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                // The face check starts only after the SDK login succeeds. Its result goes
                // straight to the server.
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(mContext, result -> reportResult(result));
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                // A login failure shows the SDK's own description and skips the server report.
                onVerified(false, error.getDesc());
            }
        });
    }

    /** Reports the SDK's outcome; the face passes only when both the SDK and the server agree. */
    public void reportResult(WbFaceVerifyResult result) {
        // This is captured before the request, so both the success and the error path can show the
        // SDK's reason.
        String failure = result.isSuccess() ? null : result.getError().getDesc();
        // The server gets 1 or 0 for the SDK outcome together with the SDK's sign and order
        // number. On a server reply, the SDK outcome decides success.
        disposables.add(ApiClient.getInstance().verifyFace(token, result.getSign(), result.isSuccess() ? 1 : 0, result.getOrderNo())
                .subscribe(object -> onVerified(result.isSuccess(), failure),
                        new ApiCallback("/x3/pkgufvglhpgf/tvfjfes-hpeecphd") {
                            @Override
                            public void onError(ForestException e) {
                                // If the SDK had already failed, its reason wins over the network
                                // error message.
                                onVerified(false, failure != null ? failure : e.getMessage());
                            }
                        }));
    }

    public void onVerified(boolean success, String failure) {
        // On success the hint is left as it is, and closing the dialog is left to the listener.
        if (!success) {
            mTvHint.setText(failure);
        }
        if (listener != null) {
            listener.onResult(success);
        }
    }
}
