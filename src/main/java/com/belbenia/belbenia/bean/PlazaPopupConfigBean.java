/*
 * Carries three popup text strings under desc, all with getters only. Each stays null unless
 * filled by reflection, and getDesc returns null if desc was never set.
 */
package com.belbenia.belbenia.bean;

public class PlazaPopupConfigBean {
    private DescBean desc;

    public DescBean getDesc() {
        return desc;
    }

    public static class DescBean {
        private String dynamicCommentMan;
        private String dynamicCommentVip;
        private String dynamicCommentVipButton;

        public String getDynamicCommentMan() {
            return dynamicCommentMan;
        }

        public String getDynamicCommentVip() {
            return dynamicCommentVip;
        }

        public String getDynamicCommentVipButton() {
            return dynamicCommentVipButton;
        }
    }
}
