/*
 * Public-field holder for uploaded photo URLs, one PhotoBean per URL.
 */
package com.belbenia.belbenia.bean.respond;

import java.util.List;

public class UploadRealPhotoBean {
    public List<PhotoBean> photoList;

    public static class PhotoBean {
        public String url;
    }
}
