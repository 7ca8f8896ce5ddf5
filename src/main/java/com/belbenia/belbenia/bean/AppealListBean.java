/*
 * Wraps a list of appraisals, each a ListBean; the list getter returns the held reference, which
 * is null until set.
 */
package com.belbenia.belbenia.bean;

import java.util.List;

public class AppealListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** One appraisal of the user: who gave it, its labels, and the state of the user's appeal against it. */
    public static class ListBean {
        /**
         * uid is a long, so ids beyond the int range fit.
         */
        private long uid;
        private String nickname;
        /**
         * content is a single string; any labels in it are not split here.
         */
        private String content;
        /** 0 not appealed, 1 appeal under review. */
        private int status;
        private String reason;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Accepts any int; nothing here limits status to the two values listed above.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
