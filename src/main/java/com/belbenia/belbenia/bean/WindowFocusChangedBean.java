/*
 * Holds one public boolean flag, isCheckPermission, which starts as false.
 */
package com.belbenia.belbenia.bean;

public class WindowFocusChangedBean {
    public boolean isCheckPermission;
}
