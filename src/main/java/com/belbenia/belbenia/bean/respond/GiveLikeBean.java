/*
 * Holds one like count, read through getLike_num and never changed here.
 */
package com.belbenia.belbenia.bean.respond;

public class GiveLikeBean {
    private int like_num;

    public int getLike_num() {
        return like_num;
    }
}
