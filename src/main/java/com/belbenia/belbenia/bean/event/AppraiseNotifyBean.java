package com.belbenia.belbenia.bean.event;

/** Event: an appraisal of a user was sent. */
public class AppraiseNotifyBean {
    public int uid;

    public AppraiseNotifyBean(int uid) {
        this.uid = uid;
    }
}
