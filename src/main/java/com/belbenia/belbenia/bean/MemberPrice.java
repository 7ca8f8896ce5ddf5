/*
 * Holds a membership price page: a list of priced options, an optional time-limited activity, a
 * banner and two public config objects. The nested types are data only and none computes a price.
 * Any display math, such as comparing average_month_cash with origin_average_month_cash, is left
 * to callers.
 */
package com.belbenia.belbenia.bean;

import java.util.List;

public class MemberPrice {
    private int type;
    private List<ListBean> list;
    private ActivityBean activity;
    private VipBannerBean vipBanner;
    /**
     * helpConfig and shareConfig are public fields with no getters, unlike the private fields
     * above, so callers read and write them directly.
     */
    public HelpConfigBean helpConfig;
    public GlobalBean.ShareConfigBean shareConfig;

    public int getType() {
        return type;
    }

    public List<ListBean> getList() {
        return list;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public VipBannerBean getVipBanner() {
        return vipBanner;
    }

    /**
     * One purchasable option, identified by key. cashPrice is an int while the two monthly
     * averages are floats, so any arithmetic mixing them is done in float.
     */
    public static class ListBean {
        private String key;
        private String title;
        private int cashPrice;
        private float average_month_cash;
        private float origin_average_month_cash;
        private String rechargeButtonBottomDesc;

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public int getCashPrice() {
            return cashPrice;
        }

        public float getAverage_month_cash() {
            return average_month_cash;
        }

        public float getOrigin_average_month_cash() {
            return origin_average_month_cash;
        }

        public String getRechargeButtonBottomDesc() {
            return rechargeButtonBottomDesc;
        }
    }

    public static class ActivityBean {
        private String content;
        private int is_limit_time;
        private long endTime;

        /**
         * Keeps the field's own name instead of a get prefix and returns the raw int, with the
         * limit itself held separately in endTime as a long.
         */
        public int is_limit_time() {
            return is_limit_time;
        }

        public String getContent() {
            return content;
        }

        public long getEndTime() {
            return endTime;
        }
    }

    public static class VipBannerBean {
        private String banner;
        private String content;

        public String getBanner() {
            return banner;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Unlike the other nested types, it has a setter for every field, so it can be built and
     * filled locally.
     */
    public static class PrivilegeBean {
        private int res;
        private String title;
        private String content;

        public int getRes() {
            return res;
        }

        public void setRes(int res) {
            this.res = res;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class HelpConfigBean {
        public int switchX;
        public int orderType;
    }
}
