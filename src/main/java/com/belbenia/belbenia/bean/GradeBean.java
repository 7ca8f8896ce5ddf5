package com.belbenia.belbenia.bean;

public class GradeBean {
    private String content;
    private String fraction;

    public void setContent(String content) {
        this.content = content;
    }

    public void setFraction(String fraction) {
        this.fraction = fraction;
    }
}
