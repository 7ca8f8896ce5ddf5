/*
 * Holds one public int, openStatus, read and written directly, which starts at 0.
 */
package com.belbenia.belbenia.bean.respond;

public class CheckVipDiscountStatusBean {
    public int openStatus;
}
