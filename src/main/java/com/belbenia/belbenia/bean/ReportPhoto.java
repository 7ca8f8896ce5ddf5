/*
 * Pairs a remote url with a local path; both are set once in the constructor and never changed.
 */
package com.belbenia.belbenia.bean;

public class ReportPhoto {
    private String url;
    private String path;

    public ReportPhoto(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }
}
