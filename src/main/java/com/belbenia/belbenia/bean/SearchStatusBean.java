/*
 * Both values are fixed in the constructor, and only menuStatus can be read back, through
 * getMenuStatus.
 */
package com.belbenia.belbenia.bean;

/** Event: search menu state. */
public class SearchStatusBean {
    private int menuStatus;
    private int type;

    public SearchStatusBean(int menuStatus, int type) {
        this.menuStatus = menuStatus;
        this.type = type;
    }

    public int getMenuStatus() {
        return menuStatus;
    }
}
