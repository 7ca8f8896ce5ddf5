package app.net;

import android.content.Context;

import com.belbenia.belbenia.exception.ForestException;

import app.util2.LogUtils;
import io.reactivex.functions.Consumer;

/**
 * Error consumer of every request. Screens override onError (or onFailure, which onError calls by
 * default); the default only logs the error with the request path.
 */
public class ApiCallback implements Consumer<Throwable> {
    public Context context;
    public String path;

    public ApiCallback(String path) {
        this.path = path;
    }

    public ApiCallback(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void accept(Throwable throwable) {
        ForestException e;
        if (throwable instanceof ForestException) {
            e = (ForestException) throwable;
        } else {
            // Transport and parse errors carry code -1 and the original message.
            e = new ForestException(-1, throwable.getMessage());
            e.initCause(throwable);
        }
        onError(e);
    }

    public void onError(ForestException e) {
        onFailure(e);
    }

    public void onFailure(ForestException e) {
        LogUtils.e("ApiCallback", path + " " + e.getErrorCode() + " " + e.getMessage());
    }
}
