/*
 * Coin options arrive as strings and need parsing; time is a raw string.
 */
package com.belbenia.belbenia.bean;

import java.util.List;

public class PublishConfigBean {
    public List<String> coinList;
    public String time;
}
