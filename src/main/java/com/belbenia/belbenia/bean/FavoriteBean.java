package com.belbenia.belbenia.bean;

/** Result of several endpoints; each reads only the fields it needs. */
public class FavoriteBean {
    public long uid;
    public int count;
    public int distance;
    public int coinUnlock;
    public int unlockPrice;
    public String content;
    public int favorNum;
    public int isExpire;
    public int repeatAward;
    public int todo_publish;
}
