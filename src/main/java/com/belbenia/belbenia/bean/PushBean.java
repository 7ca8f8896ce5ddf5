/*
 * Two int fields with getters only; each stays 0 unless set reflectively.
 */
package com.belbenia.belbenia.bean;

public class PushBean {
    private int type;
    private int status;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
