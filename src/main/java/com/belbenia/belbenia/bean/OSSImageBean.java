/*
 * Mutable holder for one file being uploaded: the remote key in url, the local file in path, and
 * three ids for its processed copies.
 */
package com.belbenia.belbenia.bean;

/** An uploaded file: object key, local path and the ids of its processed copies. */
public class OSSImageBean {
    private String url;
    private String path;
    private String originId;
    /**
     * blurId has a setter but no getter here, so it can be stored on the bean but not read back
     * through this class.
     */
    private String blurId;
    private String thumbnailId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public void setBlurId(String blurId) {
        this.blurId = blurId;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }
}
