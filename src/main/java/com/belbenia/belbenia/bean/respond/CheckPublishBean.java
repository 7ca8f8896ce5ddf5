/*
 * Holds one int coin value behind a getter with no setter, so it is 0 by default.
 */
package com.belbenia.belbenia.bean.respond;

public class CheckPublishBean {
    private int coin;

    public int getCoin() {
        return coin;
    }
}
