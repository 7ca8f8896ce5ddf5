/*
 * Holds a single poster string, readable but not settable here.
 */
package com.belbenia.belbenia.bean;

public class ShareRewardBean {
    private String poster;

    public String getPoster() {
        return poster;
    }
}
