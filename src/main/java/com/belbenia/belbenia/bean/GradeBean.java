/*
 * Holds a content string and a fraction string, both settable; fraction stays text, so callers
 * parse any number in it.
 */
package com.belbenia.belbenia.bean;

public class GradeBean {
    private String content;
    private String fraction;

    public String getContent() {
        return content;
    }

    public String getFraction() {
        return fraction;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFraction(String fraction) {
        this.fraction = fraction;
    }
}
