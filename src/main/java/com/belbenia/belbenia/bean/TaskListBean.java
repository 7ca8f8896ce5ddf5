/*
 * Splits tasks into a novice list and a daily list that share one entry type, ListBean.
 */
package com.belbenia.belbenia.bean;

import java.util.List;

public class TaskListBean {
    private List<ListBean> noviceList;
    private List<ListBean> dailyList;

    public List<ListBean> getNoviceList() {
        return noviceList;
    }

    public List<ListBean> getDailyList() {
        return dailyList;
    }

    public static class ListBean {
        /**
         * itemType and viewType have setters, so code can tag an entry locally without touching
         * type, which has only a getter.
         */
        private int itemType;
        private int viewType;
        private int type;
        private int status;
        private String title;
        /**
         * coin, like type, has a getter but no setter, while status and title can be changed in
         * place.
         */
        private int coin;

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public int getCoin() {
            return coin;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
