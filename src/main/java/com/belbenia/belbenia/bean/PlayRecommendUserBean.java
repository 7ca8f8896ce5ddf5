/*
 * Lists recommended users; isSelect starts false and, like the other public fields, is freely
 * writable.
 */
package com.belbenia.belbenia.bean;

import java.util.List;

public class PlayRecommendUserBean {
    public List<UsersBean> users;

    public static class UsersBean {
        public long uid;
        public String avatar;
        public String nickname;
        public boolean isSelect;
    }
}
