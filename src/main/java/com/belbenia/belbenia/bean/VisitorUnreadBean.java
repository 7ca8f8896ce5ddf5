/*
 * Holds two int counts, unread and total, with plain getters and setters; a new instance reports
 * zero for both.
 */
package com.belbenia.belbenia.bean;

public class VisitorUnreadBean {
    private int unread;
    private int total;

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
