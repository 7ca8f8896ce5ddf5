package com.amap.api.services.help;

/** Stand-in for AMap's input-tips query (see Inputtips). */
public class InputtipsQuery {
    public final String keyword;
    public final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }
}
