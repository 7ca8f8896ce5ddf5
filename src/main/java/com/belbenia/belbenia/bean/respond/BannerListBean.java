/*
 * Holds a public list of banner entries whose fields are public, with no accessors.
 */
package com.belbenia.belbenia.bean.respond;

import java.util.List;

public class BannerListBean {
    public List<BannerDataListBean> bannerList;

    public static class BannerDataListBean {
        public int isJump;
        public String jumpType;
        public String jumpUrl;
        public String internalUrl;
        /**
         * Reuses HomeIconBean's ParamBean type, so any change to that type also changes the shape
         * of banner parameters.
         */
        public CityForestObjectBean.HomeIconBean.ParamBean param;
        /** The banner's picture. */
        public String img_url;
    }
}
