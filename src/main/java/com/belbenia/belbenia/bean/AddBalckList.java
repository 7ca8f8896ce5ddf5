package com.belbenia.belbenia.bean;

/** Event: a user was added to or removed from the blacklist. */
public class AddBalckList {
    public int startCode;
    public boolean isBlack;

    public AddBalckList(int startCode, boolean isBlack) {
        this.startCode = startCode;
        this.isBlack = isBlack;
    }
}
