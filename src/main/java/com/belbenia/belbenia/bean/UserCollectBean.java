/*
 * Holds a long user id and an int favorite status, written only through setters; the class has no
 * getters to read them back.
 */
package com.belbenia.belbenia.bean;

public class UserCollectBean {
    private long uid;
    private int favoriteStatus;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }
}
