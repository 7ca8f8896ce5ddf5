/*
 * Holds a list of bill lines plus an int next, whose use is left to callers.
 */
package com.belbenia.belbenia.bean;

import java.util.List;

public class CoinBillBean {
    private int next;
    private List<DetailListBean> detailList;

    public int getNext() {
        return next;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public static class DetailListBean {
        private String title;
        private String time;
        /**
         * num is a String, so any sign or format is kept as given and not parsed here.
         */
        private String num;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getNum() {
            return num;
        }
    }
}
