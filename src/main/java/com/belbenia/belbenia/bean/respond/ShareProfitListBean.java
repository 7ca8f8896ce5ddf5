/*
 * Carries a sharing reward summary: a total amount kept as text and a list of rewarded entries.
 * Amounts stay strings, so no rounding or number parsing happens in this class.
 */
package com.belbenia.belbenia.bean.respond;

import java.util.List;

public class ShareProfitListBean {
    private String rewardTotalAmount;
    /**
     * Inside this file, ShareListBean resolves to the nested class below, not the top-level
     * ShareListBean of the same package. So entries here carry createTime and rewardAmount instead
     * of registerTime.
     */
    private List<ShareListBean> shareList;

    public String getRewardTotalAmount() {
        return rewardTotalAmount;
    }

    public List<ShareListBean> getShareList() {
        return shareList;
    }

    public static class ShareListBean {
        private String avatar;
        private String nickname;
        private String createTime;
        private String rewardAmount;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }
    }
}
