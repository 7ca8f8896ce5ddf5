package com.belbenia.belbenia.bean;

import java.util.List;

/** Report reasons; an envelope of its own (ret, msg, data). */
public class ReportList {
    private int ret;
    private String msg;
    private List<String> data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
