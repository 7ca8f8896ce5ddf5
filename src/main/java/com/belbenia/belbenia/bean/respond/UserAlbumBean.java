/*
 * Wraps a user's album as a PhotoInfo list. It is null when unset.
 */
package com.belbenia.belbenia.bean.respond;

import com.belbenia.belbenia.bean.PhotoInfo;

import java.util.List;

public class UserAlbumBean {
    private List<PhotoInfo> photoList;

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }
}
