/*
 * Wraps one DataBean of payment request fields, all strings and all read-only through getters.
 */
package com.belbenia.belbenia.bean;

public class HCPayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every value, including amount, is kept as text, so no number parsing, rounding or range
     * check happens here; fields come back exactly as they were set.
     */
    public static class DataBean {
        private String merchantNo;
        private String merchantOrderNo;
        private String payType;
        private String amount;
        private String subject;
        private String desc;
        private String companyNo;
        /**
         * randomStr is returned as stored; nothing here generates it.
         */
        private String randomStr;
        private String adviceUrl;
        private String subAppid;
        private String userId;
        private String subMerchantType;
        /**
         * payType and payWay are two separate fields; nothing here ties their values together.
         */
        private String payWay;
        /**
         * signInfo is stored and returned unchanged; this class neither builds nor checks it.
         */
        private String signInfo;

        public String getMerchantNo() {
            return merchantNo;
        }

        public String getMerchantOrderNo() {
            return merchantOrderNo;
        }

        public String getPayType() {
            return payType;
        }

        public String getAmount() {
            return amount;
        }

        public String getSubject() {
            return subject;
        }

        public String getDesc() {
            return desc;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public String getRandomStr() {
            return randomStr;
        }

        public String getAdviceUrl() {
            return adviceUrl;
        }

        public String getSubAppid() {
            return subAppid;
        }

        public String getUserId() {
            return userId;
        }

        public String getSubMerchantType() {
            return subMerchantType;
        }

        public String getPayWay() {
            return payWay;
        }

        public String getSignInfo() {
            return signInfo;
        }
    }
}
