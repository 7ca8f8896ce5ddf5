package com.belbenia.belbenia.bean;

public class PlayRecommendUserBean {

    public static class UsersBean {
        public String avatar;
        public boolean isSelect;
    }
}
