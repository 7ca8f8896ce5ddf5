/*
 * Pairs a content string with a select flag that starts false and can be changed in place through
 * setSelect.
 */
package com.belbenia.belbenia.bean;

public class SelectBean {
    private String content;
    private boolean select;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
