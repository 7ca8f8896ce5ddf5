/*
 * Holds one int, isPopup, readable through a getter only and 0 by default.
 */
package com.belbenia.belbenia.bean.respond;

public class CheckPopupBean {
    private int isPopup;

    public int getIsPopup() {
        return isPopup;
    }
}
