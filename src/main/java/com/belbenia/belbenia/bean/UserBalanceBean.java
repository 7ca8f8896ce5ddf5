/*
 * Has no fields or methods; an instance carries no data.
 */
package com.belbenia.belbenia.bean;

public class UserBalanceBean {
}
