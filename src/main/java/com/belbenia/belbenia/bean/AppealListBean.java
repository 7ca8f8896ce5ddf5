package com.belbenia.belbenia.bean;

import java.util.List;

public class AppealListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private long uid;

        public long getUid() {
            return uid;
        }
    }
}
