package com.belbenia.belbenia.bean;

import java.util.List;

/** Envelope of a list response: ret 0 = ok. */
public class ResultArray<T> {
    private int ret;
    private String msg;
    private List<T> data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
