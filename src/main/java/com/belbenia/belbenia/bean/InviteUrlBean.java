/*
 * Holds an int type, a url and content text, read-only through getters.
 */
package com.belbenia.belbenia.bean;

public class InviteUrlBean {
    private int type;
    private String url;
    private String content;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
