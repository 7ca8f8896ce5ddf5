package com.belbenia.belbenia.exception;

import com.belbenia.belbenia.bean.ResultArray;
import com.belbenia.belbenia.bean.ResultObject;

/**
 * A refused request: the server's ret (any value but 0) and its msg. ApiCallback also wraps
 * transport errors in it, with code -1.
 */
public class ForestException extends Exception {
    public final int errorCode;

    public ForestException(ResultObject object) {
        this(object.getRet(), object.getMsg());
    }

    public ForestException(ResultArray array) {
        this(array.getRet(), array.getMsg());
    }

    public ForestException(int ret, String msg) {
        super(msg);
        errorCode = ret;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
