/*
 * Holds an update answer: an int enableUpdate flag, a url and content text, readable only through
 * getters since no setters exist.
 */
package com.belbenia.belbenia.bean;

public class ApkVersionBean {
    private int enableUpdate;
    private String url;
    private String content;

    public int getEnableUpdate() {
        return enableUpdate;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
