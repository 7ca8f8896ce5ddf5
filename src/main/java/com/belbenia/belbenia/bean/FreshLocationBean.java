package com.belbenia.belbenia.bean;

/** Event: refresh the location. */
public class FreshLocationBean {
    public boolean fresh;

    public FreshLocationBean(boolean fresh) {
        this.fresh = fresh;
    }
}
