/*
 * Holds one public boolean, isSuccess, which starts as false.
 */
package com.belbenia.belbenia.bean.respond;

public class AuthenticateCallbackBean {
    public boolean isSuccess;
}
