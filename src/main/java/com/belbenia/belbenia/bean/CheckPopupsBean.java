/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.belbenia.belbenia.bean;

public class CheckPopupsBean {
}
