/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.belbenia.belbenia.bean.respond;

public class CheckAccountBean {
}
