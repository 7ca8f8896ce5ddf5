package com.belbenia.belbenia.bean;

/** Envelope of every response: ret 0 = ok, else msg tells why. */
public class ResultObject<T> {
    private int ret;
    private String msg;
    private T data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
