/*
 * Wraps a single PhotoInfo behind a getter; nothing in the class assigns it.
 */
package com.belbenia.belbenia.bean.respond;

import com.belbenia.belbenia.bean.PhotoInfo;

public class ApplyPhotoBean {
    private PhotoInfo photoInfo;

    public PhotoInfo getPhotoInfo() {
        return photoInfo;
    }
}
